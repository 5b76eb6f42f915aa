package com.d.flurryanalytics;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics helper: no analytics service is reached, so the init is logged.
 */
public class FlurryHelper {
    public static void flurryInit(Activity activity) {
        Log.i("FlurryHelper", "init for " + activity.getClass().getName());
    }
}
