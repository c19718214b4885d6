/*
 * Buckets advert ids by their target string into lists, keeping targets in first-seen order and
 * each list in input order.
 */
package news.briefly.newbriefly.debug_console.presentation.grouping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;

public class TagGrouper {

    /**
     * The key is the target; null targets all share the null key.
     */
    public static LinkedHashMap<String, List<AdvertId>> groupByTag(List<AdvertId> entries) {
        LinkedHashMap<String, List<AdvertId>> groups = new LinkedHashMap<String, List<AdvertId>>();
        for (AdvertId item : entries) {
            String tag = item.getTarget();

            List<AdvertId> group;
            if (groups.containsKey(tag)) {
                group = groups.get(tag);
            } else {
                group = new ArrayList<AdvertId>();
            }

            group.add(item);
            // Re-putting a known target keeps its position, so targets A, B, A give keys A then B,
            // with A holding two entries.
            groups.put(tag, group);
        }

        return groups;
    }
}
