/*
 * Runs on each hourly alarm broadcast. When the "Notification" preference is on (it defaults to
 * true), it schedules the next top-of-hour alarm through AlarmUtils, so each delivery keeps the
 * chain going. During the 19:00 hour it also shows the return reminder, unless the stored "day"
 * equals today's day of year.
 */
package com.bradetra.seabattle.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.bradetra.seabattle.utils.AlarmUtils;
import com.bradetra.seabattle.utils.NotificationHelper;

import java.util.Calendar;

public class alarmreceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences prefs = context.getSharedPreferences(
                "Ship_ZZA", Context.MODE_PRIVATE);

        // 判断是否接受通知，默认为：接受
        if (prefs.getBoolean("Notification", true)) {
            // 发出默认闹钟
            AlarmUtils.startAlarm(context, 1);
            // 获取当前时间的小时数
            Calendar calendar = Calendar.getInstance();
            int time = calendar.get(Calendar.HOUR_OF_DAY);
            // 当时间为19点以后，20点以前，并且天数不同，则显示消息
            if ((time == 19)
                    && (prefs.getInt("day", 0) != calendar
                    .get(Calendar.DAY_OF_YEAR))) {
                // A missing "day" reads as 0, and no DAY_OF_YEAR value (1 to 366) equals 0, so the
                // first 19:00 check shows the reminder.
                NotificationHelper.showNotification(context);
            }
        }
    }
}
