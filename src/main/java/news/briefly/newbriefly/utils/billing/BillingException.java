/*
 * Checked exception whose message is a readable description of a billing failure.
 */
package news.briefly.newbriefly.utils.billing;

public class BillingException extends Exception {
    public BillingException(String description) {
        super(description);
    }
}
