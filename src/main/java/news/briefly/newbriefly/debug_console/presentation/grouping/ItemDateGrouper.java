/*
 * Groups tips by day. Each tip's date string is parsed with DateFormats.inputFormat, reformatted
 * with outputFormat, and used as the map key. Keys keep the order in which they are first met, and
 * each list keeps the input order.
 */
package news.briefly.newbriefly.debug_console.presentation.grouping;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

public class ItemDateGrouper {

    // Entries whose date cannot be parsed end up under the null key.
    public static LinkedHashMap<String, List<Tip>> groupByDate(List<Tip> entries) {
        LinkedHashMap<String, List<Tip>> groups = new LinkedHashMap<String, List<Tip>>();
        for (Tip item : entries) {
            String date = null;
            try {
                // A parse failure is only printed, and the loop carries on with this tip.
                Date unformated = DateFormats.inputFormat.parse(item.getDate());
                date = DateFormats.outputFormat.format(unformated);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            List<Tip> group;
            if (groups.containsKey(date)) {
                group = groups.get(date);
            } else {
                group = new ArrayList<Tip>();
            }

            group.add(item);
            // Putting an existing key back does not move it in a LinkedHashMap, so tips dated X,
            // Y, X give keys X then Y.
            groups.put(date, group);
        }

        return groups;
    }
}
