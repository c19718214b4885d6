/*
 * A GroupedLogAdapter for AdvertId records, one group per map key, in the map's order.
 */
package news.briefly.newbriefly.debug_console.presentation.ui.adapters;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;

/**
 * Ad placements by target: the ad id, then its format and network.
 */
public class AdvertIdAdapter extends GroupedLogAdapter<AdvertId> {

    public AdvertIdAdapter(Context context, LinkedHashMap<String, List<AdvertId>> adverts) {
        super(context, adverts);
    }

    @Override
    String firstLine(AdvertId entry) {
        return entry.getId();
    }

    @Override
    String secondLine(AdvertId entry) {
        // For example, type X and network Y show as "X / Y"; a null part prints as "null".
        return entry.getType() + " / " + entry.getNetwork();
    }
}
