package com.raldalin.AdBanner;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.raldalin.Tools.FaildBannerListener;

/**
 * A banner from one ad network; beforeLoad and showAd return the view the caller attaches.
 */
public abstract class AdBannerAdapter {
    /**
     * Key used in every show or click report; a null fullname is still reported, as "null 0" or
     * "null 1".
     */
    public String fullname;

    /**
     * The test for a subclass expects showAd to return this same view, even when the first load
     * failed.
     */
    public abstract View beforeLoad(Activity activity, FaildBannerListener faildBannerListener);

    public abstract View showAd(Activity activity);

    public abstract void registFailListner(FaildBannerListener faildBannerListener);

    public abstract void closeBannerAd();

    public abstract void destroyBannerAd();

    /**
     * Reports a show ("0") or a click ("1") of this ad. The stats server is not part of this
     * project, so the report is logged.
     */
    public void sendAdShowData(String type) {
        // AdLibraryTest reads this tag back, so keep the tag and the "fullname type" format.
        Log.i("AdShowData", fullname + " " + type);
    }
}
