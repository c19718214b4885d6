/*
 * Buckets error entries by reformatted day, reading each entry's date through
 * DateFormats.inputFormat and writing the key with outputFormat. Empty input yields an empty map,
 * and key order follows first appearance.
 */
package news.briefly.newbriefly.debug_console.presentation.grouping;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

public class LogDateGrouper {

    // Entries whose date cannot be parsed end up under the null key.
    public static LinkedHashMap<String, List<ErrorEntry>> groupByDate(List<ErrorEntry> entries) {
        LinkedHashMap<String, List<ErrorEntry>> groups = new LinkedHashMap<String, List<ErrorEntry>>();
        for (ErrorEntry item : entries) {
            String date = null;
            try {
                Date unformated = DateFormats.inputFormat.parse(item.getDate());
                // Parse errors are printed and swallowed, which leaves date unset for this entry.
                date = DateFormats.outputFormat.format(unformated);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            List<ErrorEntry> group;
            // An existing day reuses its list and a new day starts an empty one, so three entries
            // on one day share a single list.
            if (groups.containsKey(date)) {
                group = groups.get(date);
            } else {
                group = new ArrayList<ErrorEntry>();
            }

            group.add(item);
            groups.put(date, group);
        }

        return groups;
    }
}
