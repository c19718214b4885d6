/*
 * Shows a grouped log of ad error entries in an expandable list. onCreateView inflates the layout,
 * creates a LogPresenter bound to this fragment and finds the list. Each onStart asks the
 * presenter to load and each onPause cancels it. Results reach the screen through showAdErrors,
 * which swaps in a new adapter.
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

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.presentation.presenters.LogPresenter;
import news.briefly.newbriefly.debug_console.presentation.ui.adapters.AdErrorAdapter;

import ua.insomnia.venezuela.newsi.R;

public class AdErrorsLogFragment extends Fragment{
    public static final String TAG = AdErrorsLogFragment.class.getSimpleName();

    private LogPresenter presenter;

    private ExpandableListView listView;

    public static AdErrorsLogFragment newInstance(){
        return new AdErrorsLogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_console_ad_errors_log, container, false);
        presenter = new LogPresenter(this);
        bindListView(view);
        return view;
    }

    private void bindListView(View view){
        listView = (ExpandableListView) view.findViewById(R.id.exLv_ad_errors);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen reloads the log.
        presenter.load(7);
    }

    /**
     * Needs onCreateView to have run, because listView is assigned only there. Each call replaces
     * the old adapter with one built from the given map rather than updating it.
     */
    public void showAdErrors(LinkedHashMap<String, List<ErrorEntry>> adErrorEntryList){
        AdErrorAdapter adapter = new AdErrorAdapter(getContext(), adErrorEntryList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.cancel();
    }
}
