/*
 * Holds a changelog container with three reply buttons and wires like, don't-like and hide to one
 * shared click listener; the container itself gets no listener.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogAfterUpdateQuestionHolder extends RootViewHolder {

    @Bind(R.id.tv_native_dialog_question_do_not_like)
    public TextView mTvDontLike;

    @Bind(R.id.tv_native_dialog_like)
    public TextView mTvLike;

    @Bind(R.id.ll_after_update)
    public LinearLayout mLlChangelogRoot;

    @Bind(R.id.tv_native_dialog_question_hide)
    public TextView mTvHide;

    public NativeDialogAfterUpdateQuestionHolder(final View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // All three buttons share onClickListener, so its onClick can tell them apart only by the
        // View it receives, for example by that view's ID.
        mTvLike.setOnClickListener(onClickListener);
        mTvDontLike.setOnClickListener(onClickListener);
        mTvHide.setOnClickListener(onClickListener);
    }
}
