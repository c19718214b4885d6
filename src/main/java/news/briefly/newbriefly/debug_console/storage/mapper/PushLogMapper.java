/*
 * Converts Push objects to and from PushLogs rows, keyed by push_id, with the sent flag stored in
 * is_shown.
 */
package news.briefly.newbriefly.debug_console.storage.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Push;

public class PushLogMapper {

    public static ContentValues toContentValues(Push push) {
        ContentValues values = new ContentValues();

        // is_shown is stored as 1 or 0.
        values.put("push_id", push.getId());
        values.put("received_date", push.getDate());
        values.put("time_zone_date", push.getTime());
        values.put("is_shown", push.isSent() ? 1 : 0);
        return values;
    }

    public static List<Push> fromCursorList(Cursor cursor) {
        List<Push> list = new ArrayList<>();
        // Null or empty cursors give an empty list; each row is read once, from first to last.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }

    private static Push fromCursor(Cursor cursor) {
        Push push = new Push();

        push.setId(cursor.getInt(cursor.getColumnIndex("push_id")));
        push.setDate(cursor.getString(cursor.getColumnIndex("received_date")));
        push.setTime(cursor.getString(cursor.getColumnIndex("time_zone_date")));
        // Only a stored 1 reads back as true, and 0 or any other number reads as false, which
        // matches the 1/0 written by toContentValues.
        push.setSent(cursor.getInt(cursor.getColumnIndex("is_shown")) == 1);
        return push;
    }

}
