/*
 * Runs an hourly check on the main Handler. onCreate posts mTasks one hour out, and every run
 * posts itself again until onDestroy removes it. When MainActivity is the base of the top task,
 * the baseline time held in calendar is reset to now. Otherwise the whole hours since that
 * baseline choose between the energy notice, the 72-hour return reminder and the daily bonus
 * notice. The calendar baseline must be set by onStart before the first run that reaches the else
 * branch, because that branch reads it.
 */
package com.bradetra.seabattle.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.bradetra.seabattle.activity.MainActivity;
import com.bradetra.seabattle.utils.NotificationHelper;

import java.util.Calendar;
import java.util.List;

public class UpLoadService extends Service {
    private Handler objHandler = new Handler();
    private AlarmManager aManager;
    Calendar calendar;
    /**
     * Cleared after the first energy notice, so later runs in this service instance skip it; back
     * does the same for the 72-hour reminder.
     */
    boolean tili = true;
    boolean back = true;


    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 延时1小时发送通知
        objHandler.postDelayed(mTasks, 60 * 60 * 1000);
        aManager = (AlarmManager) getSystemService(ALARM_SERVICE);

    }

    @Override
    public void onStart(Intent intent, int startId) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        Log.d("", "kaishilo");
    }

    @Override
    public void onDestroy() {
        objHandler.removeCallbacks(mTasks);
        super.onDestroy();
    }

    private Runnable mTasks = new Runnable() {


        @SuppressWarnings("deprecation")
        public void run() {
            Intent mainIntent = new Intent(UpLoadService.this,
                    MainActivity.class);
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Asks for at most one entry, the most recent task, so only the task in front is
            // compared with MainActivity.
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
            if (runningTaskInfo.size() > 0
                    && runningTaskInfo.get(0).baseActivity
                    .equals(mainIntent.getComponent())) {
                // The game is in front, so the baseline moves to now and hoursAway counts from the
                // last run that saw it.
                calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                objHandler.postDelayed(mTasks, 60 * 60 * 1000);

            } else {
                Calendar calendar2 = Calendar.getInstance();
                long now = calendar2.getTimeInMillis();
                long ago = calendar.getTimeInMillis();
                // Integer division truncates, so 2 h 59 min away gives 2, and 1 h 59 min gives 1,
                // which shows nothing.
                long hoursAway = (now - ago) / (60 * 60 * 1000);

                int time = calendar2.get(Calendar.HOUR_OF_DAY);


                if (hoursAway >= 2) {
                    // Once two hours have passed, the first run sends the energy notice and
                    // returns; only later runs reach the midday branch.
                    if (tili) {
                        tili = false;
                        NotificationHelper.showEnergyNotification(UpLoadService.this);
                    } else {
                        // Hours 12 and 13 both pass, so the window spans 12:00 to 13:59; with
                        // hourly runs, usually two runs land in it.
                        if ((time <= 13) && (time >= 12)) {
                            // 超过72小时未回到游戏，则提醒返回游戏
                            if (hoursAway >= 72 && back) {
                                NotificationHelper.showNotification(UpLoadService.this);
                                back = false;
                            } else {
                                NotificationHelper.showDailyNotification(UpLoadService.this);
                            }
                        }
                    }
                }
                // Reposting in both branches keeps the hourly loop alive whichever branch ran.
                objHandler.postDelayed(mTasks, 60 * 60 * 1000);
            }
        }

    };
}
