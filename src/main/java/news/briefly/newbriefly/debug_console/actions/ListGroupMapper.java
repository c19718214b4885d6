/*
 * Shared stateless Func1 that turns an emitted list of pushes into TraceDateGrouper's date-keyed
 * map.
 */
package news.briefly.newbriefly.debug_console.actions;

import java.util.List;

import news.briefly.newbriefly.debug_console.presentation.grouping.TraceDateGrouper;
import rx.functions.Func1;

final class ListGroupMapper implements Func1 {

    private static final ListGroupMapper INSTANCE = new ListGroupMapper();

    private ListGroupMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }


    @Override
    public Object call(Object o) {
        // The raw cast is unchecked, so a non-Push element fails only when the grouper iterates
        // over it.
        return TraceDateGrouper.groupByDate((List) o);
    }
}
