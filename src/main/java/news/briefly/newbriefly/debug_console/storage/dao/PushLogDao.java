/*
 * Records push notifications in the PushLogs table of the debug console database, updates the
 * is_shown flag of a push, and lists pushes received since a day cutoff in descending push_id
 * order. PushLogMapper converts in both directions, and rows are matched on push_id.
 */
package news.briefly.newbriefly.debug_console.storage.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Calendar;
import java.util.List;

import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.database.DebugConsoleDatabase;
import news.briefly.newbriefly.debug_console.storage.mapper.PushLogMapper;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;

public class PushLogDao {
    private static final String TAG = PushLogDao.class.getSimpleName();

    private Context context;

    public PushLogDao(Context context) {
        this.context = context;
    }

    public void insertPush(Push push) {
        // push must not be null, because the mapper calls its getters directly.
        DebugConsoleDatabase.getInstance(context).getWritableDatabase().insert("PushLogs", null, PushLogMapper.toContentValues(push));
    }

    public void markPushShown(Push push) {
        SQLiteDatabase database = DebugConsoleDatabase.getInstance(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        // The flag comes from push.isSent(), so a push whose isSent() is false sets is_shown to 0.
        values.put("is_shown", push.isSent() ? 1 : 0);
        // Rows are matched by push_id. If none match, nothing changes, and every row sharing that
        // id is updated.
        database.update("PushLogs", values, "push_id=?", new String[]{String.valueOf(push.getId())});
    }

    public List<Push> getPushLogsSince(int daysCount) {
        String date = formatDaysAgo(daysCount);
        SQLiteDatabase database = DebugConsoleDatabase.getInstance(context).getReadableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM PushLogs" +
                " WHERE received_date >= Datetime('" + date + "') ORDER BY push_id DESC ", null);
        List<Push> items = PushLogMapper.fromCursorList(cursor);
        // Closed only after the mapper has read every row.
        database.close();
        return items;
    }

    // Midnight at the start of the day daysCount days ago
    private String formatDaysAgo(final int daysCount) {
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_MONTH, -daysCount);
        // Because HOUR is 12-hour, AM_PM is set to AM so the result is 00:00 rather than 12:00
        // when called in the afternoon.
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return DateFormats.DATE_FORMAT.format(calendar.getTime());
    }

}
