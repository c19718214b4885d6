/*
 * Exercises the debug console activity: its main screen of ids and settings, and the log screens
 * it opens, each an expandable list grouped by day or by target. Each test writes its data first,
 * through AppPreferences, ConsoleLauncher, PushLogDao or a direct insert. It waits with awaitRows
 * for background writes to reach DebugConsoleDatabase, then calls start(). open() taps a screen's
 * button and waits for the list's adapter, and rows() flattens that adapter into a map from group
 * title to the first line of each row. The controller field is shared by start() and the helpers
 * and is torn down in close() after every test.
 */
package news.briefly.newbriefly.debug_console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import news.briefly.newbriefly.TestServers;
import news.briefly.newbriefly.debug_console.data.model.Push;
import news.briefly.newbriefly.debug_console.database.DebugConsoleDatabase;
import news.briefly.newbriefly.debug_console.presentation.ui.activities.DebugConsoleActivity;
import news.briefly.newbriefly.debug_console.presentation.utils.DateFormats;
import news.briefly.newbriefly.debug_console.service.ConsoleLauncher;
import news.briefly.newbriefly.debug_console.storage.dao.PushLogDao;
import news.briefly.newbriefly.utils.AppPreferences;

import ua.insomnia.venezuela.newsi.R;

/**
 * The debug console started by its intent: the main screen, and each log screen opened from it
 * after the app recorded entries through ConsoleLauncher as its own callers do.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugConsoleTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(); it stays null if a test fails before starting, which close() checks
     * for.
     */
    private ActivityController<DebugConsoleActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void mainScreenShowsTheIdsAndCopiesThemOnTap() {
        // The values are stored before start() so they are in place when the main screen is
        // created.
        AppPreferences.setRegId(context, "reg-15");
        AppPreferences.setBrieflyActiveToken(context, "token-15");
        // A single increment gives the launch count of 1 asserted below.
        AppPreferences.incrementLaunchCount(context);
        start();

        assertEquals("reg-15", text(R.id.tv_reg_id));
        assertEquals("true", text(R.id.tv_is_registered));
        assertEquals("token-15", text(R.id.tv_access_token));
        // No sign-in was made, so this field shows its fallback text.
        assertEquals("Not Logged", text(R.id.tv_google_plus_token));
        assertEquals("3", text(R.id.tv_portal_id));
        assertEquals("1", text(R.id.tv_launch_count));
        // Only the shape of the offset, such as +03:00 or -05:00, is checked, since its value
        // depends on the machine's timezone.
        assertTrue(text(R.id.tv_timezone).matches("[+-]\\d\\d:\\d\\d"));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(R.id.tv_reg_id);
        // The tap copies the field's own text as the clipboard's first item.
        assertEquals("reg-15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(R.id.tv_access_token);
        assertEquals("token-15", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pushesReceivedShowUnderTheirDayWithWhetherShownAndOldOnesLeftOut() throws Exception {
        // received (GcmIntentService), then shown (PushNotifier); the second one is not shown
        ConsoleLauncher.sendById(context, 1501);
        ConsoleLauncher.sendWithFlag(context, 1501, true);
        ConsoleLauncher.sendById(context, 1502);
        // A push dated eight days back, written directly through the DAO, which the screen must
        // leave out.
        Push old = new Push(1503);
        old.setDate(DateFormats.DATE_FORMAT.format(daysAgo(8)));
        new PushLogDao(context).insertPush(old);
        // The where clause matches 1501 only with is_shown true and 1502 only with is_shown false,
        // so a count of 2 means both rows and the shown update have landed.
        awaitRows("PushLogs", "push_id IN (1501, 1502) AND is_shown = (push_id = 1501)", 2);
        start();

        Map<String, List<String>> rows = rows(open(R.id.bt_push_received_log, R.id.exLv_pushes_log));
        // Groups are titled by day in outputFormat, so today's group is found by formatting the
        // current date.
        List<String> today = rows.get(DateFormats.outputFormat.format(new Date()));
        // 1502 was received after 1501 and must be listed first; the list itself is printed on
        // failure.
        assertTrue(today.toString(), today.indexOf("1502 not shown") < today.indexOf("1501 shown"));
        // indexOf gives -1 for a missing row, which would also pass the order check above, so this
        // line checks that 1502 is present.
        assertTrue(today.indexOf("1502 not shown") >= 0);
        // The eight-day-old 1503 must appear in no group at all.
        assertTrue(!rows.toString().contains("1503"));
    }

    @Test
    public void adErrorsShowUnderTheirDay() throws Exception {
        // as AdvertisingLoadManager records a failed load, and AbsFeedFragment a failed AdMob slot
        ConsoleLauncher.sendTaggedLog(context, "unit-15", 3, "AdmobNative");
        ConsoleLauncher.sendLog(context, 2, "AdmobFEED");
        awaitRows("AdErrorLogs", "error_message IN ('AdmobNative', 'AdmobFEED')", 2);
        start();

        Map<String, List<String>> rows = rows(open(R.id.bt_ad_errors_log, R.id.exLv_ad_errors));
        List<String> today = rows.get(DateFormats.outputFormat.format(new Date()));
        assertTrue(today.toString(), today.contains("unit-15 (3)"));
        // The untagged log shows null in place of a tag.
        assertTrue(today.toString(), today.contains("null (2)"));
    }

    @Test
    public void deferredLinksShowUnderTheirDay() throws Exception {
        // nothing in the app records deferred links yet: the row is written as the table keeps it
        ContentValues link = new ContentValues();
        link.put("link", "app://post/15");
        link.put("received_date", DateFormats.DATE_FORMAT.format(new Date()));
        // Inserted straight into the table, with received_date in DATE_FORMAT, so the screen can
        // group the row by day.
        DebugConsoleDatabase.getInstance(context).getWritableDatabase().insert("DefferedLinksLogs", null, link);
        start();

        Map<String, List<String>> rows = rows(open(R.id.bt_deffered_link_log, R.id.exLv_defferd_links));
        assertTrue(rows.toString(), rows.get(DateFormats.outputFormat.format(new Date())).contains("app://post/15"));
    }

    @Test
    public void placementsRegisteredByTheAppShowByTarget() throws Exception {
        start();
        // The placements are written after start(), so the row count is awaited rather than read
        // at once.
        awaitRows("AdIdLogs", null, 13);

        Map<String, List<String>> rows = rows(open(R.id.bt_advert_ids, R.id.exLv_adverts_ids));
        // The groups keep the adapter's order, because rows() fills a LinkedHashMap.
        assertEquals("[Feed, Gallery, Read full text, From push, Video instream]", rows.keySet().toString());
        assertEquals(8, rows.get("Feed").size());
        assertEquals("[YOUR_FACEBOOK_PLACEMENT_ID_5, YOUR_ADMOB_UNIT_ID_5]", rows.get("Gallery").toString());
    }

    private void start() {
        // setup() creates, starts and resumes the activity; idle then runs the main-thread work it
        // posted, so the views are filled before any reads.
        controller = Robolectric.buildActivity(DebugConsoleActivity.class).setup();
        idle();
    }

    /** Opens a log screen and waits for its entries, which its presenter reads on a background thread. */
    private ExpandableListView open(int button, int list) throws InterruptedException {
        tap(button);
        ExpandableListView view = (ExpandableListView) controller.get().findViewById(list);
        assertTrue(TestServers.await(() -> view.getExpandableListAdapter() != null, 10000));
        return view;
    }

    private void tap(int id) {
        // Idling after the click runs whatever the click posted to the main thread.
        controller.get().findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task now queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Date daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar rolls the month and year as needed, so 8 days back from the 3rd of a month
        // lands in the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTime();
    }

    /** Waits for the recording calls' background writes. */
    private void awaitRows(String table, String where, int count) throws InterruptedException {
        // A null where counts every row; the count must equal the expected one exactly, so extra
        // rows keep the condition false.
        assertTrue(TestServers.await(() -> DatabaseUtils.queryNumEntries(
                DebugConsoleDatabase.getInstance(context).getReadableDatabase(), table, where) == count, 10000));
    }

    /** Each group's title with the first lines of the rows shown under it. */
    private static Map<String, List<String>> rows(ExpandableListView list) {
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        Map<String, List<String>> rows = new LinkedHashMap<>();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            List<String> children = new ArrayList<>();
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                // With no view given to reuse, the adapter is asked for a new row view, whose
                // text1 is then read.
                View row = adapter.getChildView(group, child, false, null, list);
                children.add(((TextView) row.findViewById(android.R.id.text1)).getText().toString());
            }
            // Group objects are cast to String, so this helper works only with adapters whose
            // groups are strings.
            rows.put((String) adapter.getGroup(group), children);
        }
        return rows;
    }
}
