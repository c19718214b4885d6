/*
 * Single no-argument signal that some piece of work has finished.
 */
package news.briefly.newbriefly.listeners;

public interface VoidCallback {

    void onDone();
}
