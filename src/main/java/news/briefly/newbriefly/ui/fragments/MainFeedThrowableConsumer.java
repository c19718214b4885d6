package news.briefly.newbriefly.ui.fragments;

import rx.functions.Action1;

/**
 * Shared stateless Action1 printing the stack trace of each Throwable; it holds no fragment.
 */
final class MainFeedThrowableConsumer implements Action1 {

    private static final MainFeedThrowableConsumer INSTANCE = new MainFeedThrowableConsumer();

    private MainFeedThrowableConsumer() {
        //empty constructor
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object arg1) {
        ((Throwable) arg1).printStackTrace();
    }
}
