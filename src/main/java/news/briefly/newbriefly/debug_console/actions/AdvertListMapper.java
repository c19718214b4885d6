/*
 * Stateless map step for AdvertPresenter's load pipeline: it turns the flat advert id list into
 * groups built by TagGrouper, and one shared instance serves every call.
 */
package news.briefly.newbriefly.debug_console.actions;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.presentation.grouping.TagGrouper;

import rx.functions.Func1;

final class AdvertListMapper implements Func1<List<AdvertId>, LinkedHashMap<String, List<AdvertId>>>
{
    private final static AdvertListMapper INSTANCE = new AdvertListMapper();

    private AdvertListMapper() {}

    public static Func1<List<AdvertId>, LinkedHashMap<String, List<AdvertId>>> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public LinkedHashMap<String, List<AdvertId>> call(List<AdvertId> advertIdList)
    {
        // The LinkedHashMap keeps the key order TagGrouper inserts, and subscribers receive the
        // groups in that order.
        return TagGrouper.groupByTag(advertIdList);
    }
}
