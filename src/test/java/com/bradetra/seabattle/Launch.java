/*
 * Starts the app from its launcher entry under Robolectric and takes it through create, start,
 * resume, pause and stop. It then checks three things: the launched activity is MainActivity,
 * UpLoadService was started, and the FlurryAgent log holds exactly one session start followed by
 * one session end.
 */
package com.bradetra.seabattle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.bradetra.seabattle.activity.MainActivity;
import com.bradetra.seabattle.service.UpLoadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, with the log on stdout: `mvn -q test -Dtest=Launch`.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Copies every captured log line to stdout so the run can be watched; the FlurryAgent
        // checks below read the same captured log.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launch intent decides which activity is built, so the instanceof check
        // fails if the launcher entry names any other activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        Activity activity = controller.create().start().resume().get();
        // Runs whatever startup posted to the main looper before pausing, so that work has
        // happened by the time of the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop();

        assertTrue(activity instanceof MainActivity);
        assertEquals(new ComponentName(app, UpLoadService.class), shadowOf(app).getNextStartedService().getComponent());
        assertEquals(2, ShadowLog.getLogsForTag("FlurryAgent").size());
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(0).msg.startsWith("session started"));
        assertTrue(ShadowLog.getLogsForTag("FlurryAgent").get(1).msg.startsWith("session ended"));
    }
}
