/*
 * SQLiteOpenHelper for the debug console's four log tables, covering pushes, ad errors, deferred
 * links and ad identifiers. getInstance creates one helper lazily and returns it on every later
 * call. onCreate builds the tables. onUpgrade drops all four and rebuilds the same schema, so any
 * version change discards every stored log row.
 */
package news.briefly.newbriefly.debug_console.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DebugConsoleDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DebugConsole.db";
    /**
     * Raising this number makes existing installs run onUpgrade, which deletes all rows in these
     * tables.
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * Bound to whichever context reaches getInstance first; later calls ignore their context
     * argument.
     */
    private static DebugConsoleDatabase instance;

    private DebugConsoleDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    public static DebugConsoleDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DebugConsoleDatabase(context);
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes each statement a no-op when its table is already present. No table
        // declares a key, so rows are identified only by SQLite's implicit rowid.
        String pushLogs = " CREATE TABLE IF NOT EXISTS PushLogs ( push_id INTEGER, received_date TEXT, time_zone_date TEXT, is_shown INTEGER )";

        // A column with no declared type, such as time_zone_date here, is allowed in SQLite and
        // gets no type affinity.
        String adErrorLogs = " CREATE TABLE IF NOT EXISTS AdErrorLogs ( ad_id TEXT, error_code INTEGER,error_message TEXT, received_date TEXT, time_zone_date )";

        String defferedLinksLogs = " CREATE TABLE IF NOT EXISTS DefferedLinksLogs ( link TEXT, received_date TEXT, time_zone_date )";

        String adIdlogs = " CREATE TABLE IF NOT EXISTS AdIdLogs ( ad_id INTEGER, advertising_target TEXT, advertising_type TEXT, advertising_network TEXT )";

        db.execSQL(pushLogs);
        db.execSQL(adErrorLogs);
        db.execSQL(defferedLinksLogs);
        db.execSQL(adIdlogs);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        // The version arguments are not consulted, so every upgrade wipes and rebuilds all four
        // tables regardless of the versions involved.
        String dropQueryPushLogs = "DROP TABLE IF EXISTS PushLogs";
        String dropQueryAdErrorLogs = "DROP TABLE IF EXISTS AdErrorLogs";
        String dropQueryDefferedLinklogs = "DROP TABLE IF EXISTS DefferedLinksLogs";
        String dropQueryAdIdLogs = "DROP TABLE IF EXISTS AdIdLogs";
        sqLiteDatabase.execSQL(dropQueryPushLogs);
        sqLiteDatabase.execSQL(dropQueryAdErrorLogs);
        sqLiteDatabase.execSQL(dropQueryDefferedLinklogs);
        sqLiteDatabase.execSQL(dropQueryAdIdLogs);

        // These statements repeat onCreate's text, so a schema change has to be made in both
        // methods and paired with a higher DATABASE_VERSION.
        String pushLogs = " CREATE TABLE IF NOT EXISTS PushLogs ( push_id INTEGER, received_date TEXT, time_zone_date TEXT, is_shown INTEGER )";

        String adErrorLogs = " CREATE TABLE IF NOT EXISTS AdErrorLogs ( ad_id TEXT, error_code INTEGER,error_message TEXT, received_date TEXT, time_zone_date )";

        String defferedLinksLogs = " CREATE TABLE IF NOT EXISTS DefferedLinksLogs ( link TEXT, received_date TEXT, time_zone_date )";

        String adIdLogs = " CREATE TABLE IF NOT EXISTS AdIdLogs ( ad_id INTEGER, advertising_target TEXT, advertising_type TEXT, advertising_network TEXT )";

        sqLiteDatabase.execSQL(pushLogs);
        sqLiteDatabase.execSQL(adErrorLogs);
        sqLiteDatabase.execSQL(defferedLinksLogs);
        sqLiteDatabase.execSQL(adIdLogs);
    }
}
