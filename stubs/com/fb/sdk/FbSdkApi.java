package com.fb.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Facebook SDK: no Facebook service is reached, so the init is logged.
 */
public class FbSdkApi {
    public static void init(Activity activity) {
        Log.i("FbSdkApi", "init for " + activity.getClass().getName());
    }
}
