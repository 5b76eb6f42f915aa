/*
 * Starts Chartboost with an app id and app signature, caches an interstitial at the "default"
 * location, and shows it when a show is pending. beforeLoad reads the credentials, installs a
 * delegate and requests the cache. The delegate then drives the rest: a cached ad is shown if
 * showAd asked for it, and a failed load is retried up to three times before falling back to
 * another ad. A 10-second timer hands a still-pending show to another ad and drops it. showAd
 * shows an already cached ad, or calls beforeLoad and leaves the show pending for
 * didCacheInterstitial.
 */
package com.raldalin.FullScreen;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.raldalin.Tools.DataReadUtil;
import com.raldalin.Tools.FailAdListenter;
import com.raldalin.core.AdManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FullScreenChartboost extends FullScreenAdapter {
    private static final String TAG = "FullScreenChartboost";

    private String mAppId;
    private String mAppsignatures;
    private boolean isAdStop = false;
    private boolean isAllowShow = false;
    private FailAdListenter failAdListenter;
    /**
     * Set by didCacheInterstitial and not cleared in this class; showAd needs both this and
     * hasInterstitial before showing directly.
     */
    private boolean isLoad = false;
    /**
     * Parsed once from adIDsMap with lowercased keys and reused on every retry.
     */
    Map<String,String> adInfos;
    /**
     * Failures in a row; reset on a successful cache and after the fourth failure.
     */
    private int loadTime = 0;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Non-zero while a cache request awaits its callback; the timer reads it.
     */
    private long loadBeginTime=0;
    private String location = "default";

    @Override
    public void beforeLoad(final Activity activity, final FailAdListenter faildAdListener) {
        failAdListenter = faildAdListener;
        loadBeginTime = System.currentTimeMillis();
        Log.i(TAG, "beforeLoad");
        String adId = DataReadUtil.getAdData(activity,"Chartboost","");
        // In local mode with no stored id, Chartboost is not started and no timer is armed, so no
        // callback or fallback follows this call.
        if ((adId == null || adId.equals("")) && AdManager.getInstance(activity).localshow) {
            Log.e(TAG, "adId is null");
        } else {
            if (AdManager.getInstance(activity).localshow) {
                // The local value holds the app id before the first '&' and the signature after
                // it; for example, "abc&def" gives app id "abc" and signature "def".
                mAppId = adId.split("&")[0];
                mAppsignatures = adId.split("&")[1];
            } else {
                if (adInfos == null) {
                    adInfos = new HashMap<>();
                    String adids = AdManager.getInstance(activity).adIDsMap.get(fullname);
                    // Only the first two '|'-separated entries are read, each as key=value with
                    // the key lowercased; for example, "AppId=abc|AppSignatures=def" yields the
                    // entries appid → abc and appsignatures → def.
                    String[] tempstr = adids.split("\\|");
                    adInfos.put(tempstr[0].split("=")[0].toLowerCase(), tempstr[0].split("=")[1]);
                    adInfos.put(tempstr[1].split("=")[0].toLowerCase(), tempstr[1].split("=")[1]);
                }
                mAppId = adInfos.get("appid");
                mAppsignatures = adInfos.get("appsignatures");
            }
            // Configure Chartboost
            Chartboost.startWithAppId(activity, mAppId, mAppsignatures);
            // The delegate is replaced on each beforeLoad, so the callbacks use the activity
            // passed to the latest call.
            Chartboost.setDelegate(new ChartboostDelegate() {
                /*
                 * Always allow interstitials to be requested.
                 */
                @Override
                public boolean shouldRequestInterstitial(String location) {
                    Log.e("FullScreenChartboost", "shouldRequestInterstitial");
                    return true;
                }

                /*
                 * Always allow interstitials to be displayed.
                 */
                @Override
                public boolean shouldDisplayInterstitial(String location) {
                    Log.e("FullScreenChartboost", "shouldDisplayInterstitial");
                    return true;
                }

                /*
                 * didCacheInterstitial is fired when an ad has been received and cached;
                 * it is shown right away if a show was requested.
                 */
                @Override
                public void didCacheInterstitial(String location) {
                    isLoad = true;
                    Log.e("FullScreenChartboost", "didCacheInterstitial");
                    loadBeginTime = 0;
                    loadTime = 0;
                    mTimer.cancel();
                    // Without a pending show, a cached ad is only kept for the next showAd.
                    if (isAdStop || !isAllowShow) {
                        return;
                    }
                    if (Chartboost.hasInterstitial(location)) {
                        sendAdShowData("0");
                        Chartboost.showInterstitial(location);
                    }
                }

                /*
                 * didFailToLoadInterstitial is fired when an ad fails to load; it retries a few times,
                 * then falls back to another ad.
                 */
                @Override
                public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                    loadTime++;
                    Log.e("FullScreenChartboost", "didFailToLoadInterstitial " + location + " " + error);
                    loadBeginTime = 0;
                    mTimer.cancel();
                    // An already-visible impression counts toward loadTime but triggers neither a
                    // retry nor a fallback.
                    if (error != CBError.CBImpressionError.IMPRESSION_ALREADY_VISIBLE) {
                        // Failures 1 to 3 re-run beforeLoad, which starts Chartboost, installs a
                        // new delegate and requests the cache again; the fourth resets the count
                        // and falls back if a show is pending.
                        if (loadTime <= 3) {
                            beforeLoad(activity, failAdListenter);
                        } else {
                            loadTime = 0;
                            if (failAdListenter != null && isAllowShow) {
                                Log.e("FullScreenChartboost", "showOtherAd ");
                                failAdListenter.showOtherAd(FullScreenChartboost.this);
                            }
                        }
                    }
                }

                /*
                 * didDismissInterstitial is fired when a user is returned to the applicaton after viewing an ad.
                 */
                @Override
                public void didDismissInterstitial(String location) {
                    Log.e("FullScreenChartboost", "didDismissInterstitial ");
                }

                /*
                 * didCloseInterstitial is fired when the interstitial is closed by the user.
                 */
                @Override
                public void didCloseInterstitial(String location) {
                    Log.e("FullScreenChartboost", "didCloseInterstitial ");
                }

                /*
                 * didClickInterstitial is fired when a user taps on the ad.
                 */
                @Override
                public void didClickInterstitial(String location) {
                    sendAdShowData("1");
                    Log.e("FullScreenChartboost", "didClickInterstitial ");
                }

                /*
                 * didDisplayInterstitial is fired after an interstitial is animated into the screen.
                 */
                @Override
                public void didDisplayInterstitial(String location) {
                    Log.e("FullScreenChartboost", "didDisplayInterstitial ");
                }

                /*
                 * didFailToRecordClick is fired when an error occurs processing a user "click".
                 */
                @Override
                public void didFailToRecordClick(String uri, CBError.CBClickError error) {
                    Log.e("FullScreenChartboost", "didFailToRecordClick ");
                }
            });


            // The Chartboost lifecycle calls for the activity run before the cache request.
            Chartboost.onCreate(activity);
            Chartboost.onStart(activity);
            Chartboost.cacheInterstitial(location);

            // Cancelling the earlier timer leaves one timeout per adapter, and each retry restarts
            // the 10-second window.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new Timer();
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // Still loading after the timeout: stop showing when it arrives
                    if (loadBeginTime > 0) {
                        // After 10 s with no cache callback, a pending show goes to another ad
                        // and is dropped, so a late didCacheInterstitial only caches the ad.
                        if (failAdListenter != null && isAllowShow) {
                            Log.e("FullScreenChartboost", "showOtherAd ");
                            failAdListenter.showOtherAd(FullScreenChartboost.this);
                        }
                        isAllowShow = false;
                    }
                }
            };
            mTimer.schedule(mTimerTask, 10000);
        }
    }

    @Override
    public void showAd(Activity activity){
        if (AdManager.debug) {
            Log.e("Hentai", fullname);
        }
        Log.e("FullScreenChartboost", "showAd");
            isAdStop = false;
            isAllowShow = true;
            // If either check fails, a cache is requested and isAllowShow stays true, so
            // didCacheInterstitial shows the ad on arrival.
            if (Chartboost.hasInterstitial(location) && isLoad) {
                sendAdShowData("0");
                Chartboost.showInterstitial(location);
                // Clearing the flag keeps a later cache callback from showing the ad a second
                // time.
                isAllowShow = false;
            } else {
                beforeLoad(activity, failAdListenter);
            }
    }

    @Override
    public void setAdStop(boolean isStop){
        Log.e("FullScreenChartboost", "setAdStop");
        // Stops didCacheInterstitial from showing the ad until the next showAd resets isAdStop.
        isAdStop = true;
    }

    @Override
    public void registFailListener(FailAdListenter faildAdListener){
        // Replaces the listener used for fallbacks by the delegate and the timer.
        failAdListenter = faildAdListener;
    }
}
