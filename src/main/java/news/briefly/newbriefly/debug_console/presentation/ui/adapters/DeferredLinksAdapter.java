/*
 * A GroupedLogAdapter for Tip records, one group per map key, in the map's order.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.adapters;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;

/**
 * Deferred links by day: the link, then the time it came in.
 */
public class DeferredLinksAdapter extends GroupedLogAdapter<Tip> {

    public DeferredLinksAdapter(Context context, LinkedHashMap<String, List<Tip>> links) {
        super(context, links);
    }

    @Override
    String firstLine(Tip entry) {
        // Both lines come straight from the entry, with no formatting applied here.
        return entry.getLink();
    }

    @Override
    String secondLine(Tip entry) {
        return entry.getTime();
    }
}
