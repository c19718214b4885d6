/*
 * Stateless map step for ErrorPresenter's load pipeline: it groups error entries by date through
 * LogDateGrouper, and a single shared instance serves every load.
 */
package news.briefly.newbriefly.debug_console.actions;

import java.util.LinkedHashMap;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.presentation.grouping.LogDateGrouper;

import rx.functions.Func1;

final class ErrorListMapper implements Func1<List<ErrorEntry>, LinkedHashMap<String, List<ErrorEntry>>>
{
    private final static ErrorListMapper INSTANCE = new ErrorListMapper();

    private ErrorListMapper() {}

    public static Func1<List<ErrorEntry>, LinkedHashMap<String, List<ErrorEntry>>> getInstance()
    {
        return INSTANCE;
    }

    @Override
    public LinkedHashMap<String, List<ErrorEntry>> call(List<ErrorEntry> errorEntries)
    {
        // The returned LinkedHashMap keeps the insertion order chosen by LogDateGrouper, which
        // decides the order of the date sections delivered to the subscriber.
        return LogDateGrouper.groupByDate(errorEntries);
    }
}
