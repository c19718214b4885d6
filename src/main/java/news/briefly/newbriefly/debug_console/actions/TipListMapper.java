/*
 * Stateless map step for TipPresenter's load pipeline: it groups tips by date through
 * ItemDateGrouper into an insertion-ordered map, and one shared instance is reused.
 */
package news.briefly.newbriefly.debug_console.actions;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;
import news.briefly.newbriefly.debug_console.presentation.grouping.ItemDateGrouper;

import rx.functions.Func1;

final class TipListMapper implements Func1<List<Tip>, LinkedHashMap<String, List<Tip>>>
{
    private final static TipListMapper INSTANCE = new TipListMapper();

    private TipListMapper() {}

    public static Func1<List<Tip>, LinkedHashMap<String, List<Tip>>> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public LinkedHashMap<String, List<Tip>> call(List<Tip> tipList)
    {
        return ItemDateGrouper.groupByDate(tipList);
    }
}
