/*
 * Saves advertising id records to the AdIdLogs table of the debug console database, lists every
 * stored record, and clears the table. Each method takes the database from
 * DebugConsoleDatabase.getInstance and converts rows with AdIdLogMapper.
 */
package news.briefly.newbriefly.debug_console.storage.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.AdvertId;
import news.briefly.newbriefly.debug_console.database.DebugConsoleDatabase;
import news.briefly.newbriefly.debug_console.storage.mapper.AdIdLogMapper;

public class AdIdLogDao {
    private static final String TAG = AdIdLogDao.class.getSimpleName();
    private Context context;

    public AdIdLogDao(Context context) {
        this.context = context;
    }

    public void insertAdId(AdvertId advertId) {
        // A null id is ignored, so nothing is inserted or logged.
        if (advertId != null) {
            DebugConsoleDatabase.getInstance(context).getWritableDatabase().insert("AdIdLogs", null, AdIdLogMapper.toContentValues(advertId));
            Log.i(TAG, "advertId has been saved in debug console" + advertId.getId());
        }
    }

    public List<AdvertId> getAllAdIds() {
        SQLiteDatabase database = DebugConsoleDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM AdIdLogs", null);
        List<AdvertId> items = AdIdLogMapper.fromCursorList(cursor);
        // Close only after the mapper has copied all rows, as the cursor reads from this database;
        // an empty table gives an empty list.
        database.close();
        return items;
    }

    public void deleteAllAdIds() {
        SQLiteDatabase database = DebugConsoleDatabase.getInstance(context).getWritableDatabase();
        // Removes every row, with no condition.
        database.execSQL("DELETE FROM AdIdLogs");
        Log.i(TAG, "all advertIds have been deleted from debug console");
        database.close();
    }


}
