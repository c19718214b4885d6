/*
 * Connects an AdErrorsLogFragment to an ErrorPresenter. load(days) asks the service for errors
 * using the fragment's current context and a fresh subscriber, whose onNext forwards the result to
 * the fragment. cancel stops it via service.unsubscribe.
 */
package news.briefly.newbriefly.debug_console.presentation.presenters;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.actions.EmptySubscriber;
import news.briefly.newbriefly.debug_console.actions.ErrorPresenter;
import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.presentation.ui.fragments.AdErrorsLogFragment;

/**
 * Loads error entries of recent days and passes the grouped, insertion-ordered map to showAdErrors.
 */
public class LogPresenter {

    private AdErrorsLogFragment fragment;
    private ErrorPresenter service = new ErrorPresenter();

    public LogPresenter(AdErrorsLogFragment fragment) {
        this.fragment = fragment;
    }

    public void load(int days) {
        // getContext is called each time load runs, not cached at construction.
        service.loadErrors(fragment.getContext(), days, new LogResultSubscriber());
    }

    public void cancel() {
        service.unsubscribe();
    }

    private class LogResultSubscriber extends EmptySubscriber<LinkedHashMap<String, List<ErrorEntry>>> {

        @Override
        public void onNext(LinkedHashMap<String, List<ErrorEntry>> response) {
            fragment.showAdErrors(response);
        }

        @Override
        public void onError(Throwable e) {
            // Keeps EmptySubscriber's error behaviour, then also prints the stack trace.
            super.onError(e);
            e.printStackTrace();
        }
    }
}
