/*
 * Registers an inexact daily wake-up broadcast to KAR with action ACTION_DAILY_ALARM, first due at
 * 18:00:00 today in local time. The alarm manager and pending intent are kept in static fields.
 */
package blackjack;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dornemex.jackking.KAR;

import java.util.Calendar;

public class DailyAlarm {
     public static AlarmManager alarmManager;
    public static PendingIntent alarmIntent;

    public static void schedule(Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        Intent intent = new Intent(context, KAR.class);
        intent.setAction(Constants.ACTION_DAILY_ALARM);

        // Request code 100 with FLAG_UPDATE_CURRENT yields one matching pending intent, so calling
        // schedule again replaces the alarm rather than adding a second one.
        alarmIntent = PendingIntent.getBroadcast(context, 100,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, alarmIntent);
    }
}
