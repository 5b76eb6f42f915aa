package com.raldalin.AdVideo;

import android.app.Activity;
import android.util.Log;

import com.raldalin.FullScreen.UnityAdListener;
import com.raldalin.Tools.FaildVideoListener;

/**
 * A rewarded video from one ad network; fullname is its key in AdManager.adIDsMap.
 */
public abstract class AdVideoAdapter {
    /**
     * Also the prefix of each report, so a missing fullname gives "null 0".
     */
    public String fullname;

    /**
     * Tests pass null as faildAdListener, so a subclass must load without one.
     */
    public abstract void beforeLoad(Activity activity, FaildVideoListener faildAdListener);

    public abstract void showAd(Activity activity);

    public abstract void setAdStop(boolean isStop);

    public abstract void setUnityListener(UnityAdListener unityAdListener);

    public abstract void registFailListener(FaildVideoListener faildAdListener);

    /**
     * Reports a show ("0") or a click ("1") of this ad. The stats server is not part of this
     * project, so the report is logged.
     */
    public void sendAdShowData(String type) {
        // AdLibraryTest reads this tag back, so keep the tag and the "fullname type" format.
        Log.i("AdShowData", fullname + " " + type);
    }
}
