/*
 * Holds the rate and remind-later buttons of one item view and hands clicks on both to a single
 * listener from the caller.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogPositiveHolder extends RootViewHolder {

    @Bind(R.id.tv_native_dialog_like_rate)
    TextView mTvRate;

    @Bind(R.id.tv_native_dialog_like_remind_later)
    TextView mTvLater;

    public NativeDialogPositiveHolder(View itemView,  View.OnClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Both buttons share one listener, which gets the clicked View to tell rate from later.
        mTvRate.setOnClickListener(onClickListener);
        mTvLater.setOnClickListener(onClickListener);
    }
}
