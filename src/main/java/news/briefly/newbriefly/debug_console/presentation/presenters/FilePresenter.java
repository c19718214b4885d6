/*
 * Links a PushLogsFragment to a PushPresenter. load(days) passes the fragment's context, the day
 * count and a new subscriber, and cancel unsubscribes through that same service. The fragment is
 * given to the constructor before load is called.
 */
package news.briefly.newbriefly.debug_console.presentation.presenters;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.actions.EmptySubscriber;
import news.briefly.newbriefly.debug_console.actions.PushPresenter;
import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.presentation.ui.fragments.PushLogsFragment;

/**
 * Loads pushes of recent days and passes the grouped, insertion-ordered map to showPushLogs.
 */
public class FilePresenter {

    private PushLogsFragment fragment;
    private PushPresenter service = new PushPresenter();

    public FilePresenter(PushLogsFragment fragment) {
        this.fragment = fragment;
    }

    public void load(int days) {
        // Each load builds a new FileSubscriber, and results land on the fragment that was given
        // to the constructor.
        service.loadPushes(fragment.getContext(), days, new FileSubscriber());
    }

    public void cancel() {
        service.unsubscribe();
    }

    private class FileSubscriber extends EmptySubscriber<LinkedHashMap<String, List<Push>>> {

        @Override
        public void onNext(LinkedHashMap<String, List<Push>> response) {
            fragment.showPushLogs(response);
        }

        @Override
        public void onError(Throwable e) {
            // EmptySubscriber's error handling runs first, then the stack trace is printed.
            super.onError(e);
            e.printStackTrace();
        }
    }
}
