package news.briefly.newbriefly.debug_console.presentation.grouping;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;

public class TagGrouper {

    /**
     * The key is the title; null titles all share the null key.
     */
    public static LinkedHashMap<String, List<AdvertId>> groupByTag(List<AdvertId> action) {
        LinkedHashMap<String, List<AdvertId>> connections = new LinkedHashMap<String, List<AdvertId>>();
        for (AdvertId item : action) {
            String date = item.getTitle();

            List<AdvertId> connection;
            if (connections.containsKey(date)) {
                connection = connections.get(date);
            } else {
                connection = new ArrayList<AdvertId>();
            }

            connection.add(item);
            // Re-putting an existing key keeps its first position, so groups stay in first-seen
            // order.
            connections.put(date, connection);
        }

        return connections;
    }
}
