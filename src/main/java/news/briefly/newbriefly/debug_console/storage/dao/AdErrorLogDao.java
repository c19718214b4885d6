/*
 * Stores ad error entries in the AdErrorLogs table of the shared debug console database and reads
 * back those received since a day cutoff. Writes go through AdErrorLogMapper.toContentValues and
 * reads through AdErrorLogMapper.fromCursorList, while formatDaysAgo turns a day count into the
 * cutoff string used by the query.
 */
package news.briefly.newbriefly.debug_console.storage.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.ErrorEntry;
import news.briefly.newbriefly.debug_console.database.DebugConsoleDatabase;
import news.briefly.newbriefly.debug_console.storage.mapper.AdErrorLogMapper;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

public class AdErrorLogDao {
    private static final String TAG = AdErrorLogDao.class.getSimpleName();
    private Context context;

    public AdErrorLogDao(Context context) {
        this.context = context;
    }

    public void insertAdError(ErrorEntry errorEntry) {
        // A null entry is skipped, so nothing is inserted or logged.
        if (errorEntry != null) {
            DebugConsoleDatabase.getInstance(context).getWritableDatabase().insert("AdErrorLogs", null, AdErrorLogMapper.toContentValues(errorEntry));
            Log.i(TAG, "adError has been saved " + errorEntry.getAdId());
        }
    }

    public List<ErrorEntry> getAdErrorsSince(int daysCount) {
        String date = formatDaysAgo(daysCount);
        SQLiteDatabase database = DebugConsoleDatabase.getInstance(context).getReadableDatabase();
        // The cutoff is passed through SQLite's Datetime() and compared with received_date as
        // text, so stored dates must sort the same way as that result.
        Cursor cursor = database.rawQuery("SELECT * FROM AdErrorLogs WHERE received_date >= Datetime('" + date + "')", null);
        List<ErrorEntry> items = AdErrorLogMapper.fromCursorList(cursor);
        // Closing comes only after the mapper has copied every row, since the cursor reads from
        // this database.
        database.close();
        return items;
    }

    // Midnight at the start of the day daysCount days ago
    private String formatDaysAgo(int daysCount) {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_MONTH, -daysCount);
        // HOUR is the 12-hour field, so AM_PM is also set to AM; without it a call made in the
        // afternoon would land on noon instead of midnight.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return DateFormats.DATE_FORMAT.format(calendar.getTime());
    }

}
