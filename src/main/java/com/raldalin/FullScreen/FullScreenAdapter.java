package com.raldalin.FullScreen;

import android.app.Activity;
import android.util.Log;

import com.raldalin.Tools.FailAdListenter;

/**
 * A full-screen ad from one ad network; fullname is its key in AdManager.adIDsMap.
 */
public abstract class FullScreenAdapter {
    public String fullname;

    /**
     * faildAdListener may be null; tests preload with a null listener.
     */
    public abstract void beforeLoad(Activity activity, FailAdListenter faildAdListener);

    public abstract void showAd(Activity activity);

    public abstract void setAdStop(boolean isStop);

    public abstract void registFailListener(FailAdListenter faildAdListener);

    /**
     * Reports a show ("0") or a click ("1") of this ad. The stats server is not part of this
     * project, so the report is logged.
     */
    public void sendAdShowData(String type) {
        // AdLibraryTest reads this tag back, so keep the tag and the "fullname type" format.
        Log.i("AdShowData", fullname + " " + type);
    }
}
