/*
 * Connects an AdvertIdsFragment to an AdvertPresenter. Unlike the day-based presenters, load
 * passes no day count, only the fragment's context and a new subscriber, and cancel unsubscribes
 * via the same loader.
 */
package news.briefly.newbriefly.debug_console.presentation.presenters;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.actions.AdvertPresenter;
import news.briefly.newbriefly.debug_console.actions.EmptySubscriber;
import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.presentation.ui.fragments.AdvertIdsFragment;

public class SummaryPresenter {

    private AdvertIdsFragment fragment;
    private AdvertPresenter loader = new AdvertPresenter();

    public SummaryPresenter(AdvertIdsFragment fragment) {
        this.fragment = fragment;
    }

    public void load() {
        // A new subscriber is created for each call, and all of them are bound to the one
        // fragment.
        loader.loadAdverts(fragment.getContext(), new SummarySubscriber());
    }

    public void cancel() {
        // cancel acts on the loader field, which is created once for each presenter.
        loader.unsubscribe();
    }

    /**
     * Only onNext is overridden, so failures get EmptySubscriber's default handling and
     * showAdverts is not called.
     */
    private class SummarySubscriber extends EmptySubscriber<LinkedHashMap<String, List<AdvertId>>> {

        @Override
        public void onNext(LinkedHashMap<String, List<AdvertId>> response) {
            fragment.showAdverts(response);
        }
    }
}
