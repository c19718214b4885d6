/*
 * Holds a question item's root layout, text and reply controls, and routes clicks on the like
 * container, don't-like and hide buttons to one listener; the root and text views get no listener
 * and are public, so code outside the holder can reach them.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogQuestionHolder extends RootViewHolder {

    @Bind(R.id.rl_native_dialog_question_root)
    public RelativeLayout mRlRoot;
    @Bind(R.id.ll_native_dialog_question_like)
    public LinearLayout mLlLike;
    @Bind(R.id.tv_native_dialog_question_do_not_like)
    public TextView mTvDoNotLike;
    @Bind(R.id.tv_native_dialog_question_hide)
    public TextView mTvHide;
    @Bind(R.id.tv_native_dialog_question_text)
    public TextView mTvText;


    public NativeDialogQuestionHolder(final View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The whole like container is the click target, not a single text view inside it.
        mLlLike.setOnClickListener(onClickListener);
        mTvDoNotLike.setOnClickListener(onClickListener);
        mTvHide.setOnClickListener(onClickListener);
    }
}
