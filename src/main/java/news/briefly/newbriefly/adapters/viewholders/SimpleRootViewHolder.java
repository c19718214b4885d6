/*
 * Concrete RootViewHolder with no fields of its own beyond mTvFake.
 */
package news.briefly.newbriefly.adapters.viewholders;

import android.view.View;

public class SimpleRootViewHolder extends RootViewHolder {

    public SimpleRootViewHolder(View itemView) {
        super(itemView);
    }

}
