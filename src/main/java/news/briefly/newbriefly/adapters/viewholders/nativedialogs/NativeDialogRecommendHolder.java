/*
 * Holds the invite and hide buttons of one item view and forwards clicks on either to the listener
 * passed in.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogRecommendHolder extends RootViewHolder {

    @Bind(R.id.tv_native_dialog_invite)
    TextView mTvInvite;
    @Bind(R.id.tv_native_dialog_question_hide)
    TextView mTvHide;


    public NativeDialogRecommendHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Both buttons report to the same listener, which receives the clicked View to tell them
        // apart.
        mTvInvite.setOnClickListener(onClickListener);
        mTvHide.setOnClickListener(onClickListener);
    }
}
