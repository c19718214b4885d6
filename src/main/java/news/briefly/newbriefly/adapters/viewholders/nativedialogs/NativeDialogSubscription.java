/*
 * Holds the yes, later and no buttons of one subscription prompt and hands clicks on all three to
 * a single listener.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogSubscription extends RootViewHolder {

    @Bind(R.id.tv_native_dialog_subscription_yes) public TextView mTvYes;
    @Bind(R.id.tv_native_dialog_subscription_later) public TextView mTvLater;
    @Bind(R.id.tv_native_dialog_subscription_no) public TextView mTvNo;

    public NativeDialogSubscription(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        // The three buttons share one listener, which must tell them apart by the clicked View it
        // receives.
        mTvYes.setOnClickListener(onClickListener);
        mTvLater.setOnClickListener(onClickListener);
        mTvNo.setOnClickListener(onClickListener);
    }
}
