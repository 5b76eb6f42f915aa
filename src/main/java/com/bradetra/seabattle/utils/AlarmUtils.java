/*
 * Schedules a one-shot RTC alarm that broadcasts to alarmreceiver at the start of the next hour,
 * and does nothing when the "Notification" preference is off.
 */
package com.bradetra.seabattle.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradetra.seabattle.receiver.alarmreceiver;

import java.util.Calendar;

public class AlarmUtils {
    public static final String NOTIFACATION_SABER = "Saber.Altria.Pendragon";

    public static void startAlarm(Context context, long tt) {
        SharedPreferences prefs = context.getSharedPreferences(
                "Ship_ZZA", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("Notification", true))
            return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(NOTIFACATION_SABER);
        intent.setClass(context, alarmreceiver.class);

        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.MINUTE);
        //得到当前到下一个整点的时间间隔
        long interval = 60 * 1000 * (60 - minute);

        // Seconds are not subtracted, so at 10:25:40 the minute is 25, the interval is 35 minutes,
        // and the alarm fires at 11:00:40.
        long triggerAtTime = System.currentTimeMillis() + interval;
        // Request code 0 with the same action and class gives back a matching PendingIntent, so
        // set replaces any pending alarm instead of adding a second.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        // RTC does not wake a sleeping device; the broadcast arrives when it next wakes.
        alarmManager.set(AlarmManager.RTC, triggerAtTime, sender);
    }
}
