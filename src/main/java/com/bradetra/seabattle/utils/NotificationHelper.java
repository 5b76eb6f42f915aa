/*
 * Builds and posts three game notifications that all open MainActivity: a random return reminder,
 * a daily bonus notice and an energy notice. All three post under the same id, R.string.app_name,
 * so each replaces whichever one is showing. The NotificationManager fetched by the last show call
 * is kept in nm. clearNotification uses it to cancel all of the app's notifications and then drops
 * it.
 */
package com.bradetra.seabattle.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.bradetra.seabattle.R;
import com.bradetra.seabattle.activity.MainActivity;

import java.util.Random;

public class NotificationHelper {
    /**
     * Static, so it lives only as long as the process; it is set by each show method and nulled
     * after clearing.
     */
    private static NotificationManager nm = null;

    // 清除当前的通知
    public static void clearNotification(Context context) {
        // Null when nothing was posted since the last clear in this process, in which case any
        // notification still on screen from an earlier process stays.
        if (nm != null) {
            nm.cancelAll();
            nm = null;
        }
    }

    /**
     * Random source for showNotification; any non-empty array works with
     * nextInt(reminderMessages.length).
     */
    public static String[] reminderMessages = new String[]{"Captain,Wait for your order!",
            "Captain,Challenge is waiting for you!",
            "Captain,You have received a battleship challenge!",
            "Captain,Enemies appeared in front of us!",
            "Captain,We need your command!",
            "Captain,The main gun waits for your firing order!"};

    // 提醒返回主界面的通知消息
    public static void showNotification(Context context) {
        Intent cIntent = new Intent(context, MainActivity.class);
        // 随机选取提醒文字
        Random r = new Random();
        String message = reminderMessages[r.nextInt(reminderMessages.length)];

        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = new Notification();
        // Request code 0 with the same MainActivity intent and FLAG_UPDATE_CURRENT reuses one
        // PendingIntent across all three show methods.
        PendingIntent pi = PendingIntent.getActivity(context, 0, cIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification when tapped. Only-alert-once keeps a replacement
        // posted under the same id from sounding again while the old one is still shown.
        n.flags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_ONLY_ALERT_ONCE;
        n.icon = R.drawable.icon;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.vibrate = new long[]{0, 100, 200, 300};
        n.contentIntent = pi;

        // Title is the app name and text is the chosen message; tapping fires contentIntent.
        n.setLatestEventInfo(context, context.getResources()
                .getString(R.string.app_name), message, n.contentIntent);
        nm.notify(R.string.app_name, n);
    }

    // 每日奖励的通知
    public static void showDailyNotification(Context context) {
        Intent cIntent = new Intent(context, MainActivity.class);
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = new Notification();
        n.flags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_ONLY_ALERT_ONCE;
        // 需要出现的图标
        n.icon = R.drawable.icon;
        n.defaults |= Notification.DEFAULT_SOUND;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.vibrate = new long[]{0, 100, 200, 300};

        // 设定通知打开的intent
        PendingIntent pi = PendingIntent.getActivity(context, 0, cIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Same PendingIntent as in showNotification, so tapping any of the three notices opens
        // MainActivity the same way.
        n.contentIntent = pi;
        // 需要出现的文字
        String notification_text = "Free daily bonus available! Let's Run!";
        // 出现的内容
        n.setLatestEventInfo(context, context.getResources()
                .getString(R.string.app_name), notification_text, n.contentIntent);
        nm.notify(R.string.app_name, n);
    }

    // 体力恢复的通知
    public static void showEnergyNotification(Context context) {
        Intent cIntent = new Intent(context, MainActivity.class);
        nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Notification n = new Notification();
        n.defaults |= Notification.DEFAULT_SOUND;
        n.flags = Notification.FLAG_AUTO_CANCEL
                | Notification.FLAG_ONLY_ALERT_ONCE;
        n.icon = R.drawable.icon;
        n.defaults |= Notification.DEFAULT_VIBRATE;
        n.vibrate = new long[]{0, 100, 200, 300};
        PendingIntent pi = PendingIntent.getActivity(context, 0, cIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        n.contentIntent = pi;
        // 添加的notification 的消息
        String notification_text = "Your energies are refilled! Let's Run!!";

        // 设置最新消息
        n.setLatestEventInfo(context, context.getResources()
                .getString(R.string.app_name), notification_text, n.contentIntent);
        // Replaces any reminder or bonus notice already shown, since all share this id.
        nm.notify(R.string.app_name, n);
    }
}
