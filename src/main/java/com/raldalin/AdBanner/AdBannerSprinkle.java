/*
 * Supplies one Sprinkle BannerView and keeps it loading. beforeLoad installs a listener, starts a
 * load, arms a 10-second timeout and returns the view. showAd returns the view once it has loaded,
 * or starts another load. The callbacks and the timer share two values: loadBeginTime, which is
 * non-zero only while a load awaits its answer, and loadTime, the count of failures in a row.
 * Handing over to another banner happens only while isAllowShow is set, which showAd sets and
 * closeBannerAd and destroyBannerAd clear.
 */
package com.raldalin.AdBanner;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.raldalin.Tools.FaildBannerListener;
import com.sprinkle.ads.AdListener;
import com.sprinkle.ads.BannerView;
import com.sprinkle.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class AdBannerSprinkle extends AdBannerAdapter {

    private FaildBannerListener faildListener;
    private InterstitialAd interstitial;
    private boolean isAdLoaded = false;
    private LinearLayout mainLayout;
    private BannerView adViewBanner = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Start time of the pending load in milliseconds; the callbacks reset it to zero so the
     * timeout task knows the load has answered.
     */
    private long loadBeginTime = 0;
    private boolean isAllowShow = false;
    private int loadTime = 0;

    @Override
    public View beforeLoad(final Activity activity, final FaildBannerListener faildBannerListener) {
        faildListener = faildBannerListener;
        loadBeginTime = System.currentTimeMillis();
        // One view per adapter, so a retry loads into the view the caller has attached.
        if (adViewBanner == null) {
            adViewBanner = new BannerView(activity);
        }
        // The listener captures this call's activity and fail listener, and each retry passes the
        // same pair on.
        adViewBanner.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // 当广告加载完成，showAd可以调用。
                sendAdShowData("0");
                isAdLoaded = true;
                loadBeginTime = 0;
                loadTime = 0;
                // Stops the timeout so it cannot hand over after a successful load.
                mTimer.cancel();
            }

            ;

            @Override
            public void onClick() {
                sendAdShowData("1");

            }

            ;

            public void onAdFailedToLoad(String errorInfo) {
                // 广告加载失败，errorInfo为错误信息。
                loadBeginTime = 0;
                mTimer.cancel();
                loadTime++;
                // Failures 1 to 3 reload at once; the fourth resets the count and hands over, so
                // the banner gets four tries in all before falling back.
                if (loadTime <= 3) {
                    beforeLoad(activity, faildBannerListener);
                } else {
                    loadTime = 0;
                    if (faildBannerListener != null && isAllowShow) {
                        faildBannerListener.showOtherBannerAd(AdBannerSprinkle.this);
                    }
                }
            }
        });
        adViewBanner.load();
        // Cancelling the earlier timer leaves one timeout per adapter, and each retry restarts the
        // 10-second window.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // Still loading after the timeout: hand over to another banner
                if (loadBeginTime > 0) {
                    if (faildBannerListener != null && isAllowShow) {
                        faildBannerListener.showOtherBannerAd(AdBannerSprinkle.this);
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 10000);
        return adViewBanner;
    }

    @Override
    public View showAd(final Activity activity) {
        isAllowShow = true;
        View view = null;
        // A loaded banner is reported with "0" again each time it is handed to a caller.
        if (isAdLoaded && adViewBanner != null) {
            sendAdShowData("0");
            view = adViewBanner;
        } else {
            // Not loaded yet, so this reloads the banner view and returns it; the caller must
            // attach the returned view.
            view = beforeLoad(activity,faildListener);
        }
        return view;
    }

    @Override
    public void registFailListner(FaildBannerListener faildBannerListener) {
        this.faildListener = faildBannerListener;
    }

    @Override
    public void closeBannerAd() {
        isAllowShow = false;
    }

    @Override
    public void destroyBannerAd() {
        isAllowShow = false;
    }
}
