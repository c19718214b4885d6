/*
 * Holds the send and remind-later buttons of one item view and forwards clicks on either to the
 * listener given to the constructor.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

import ua.insomnia.venezuela.newsi.R;

public class NativeDialogNegativeHolder extends RootViewHolder {

    /**
     * Left package-private, which is enough for the binder in the same package to assign it.
     */
    @Bind(R.id.tv_native_dialog_dont_like_send)
    TextView mTvSend;

    @Bind(R.id.tv_native_dialog_dont_like_remind_later)
    TextView mTvCancel;

    public NativeDialogNegativeHolder(View itemView, View.OnClickListener onClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mTvSend.setOnClickListener(onClickListener);
        mTvCancel.setOnClickListener(onClickListener);
    }
}
