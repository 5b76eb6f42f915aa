/*
 * Tests the reminder path: the hourly alarm, the background service, and the helper that posts
 * notices. The clock itself is never moved. Instead atHour shifts the default time zone so the
 * local hour is whatever a case needs, and restoreZone puts it back after each test. The "day"
 * value in the Ship_ZZA preferences is set to today or a later day to steer whether a reminder is
 * due.
 */
package com.bradetra.seabattle.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.bradetra.seabattle.R;
import com.bradetra.seabattle.activity.MainActivity;
import com.bradetra.seabattle.utils.AlarmUtils;
import com.bradetra.seabattle.utils.NotificationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private static final String ENERGY = "Your energies are refilled! Let's Run!!";
    private static final String DAILY = "Free daily bonus available! Let's Run!";
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;
    private ShadowAlarmManager alarms;
    private ShadowNotificationManager notices;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Moves the default time zone so that the local time now is hour:30. */
    private static void atHour(int hour) {
        long day = 24 * 60 * 60 * 1000L;
        // The offset is the wanted local time minus the current UTC time of day, wrapped into one
        // day. For example, at 23:00 UTC with hour 19: 19:30 − 23:00 wraps to 20h30m, which the
        // next line folds to −3h30m so the zone offset stays within ±12 hours.
        long offset = Math.floorMod(hour * 60 * 60 * 1000L + 30 * 60 * 1000L - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "test"));
    }

    private void storeDay(int day) {
        app.getSharedPreferences("Ship_ZZA", Context.MODE_PRIVATE).edit().putInt("day", day).commit();
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    private void fireNextAlarm() {
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idles the main looper so the receiver's work after the fired alarm is finished before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String onlyNoticeText() {
        // Exactly one notice may be posted, under the id R.string.app_name and with the app name
        // as its title; its text is returned for the caller to match.
        assertEquals(1, notices.size());
        Notification notice = notices.getNotification(R.string.app_name);
        assertEquals(app.getString(R.string.app_name), notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        return notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void remindersOffStopTheAlarmsAndOnBooksThemAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At 19:30, with the saved day moved to tomorrow, a fired alarm would post a reminder (see
        // the next test). After Notification(false), no notice is posted, no alarm stays booked,
        // and a later Exit books none.
        atHour(19);
        activity.Exit();
        storeDay(today() + 1);
        activity.Notification(false);
        fireNextAlarm();
        assertEquals(0, notices.size());
        assertNull(alarms.peekNextScheduledAlarm());
        activity.Exit();
        assertNull(alarms.peekNextScheduledAlarm());

        activity.Notification(true);
        activity.Exit();
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theHourlyAlarmBooksTheNextAndRemindsAt19OnAnotherDay() {
        atHour(19);
        // With the saved day equal to today, the fired alarm posts nothing.
        storeDay(today());
        AlarmUtils.startAlarm(app, 1);
        fireNextAlarm();
        assertEquals(0, notices.size());

        // With a later saved day at 19:30, one of the reminder messages is posted.
        storeDay(today() + 1);
        fireNextAlarm();
        assertTrue(Arrays.asList(NotificationHelper.reminderMessages).contains(onlyNoticeText()));
        NotificationHelper.clearNotification(app);

        // At 18:30 nothing is posted, yet a next alarm is still booked.
        atHour(18);
        fireNextAlarm();
        assertEquals(0, notices.size());
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void awayServicePostsEnergyOnceThenDailyAndReturnNotices() {
        // The running-task list holds one task whose base activity is MainActivity. While it does,
        // no notice appears, even with the service's calendar moved back three hours and an hour
        // of looper time passing.
        UpLoadService service = Robolectric.buildService(UpLoadService.class).create().startCommand(0, 1).get();
        ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
        game.baseActivity = new ComponentName(app, MainActivity.class);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(game));
        atHour(15);
        service.calendar.add(Calendar.HOUR_OF_DAY, -3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(0, notices.size());

        // With the task list empty and the calendar moved back two more hours, the energy notice
        // is posted once; the following hour adds nothing.
        shadowOf(manager).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        service.calendar.add(Calendar.HOUR_OF_DAY, -2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(ENERGY, onlyNoticeText());
        NotificationHelper.clearNotification(app);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(0, notices.size());

        // At 12:30 the daily notice appears. After the calendar is moved back 72 more hours, a
        // reminder message is posted, and the next hour brings the daily notice again.
        atHour(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(DAILY, onlyNoticeText());
        service.calendar.add(Calendar.HOUR_OF_DAY, -72);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertTrue(Arrays.asList(NotificationHelper.reminderMessages).contains(onlyNoticeText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals(DAILY, onlyNoticeText());
    }

    @Test
    public void eachNoticeIsPostedUnderTheAppNameAndClearRemovesIt() {
        // Each show call replaces the single notice under the same id, so only the latest text is
        // found.
        NotificationHelper.showEnergyNotification(app);
        assertEquals(ENERGY, onlyNoticeText());
        NotificationHelper.showDailyNotification(app);
        assertEquals(DAILY, onlyNoticeText());
        NotificationHelper.showNotification(app);
        assertTrue(Arrays.asList(NotificationHelper.reminderMessages).contains(onlyNoticeText()));
        NotificationHelper.clearNotification(app);
        assertEquals(0, notices.size());
    }
}
