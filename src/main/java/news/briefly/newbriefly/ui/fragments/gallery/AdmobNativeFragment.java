/*
 * Shows one prebuilt NativeExpressAdView inside the fl_container frame of the gallery item layout.
 * The ad view is kept in a field rather than in the arguments, so it is attached only if that
 * field is set before onCreateView. A fragment rebuilt from its empty arguments shows an empty
 * frame.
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

import com.google.android.gms.ads.NativeExpressAdView;

import ua.insomnia.venezuela.newsi.R;

public class AdmobNativeFragment extends Fragment {

    @Bind(R.id.fl_container)
    FrameLayout adsContainer;
    private NativeExpressAdView adView;

    public static AdmobNativeFragment newInstance(NativeExpressAdView adView) {

        Bundle args = new Bundle();

        AdmobNativeFragment fragment = new AdmobNativeFragment();
        fragment.setArguments(args);
        fragment.setAdView(adView);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_item, container, false);
        ButterKnife.bind(this, view);
        if (adView != null) {
            attachAdView();
        }
        return view;
    }

    private void attachAdView() {
        if (adsContainer.getChildCount() > 0) {
            adsContainer.removeAllViews();
        }
        // The same ad view may still sit in another container, such as the frame of an earlier
        // instance of this fragment; a view can have only one parent, so that parent is cleared
        // before addView below.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }
        adsContainer.addView(adView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind nulls adsContainer, so it must not be used after this.
        ButterKnife.unbind(this);
    }


    public void setAdView(NativeExpressAdView adView) {
        this.adView = adView;
    }
}
