/*
 * Checks MainActivity's public hooks one at a time on a fully set-up activity. Each effect is
 * observed through a Robolectric shadow: preferences, the alarm manager, started intents, toasts
 * or the log. Messages to the game engine are read back from the UnityPlayer log tag, so tests
 * compare the ordered list of object.method(text) strings the activity produced.
 */
package com.bradetra.seabattle.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;

import com.bradetra.seabattle.receiver.alarmreceiver;
import com.doodlemobile.gamecenter.billing.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void unpaid() {
        // Store's paid flag is static and outlives a test, so it is cleared after each one;
        // otherwise the purchase test would leave every later test paid.
        Store.setPaid(false);
    }

    /** What the engine was sent, as object.method(text). */
    static List<String> engineMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void exitRemembersTodayBooksTheNextTopOfHourAndQuits() {
        long before = System.currentTimeMillis();
        activity.Exit();

        SharedPreferences prefs = activity.getSharedPreferences("Ship_ZZA", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("alarm", false));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), prefs.getInt("day", -1));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // The trigger must fall within the next 61 minutes and, by the check below, land on minute
        // 0. For example, called at 14:20 it must be 15:00, never 14:00.
        assertTrue(alarm.triggerAtTime > before && alarm.triggerAtTime <= before + 61 * 60 * 1000);
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(0, trigger.get(Calendar.MINUTE));
        assertEquals(alarmreceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Exit sends the engine exactly one message, the quit call.
        assertEquals(Arrays.asList("AndroidReceiver.Quit()"), engineMessages());
    }

    @Test
    public void onlyAPaidPurchaseReachesTheEngineAfterItIsConsumed() {
        activity.purchase(3);
        // Idles the main looper so any message the purchase posted would be logged before this
        // check; an unpaid purchase must reach the engine with nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engineMessages().isEmpty());

        Store.setPaid(true);
        // Indexes 0 to 12 are each bought. Every purchase must add one InAppBillingStartConsume
        // log entry, and its engine message must sit at position index, so there is one message
        // per purchase, in order.
        for (int index = 0; index < 13; index++) {
            activity.purchase(index);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(index + 1, ShadowLog.getLogsForTag("InAppBillingStartConsume").size());
            assertEquals("AndroidReceiver.Purchase(" + index + ")", engineMessages().get(index));
        }
    }

    @Test
    public void rateOpensTheStorePageOrSaysNoRate() {
        activity.rate();
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.bradetra.seabattle", intent.getDataString());

        // With checkActivities on, starting an activity that nothing resolves throws, and the test
        // then expects the NoRate toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.rate();
        assertEquals("NoRate", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toastVideoSaysNoClipsAreAvailable() {
        activity.ToastVideo();
        assertEquals("No video clips available! Please try it later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoEventsReachTheEngineButASkippedVideoIsNotCompleted() {
        activity.onFetchFailed();
        activity.onHide();
        activity.onShow();
        activity.onVideoStarted();
        // Two completions are sent, one with each flag value, yet the expected list holds a single
        // onVideoCompleted.
        activity.onVideoCompleted("unity", true);
        activity.onVideoCompleted("unity", false);
        assertEquals(Arrays.asList("AndroidReceiver.onVideoFetchFailed()", "AndroidReceiver.onVideoHide()",
                "AndroidReceiver.onVideoShow()", "AndroidReceiver.onVideoStarted()",
                "AndroidReceiver.onVideoCompleted()"), engineMessages());
    }

    @Test
    public void deviceInfoComesFromTheDevice() {
        assertEquals(Build.VERSION.SDK_INT, activity.getAndroidVersion());

        WifiInfo info = ShadowWifiInfo.newInstance();
        // A fixed MAC address is set on the shadowed Wi-Fi info so getDeviceId_2 can be matched
        // exactly: the literal prefix awifi followed by that address.
        shadowOf(info).setMacAddress("12:34:56:78:9a:bc");
        shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        assertEquals("awifi12:34:56:78:9a:bc", activity.getDeviceId_2());
        // UUID.fromString throws on a badly formed string, so this fails the test unless getUUID
        // returns valid UUID text.
        UUID.fromString(MainActivity.getUUID(activity));
    }
}
