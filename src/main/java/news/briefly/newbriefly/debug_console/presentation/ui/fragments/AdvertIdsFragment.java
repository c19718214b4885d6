/*
 * Shows advertisement ids grouped under string keys in an expandable list. onCreateView inflates
 * the layout, creates a SummaryPresenter bound to this fragment and looks up the list. onStart
 * starts a load, onPause cancels it, and the data reaches the screen through showAdverts.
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

import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.presentation.presenters.SummaryPresenter;
import news.briefly.newbriefly.debug_console.presentation.ui.adapters.AdvertIdAdapter;

import ua.insomnia.venezuela.newsi.R;

public class AdvertIdsFragment extends Fragment {
    public static final String TAG = AdvertIdsFragment.class.getSimpleName();

    private SummaryPresenter presenter;

    private ExpandableListView listView;

    public static AdvertIdsFragment newInstance(){
        return new AdvertIdsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_console_advert_ids, container, false);
        // Created with the view rather than in onCreate, so a recreated view also gets a fresh
        // presenter.
        presenter = new SummaryPresenter(this);
        bindListView(view);
        return view;
    }

    private void bindListView(View view){
        listView = (ExpandableListView) view.findViewById(R.id.exLv_adverts_ids);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Called on each start, so the ids are read again whenever the screen becomes visible.
        presenter.load();
    }

    /**
     * Builds a fresh adapter on every call and sets it on the list. The list must already have
     * been found by onCreateView.
     */
    public void showAdverts(LinkedHashMap<String, List<AdvertId>> adertIds){
        AdvertIdAdapter advertIdAdapter = new AdvertIdAdapter(getContext(), adertIds);
        listView.setAdapter(advertIdAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.cancel();
    }
}
