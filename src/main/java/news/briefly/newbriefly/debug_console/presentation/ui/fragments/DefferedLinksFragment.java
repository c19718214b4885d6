/*
 * Lists deferred link entries, as Tip items grouped under string keys, in an expandable list.
 * onCreateView inflates the layout, creates a DetailPresenter for this fragment and finds the
 * list. onStart starts a load and onStop cancels it. The presenter's results arrive through
 * showDefferedLinks, which sets a new adapter.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;
import news.briefly.newbriefly.debug_console.presentation.presenters.DetailPresenter;
import news.briefly.newbriefly.debug_console.presentation.ui.adapters.DeferredLinksAdapter;

import ua.insomnia.venezuela.newsi.R;

public class DefferedLinksFragment extends Fragment {
    public static final String TAG = DefferedLinksFragment.class.getSimpleName();

    private DetailPresenter presenter;

    private ExpandableListView listView;

    public static DefferedLinksFragment newInstance(){
        return new DefferedLinksFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_console_deffered_links, container, false);
        // Made alongside the view, so each recreated view pairs with its own presenter.
        presenter = new DetailPresenter(this);
        bindListView(view);
        return view;
    }

    private void bindListView(View view){
        listView = (ExpandableListView) view.findViewById(R.id.exLv_defferd_links);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start; onStop cancels, so a pause alone keeps the load running.
        presenter.load(7);
    }

    /**
     * Depends on onCreateView having assigned listView. Every call replaces the adapter with one
     * built from the given map.
     */
    public void showDefferedLinks(LinkedHashMap<String, List<Tip>> defferedLinksList){
        DeferredLinksAdapter deferredLinksAdapter = new DeferredLinksAdapter(getContext(), defferedLinksList);
        listView.setAdapter(deferredLinksAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the load issued in onStart.
        presenter.cancel();
    }
}
