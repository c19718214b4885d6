/*
 * Converts ErrorEntry objects to ContentValues for insertion and converts query rows back into
 * ErrorEntry objects. fromCursorList walks the cursor and calls fromCursor for each row. Columns
 * are found by name, so their order in the query does not matter.
 */
package news.briefly.newbriefly.debug_console.storage.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;

public class AdErrorLogMapper {

    /**
     * Each getter's column is read back by fromCursor into the matching setter, e.g. getAdId to
     * ad_id and back to setAdId. Change both methods together.
     */
    public static ContentValues toContentValues(ErrorEntry errorEntry) {
        ContentValues values = new ContentValues();

        values.put("ad_id", errorEntry.getAdId());
        values.put("error_code", errorEntry.getErrorCode());
        // received_date, taken from getDate(), is the column the DAO's day filter compares
        // against; getTime() goes to time_zone_date instead.
        values.put("received_date", errorEntry.getDate());
        values.put("error_message", errorEntry.getErrorMessage());
        values.put("time_zone_date", errorEntry.getTime());

        return values;
    }

    public static List<ErrorEntry> fromCursorList(Cursor cursor) {
        List<ErrorEntry> list = new ArrayList<>();
        // A null cursor or one with no rows yields an empty list. Otherwise moveToFirst places the
        // cursor on the first row, and the do-while reads each row once.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }

    private static ErrorEntry fromCursor(Cursor cursor) {
        ErrorEntry errorEntry = new ErrorEntry();

        errorEntry.setAdId(cursor.getString(cursor.getColumnIndex("ad_id")));
        errorEntry.setErrorCode(cursor.getInt(cursor.getColumnIndex("error_code")));
        errorEntry.setDate(cursor.getString(cursor.getColumnIndex("received_date")));
        errorEntry.setErrorMessage(cursor.getString(cursor.getColumnIndex("error_message")));
        errorEntry.setTime(cursor.getString(cursor.getColumnIndex("time_zone_date")));
        return errorEntry;
    }

}
