/*
 * Reads deferred link entries from the DefferedLinksLogs table of the debug console database,
 * limited to rows received on or after midnight a given number of days back. formatDaysAgo builds
 * that cutoff, and DeferredLinkLogMapper turns the rows into Tip objects.
 */
package news.briefly.newbriefly.debug_console.storage.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Tip;
import news.briefly.newbriefly.debug_console.database.DebugConsoleDatabase;
import news.briefly.newbriefly.debug_console.storage.mapper.DeferredLinkLogMapper;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

public class DeferredLinkLogDao {
    private static final String TAG = DeferredLinkLogDao.class.getSimpleName();

    private Context context;

    public DeferredLinkLogDao(Context context) {
        this.context = context;
    }

    public List<Tip> getDeferredLinksSince(int daysCount) {
        String date = formatDaysAgo(daysCount);
        SQLiteDatabase database = DebugConsoleDatabase.getInstance(context).getReadableDatabase();
        // received_date is compared as text against SQLite's Datetime() of the cutoff, so rows
        // whose stored string sorts before it are left out.
        Cursor cursor = database.rawQuery("SELECT * FROM DefferedLinksLogs" +
                " WHERE received_date >= Datetime('" + date + "') ", null);
        List<Tip> items = DeferredLinkLogMapper.fromCursorList(cursor);
        // Closed only after the mapper has read all rows into the list.
        database.close();
        return items;
    }

    // Midnight at the start of the day daysCount days ago
    private String formatDaysAgo(final int daysCount) {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_MONTH, -daysCount);
        calendar.set(Calendar.HOUR, 0);
        // Setting AM_PM to AM alongside the 12-hour HOUR field makes the hour of day 0 even after
        // noon. daysCount 0 gives today's midnight and 1 gives yesterday's, and the month rolls
        // back when needed.
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return DateFormats.DATE_FORMAT.format(calendar.getTime());
    }

}
