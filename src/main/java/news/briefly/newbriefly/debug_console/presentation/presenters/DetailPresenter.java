/*
 * Links a DefferedLinksFragment to a TipPresenter. load starts loading with the fragment's
 * context, the inner subscriber hands results back to the fragment, and cancel unsubscribes
 * through the same loader.
 */
package news.briefly.newbriefly.debug_console.presentation.presenters;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.actions.EmptySubscriber;
import news.briefly.newbriefly.debug_console.actions.TipPresenter;
import news.briefly.newbriefly.debug_console.data.model.Tip;
import news.briefly.newbriefly.debug_console.presentation.ui.fragments.DefferedLinksFragment;

/**
 * Loads tips of recent days and passes the grouped map to showDefferedLinks.
 */
public class DetailPresenter {

    private DefferedLinksFragment fragment;
    private TipPresenter loader = new TipPresenter();

    public DetailPresenter(DefferedLinksFragment fragment) {
        this.fragment = fragment;
    }

    public void load(int days) {
        // The context is read at call time, and every call creates a fresh subscriber.
        loader.loadTips(fragment.getContext(), days, new DetailSubscriber());
    }

    public void cancel() {
        loader.unsubscribe();
    }

    /**
     * Only onNext is overridden, so everything else follows EmptySubscriber's defaults.
     */
    private class DetailSubscriber extends EmptySubscriber<LinkedHashMap<String, List<Tip>>> {

        @Override
        public void onNext(LinkedHashMap<String, List<Tip>> response) {
            fragment.showDefferedLinks(response);
        }
    }
}
