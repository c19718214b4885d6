/*
 * Shows received push messages grouped under string keys in an expandable list. onCreateView
 * inflates the layout, creates a FilePresenter for this fragment and finds the list. onStart asks
 * the presenter to load and onPause cancels it. showPushLogs puts the result on screen through a
 * new adapter.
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

import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.presentation.presenters.FilePresenter;
import news.briefly.newbriefly.debug_console.presentation.ui.adapters.PushReceivedAdapter;

import ua.insomnia.venezuela.newsi.R;

public class PushLogsFragment extends Fragment {
    public static final String TAG = PushLogsFragment.class.getSimpleName();

    private FilePresenter presenter;

    private ExpandableListView listView;

    public static PushLogsFragment newInstance(){
        return new PushLogsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_conosole_push_logs, container, false);
        presenter = new FilePresenter(this);
        bindListView(view);
        return view;
    }

    private void bindListView(View view){
        listView = (ExpandableListView) view.findViewById(R.id.exLv_pushes_log);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Issued on every start, so the list is read again each time the screen comes back.
        presenter.load(7);
    }

    /**
     * Must follow onCreateView, the only place listView is set. Any previous adapter is replaced.
     */
    public void showPushLogs(LinkedHashMap<String, List<Push>> pushes){
        PushReceivedAdapter adapter = new PushReceivedAdapter(getContext(), pushes);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.cancel();
    }
}
