/*
 * A GroupedLogAdapter for Push records, one group per map key, in the map's order.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.adapters;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Push;

/**
 * Received pushes by day: the push id and whether it was shown, then the time it came in.
 */
public class PushReceivedAdapter extends GroupedLogAdapter<Push> {

    public PushReceivedAdapter(Context context, LinkedHashMap<String, List<Push>> pushes) {
        super(context, pushes);
    }

    @Override
    String firstLine(Push entry) {
        // For example, id 17 shows "17 shown" when isSent() is true and "17 not shown" when it is
        // false.
        return entry.getId() + (entry.isSent() ? " shown" : " not shown");
    }

    @Override
    String secondLine(Push entry) {
        return entry.getTime();
    }
}
