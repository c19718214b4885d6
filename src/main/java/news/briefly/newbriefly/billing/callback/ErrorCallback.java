/*
 * Receives the Throwable from a failed billing operation; the other billing callbacks extend it.
 */
package news.briefly.newbriefly.billing.callback;

public interface ErrorCallback {

    void onError(Throwable throwable);
}
