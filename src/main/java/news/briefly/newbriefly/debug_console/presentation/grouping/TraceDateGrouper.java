/*
 * Buckets pushes by calendar day for display. Each push's date text goes through
 * DateFormats.inputFormat to a Date and back out through outputFormat as the key. Days appear in
 * the order first met, and pushes within a day keep their input order.
 */
package news.briefly.newbriefly.debug_console.presentation.grouping;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

public class TraceDateGrouper {

    // Entries whose date cannot be parsed end up under the null key.
    public static LinkedHashMap<String, List<Push>> groupByDate(List<Push> entries) {
        LinkedHashMap<String, List<Push>> groups = new LinkedHashMap<String, List<Push>>();
        for (Push item : entries) {
            String date = null;
            try {
                Date unformated = DateFormats.inputFormat.parse(item.getDate());
                date = DateFormats.outputFormat.format(unformated);
            } catch (ParseException e) {
                // Only the stack trace records the failure, and grouping continues.
                e.printStackTrace();
            }

            List<Push> group;
            if (groups.containsKey(date)) {
                group = groups.get(date);
            } else {
                group = new ArrayList<Push>();
            }

            group.add(item);
            // For a known day this put leaves the order unchanged, since LinkedHashMap keeps the
            // original insertion slot.
            groups.put(date, group);
        }

        return groups;
    }
}
