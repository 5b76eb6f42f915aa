package com.raldalin.FullScreen;

import android.app.Activity;
import android.util.Log;

import com.raldalin.Tools.FailAdListenter;
import com.raldalin.core.AdManager;
import com.sprinkle.ads.AdListener;
import com.sprinkle.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sprinkle interstitial adapter. Each beforeLoad creates a new InterstitialAd and drops the
 * previous one.
 */
public class FullScreenSprinkle extends FullScreenAdapter {
    private boolean isAdStop = false;
    private boolean isAllowShow = false;
    private FailAdListenter failAdListenter;
    private InterstitialAd interstitialAd;
    private long loadBeginTime = 0;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private int loadTime = 0;
    private static UnityAdListener udListener = null;

    @Override
    public void beforeLoad(final Activity activity, FailAdListenter faildAdListener) {
        failAdListenter = faildAdListener;
        loadBeginTime = System.currentTimeMillis();
        interstitialAd = new InterstitialAd(activity);
        final InterstitialAd thisAd = interstitialAd;
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(String errorInfo) {
                // A replaced ad's answer belongs to no load in progress.
                if (thisAd != interstitialAd) {
                    return;
                }
                loadBeginTime = 0;
                mTimer.cancel();
                // 当广告加载失败时回调，errorInfo为失败信息。
                loadTime++;
                // Failures 1 to 3 reload; the 4th resets the counter and falls back only while a
                // show is pending.
                if (loadTime <= 3) {
                    beforeLoad(activity, failAdListenter);
                } else {
                    loadTime = 0;
                    if (failAdListenter != null && isAllowShow) {
                        failAdListenter.showOtherAd(FullScreenSprinkle.this);
                    }
                }
            }

            @Override
            public void onAdLoaded() {
                if (thisAd != interstitialAd) {
                    return;
                }
                loadBeginTime = 0;
                loadTime = 0;
                mTimer.cancel();
                // A pending show, not stopped, shows the ad as soon as it has loaded.
                if (isAdStop || !isAllowShow) {
                    return;
                }
                sendAdShowData("0");
                interstitialAd.show();
                isAllowShow = false;
            }

            @Override
            public void onClick() {
                sendAdShowData("1");
            }
        });
        interstitialAd.load();
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Still loading after the timeout: stop showing when it arrives
                if (loadBeginTime > 0) {
                    // After 10 s with no load callback, a pending show goes to another ad and
                    // is dropped.
                    if (failAdListenter != null && isAllowShow) {
                        failAdListenter.showOtherAd(FullScreenSprinkle.this);
                    }
                    isAllowShow = false;
                }
            }
        };
        mTimer.schedule(mTimerTask, 10000);
    }


    @Override
    public void showAd(Activity activity){
        if(AdManager.debug){Log.e("Hentai", fullname);}
        isAdStop = false;
        isAllowShow = true;
        // Shows the ad if it has loaded, and then the new load only caches; either way a new load
        // replaces interstitialAd for the next call.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            sendAdShowData("0");
            interstitialAd.show();
            isAllowShow = false;
        }
        beforeLoad(activity, failAdListenter);
    }

    @Override
    public void setAdStop(boolean isStop){
        // The argument is ignored; any call sets the stop flag until the next showAd.
        isAdStop = true;
    }

    @Override
    public void registFailListener(FailAdListenter faildAdListener){
        failAdListenter = faildAdListener;
    }
}
