/*
 * Abstract base for the feed holders that binds its views with ButterKnife as soon as it is
 * constructed, so subclass fields are set before the subclass constructor body runs.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import ua.insomnia.venezuela.newsi.R;

public abstract class RootViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_fake)
    public TextView mTvFake;

    public RootViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
