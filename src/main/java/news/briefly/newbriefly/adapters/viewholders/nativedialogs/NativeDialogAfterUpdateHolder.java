/*
 * Holds the changelog container and the OK button of one item view, and sends OK clicks to the
 * listener supplied by whoever creates the holder.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogAfterUpdateHolder extends RootViewHolder {

    @Bind(R.id.ll_after_update)
    public LinearLayout mLlChangelogRoot;
    @Bind(R.id.tv_native_dialog_after_update_ok)
    public TextView mTvOk;

    public NativeDialogAfterUpdateHolder(final View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        // Binding here fills mTvOk, which the next line dereferences, so the two steps cannot be
        // swapped.
        ButterKnife.bind(this, itemView);
        mTvOk.setOnClickListener(onClickListener);
    }
}
