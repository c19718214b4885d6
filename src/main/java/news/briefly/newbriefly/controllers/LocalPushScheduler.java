/*
 * Schedules two local reminder broadcasts to LocalPushReceiver, three and four days ahead, and
 * cancels them. Each alarm is identified by its request code, 56345 or 56346, and cancelAll
 * rebuilds a PendingIntent with the same code and receiver so AlarmManager matches it. Null
 * contexts are ignored.
 */
package news.briefly.newbriefly.controllers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import news.briefly.newbriefly.receivers.LocalPushReceiver;
import news.briefly.newbriefly.utils.AppLog;

import ua.insomnia.venezuela.newsi.R;

public class LocalPushScheduler {

    private static final String TAG = LocalPushScheduler.class.getSimpleName();

    private static LocalPushScheduler instance;

   public static LocalPushScheduler getInstance(){
       if (instance == null) {
           synchronized (LocalPushScheduler.class) {
               instance = new LocalPushScheduler();
           }
       }
       return instance;
   }

    /**
     * Extras are not part of PendingIntent matching, so these intents without text still match the
     * scheduled ones.
     */
    public void cancelAll(Context context) {
        cancelAlarm(context, 56345);
        cancelAlarm(context, 56346);
    }

    public void scheduleAll(Context context){

        if (context != null) {
            scheduleAlarm(context, context.getString(R.string.local_push_message_72), 3, 56345);
            scheduleAlarm(context, context.getString(R.string.local_push_message_96), 4, 56346);
        }
    }

    private void cancelAlarm(Context context, int requestCode) {
        if (context != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, LocalPushReceiver.class);
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, intent, 0);
            alarmManager.cancel(alarmIntent);
            AppLog.debug(TAG, "Canceled local push messages");
        }
    }

    private void scheduleAlarm(Context context, String message, int daysFromNow, int requestCode) {

        if (context != null) {
            // fires at 20:00 local time, daysFromNow days from today
            Calendar calendar = new GregorianCalendar(TimeZone.getDefault());
            // Calendar is lenient by default, so a day past the month's end rolls over: on 30
            // April with daysFromNow 3, day 33 becomes 3 May.
            calendar.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + daysFromNow, 2 + 18, 0, 0);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context.getApplicationContext(), LocalPushReceiver.class);
            intent.putExtra("text", message);
            // FLAG_CANCEL_CURRENT replaces a pending alarm with the same code, so calling
            // scheduleAll again moves each reminder instead of adding a second one.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

            // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            AppLog.debug(TAG, "Init local push message " + calendar.getTime().toString());
        }
    }
}
