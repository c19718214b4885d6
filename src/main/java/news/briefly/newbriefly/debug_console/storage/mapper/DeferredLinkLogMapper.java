/*
 * Turns rows of the deferred link table into Tip objects that hold the link, the received date and
 * the time-zone date. fromCursorList applies fromCursor to each row in turn.
 */
package news.briefly.newbriefly.debug_console.storage.mapper;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;

public class DeferredLinkLogMapper {

    /**
     * The cursor must already sit on a row.
     */
    public static Tip fromCursor(Cursor cursor) {
        Tip deferredLink = new Tip();

        deferredLink.setLink(cursor.getString(cursor.getColumnIndex("link")));
        deferredLink.setDate(cursor.getString(cursor.getColumnIndex("received_date")));
        deferredLink.setTime(cursor.getString(cursor.getColumnIndex("time_zone_date")));

        return deferredLink;
    }

    public static List<Tip> fromCursorList(Cursor cursor) {
        List<Tip> list = new ArrayList<>();
        // A null cursor or one with no rows gives an empty list rather than null.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }

}
