/*
 * Holder for a native ad row that builds on NativeDialogPlainHolder and binds mFlNativeAdContainer
 * in its own constructor, so the container is set once construction returns.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.adapters.viewholders.nativedialogs.NativeDialogPlainHolder;

import ua.insomnia.venezuela.newsi.R;

public class AdmobNativeViewHolder extends NativeDialogPlainHolder {
    @Bind(R.id.fl_admob_native_container) public FrameLayout mFlNativeAdContainer;

    public AdmobNativeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
