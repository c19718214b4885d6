/*
 * Converts AdvertId objects to and from rows with ad_id, advertising_target, advertising_type and
 * advertising_network, all four read back as strings. fromCursorList reads every row through
 * fromCursor.
 */
package news.briefly.newbriefly.debug_console.storage.mapper;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;

public class AdIdLogMapper {

    /**
     * This pairs with fromCursor: each getter's column is read back into the matching setter.
     * Edit both together.
     */
    public static ContentValues toContentValues(AdvertId advertId) {
        ContentValues values = new ContentValues();

        values.put("ad_id", advertId.getId());
        values.put("advertising_target", advertId.getTarget());
        values.put("advertising_type", advertId.getType());
        values.put("advertising_network", advertId.getNetwork());

        return values;
    }

    public static List<AdvertId> fromCursorList(Cursor cursor) {
        List<AdvertId> list = new ArrayList<>();
        // Null or empty cursors give an empty list; the do-while reads from the first row to the
        // last.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                list.add(fromCursor(cursor));
            } while (cursor.moveToNext());
        }
        return list;
    }

    private static AdvertId fromCursor(Cursor cursor) {
        AdvertId advertId = new AdvertId();

        // Columns are looked up by name, so the setter order here need not match the put order in
        // toContentValues.
        advertId.setId(cursor.getString(cursor.getColumnIndex("ad_id")));
        advertId.setTarget(cursor.getString(cursor.getColumnIndex("advertising_target")));
        advertId.setNetwork(cursor.getString(cursor.getColumnIndex("advertising_network")));
        advertId.setType(cursor.getString(cursor.getColumnIndex("advertising_type")));
        return advertId;
    }

}
