/*
 * Wraps an item view that has no bound views or click handling, passing it straight to
 * RootViewHolder.
 */
package news.briefly.newbriefly.adapters.viewholders.nativedialogs;

import android.view.View;

import news.briefly.newbriefly.adapters.viewholders.RootViewHolder;

public class NativeDialogPlainHolder extends RootViewHolder {

    public NativeDialogPlainHolder(View itemView) {
        super(itemView);
    }
}
