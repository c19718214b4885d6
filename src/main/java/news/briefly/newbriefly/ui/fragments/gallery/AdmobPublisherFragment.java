/*
 * Shows one prebuilt PublisherAdView inside the fl_container frame of the gallery item layout.
 * newInstance stores the ad view only in a field, and the arguments Bundle stays empty. The view
 * is therefore attached in onCreateView only while that field is set, and a fragment rebuilt by
 * the system shows an empty frame.
 */
package news.briefly.newbriefly.ui.fragments.gallery;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import ua.insomnia.venezuela.newsi.R;

public class AdmobPublisherFragment extends Fragment {

    @Bind(R.id.fl_container)
    FrameLayout adsContainer;
    private PublisherAdView publisherAdView;

    public static AdmobPublisherFragment newInstance(PublisherAdView adView) {

        Bundle args = new Bundle();

        AdmobPublisherFragment fragment = new AdmobPublisherFragment();
        fragment.setArguments(args);
        fragment.setAdView(adView);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_item, container, false);
        ButterKnife.bind(this, view);
        if (publisherAdView != null) {
            attachAdView();
        }
        return view;
    }

    private void attachAdView() {
        if (adsContainer.getChildCount() > 0) {
            adsContainer.removeAllViews();
        }
        // A view can belong to just one parent, and this ad view may still hang in an earlier
        // container, so that parent is emptied first; this removes every child of that parent, not
        // only the ad.
        if (publisherAdView.getParent() != null) {
            ((ViewGroup) publisherAdView.getParent()).removeAllViews();
        }
        adsContainer.addView(publisherAdView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Must be called before onCreateView for the ad to appear; newInstance does this.
     */
    public void setAdView(PublisherAdView adView) {
        this.publisherAdView = adView;
    }
}
