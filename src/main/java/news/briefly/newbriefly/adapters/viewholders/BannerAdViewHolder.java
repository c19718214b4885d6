/*
 * Holder for a banner ad row that exposes its FrameLayout container. Unlike AdmobNativeViewHolder,
 * its constructor does no binding of its own.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;

import ua.insomnia.venezuela.newsi.R;

public class BannerAdViewHolder extends RootViewHolder {
    @Bind(R.id.fl_banner_container) public FrameLayout bannerContainer;

    public BannerAdViewHolder(View itemView) {
        super(itemView);
    }
}
