/*
 * Initializes Unity Ads with a game id and plays a video as soon as it is ready, if a show is
 * pending. showAd plays at once when UnityAds.isReady() is true. Otherwise it calls beforeLoad
 * with isAllowShow left true, so onUnityAdsReady does the showing. Errors re-run beforeLoad up to
 * three times, and a 10-second timer drops a pending show that has not become ready. Finish and
 * close events go to a static UnityAdListener shared by all instances, and cancelRequest is the
 * hook that closes the dialog and stops the ad.
 */
package com.raldalin.AdVideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.raldalin.FullScreen.UnityAdListener;
import com.raldalin.Tools.DataReadUtil;
import com.raldalin.Tools.Delegate;
import com.raldalin.Tools.FaildVideoListener;
import com.raldalin.core.AdManager;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Timer;
import java.util.TimerTask;

public class AdVideoUnity extends AdVideoAdapter {
    private static final String TAG = "FullScreenUnity";
    private Context mAppContext;
    private String mGameId;
    private boolean isDebug = true;
    private boolean isAdStop = false;
    /**
     * True while a show is pending; onUnityAdsReady plays only when this is true and isAdStop is
     * false, and the timeout clears it.
     */
    private boolean isAllowShow = false;
    private FaildVideoListener failAdListenter;
    /**
     * Non-zero while an initialize call awaits ready or error; the timer reads it to detect a
     * stalled load.
     */
    private long loadBeginTime = 0;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private int loadTime = 0;
    private String placementID = "PLACEMENT_ID";
    /**
     * Static, so whichever instance set it last receives finish and close reports from every
     * instance.
     */
    private static UnityAdListener udListener = null;
    /**
     * Cancelled here once the ad is ready or has failed, and by cancelRequest.
     */
    protected Dialog dialog;

    @Override
    public void beforeLoad(final Activity activity, final FaildVideoListener faildAdListener) {
        Log.i(TAG, "beforeLoad");
        if(AdManager.debug){
            Log.e("Hentai","beforeload");
        }
        failAdListenter = faildAdListener;
        loadBeginTime = System.currentTimeMillis();
        // The game id comes from the local ad data in local mode, else from adIDsMap; either way
        // UnityAds is initialized with it.
        if (AdManager.getInstance(activity).localshow) {
            mGameId = DataReadUtil.getAdData(activity, "Unity", "");
            if(AdManager.debug){Log.e("Hentai","localshow");}
        } else {
            // Outside local mode, the game id is looked up by this adapter's fullname.
            mGameId = AdManager.getInstance(activity).adIDsMap.get(fullname);
            if(AdManager.debug){Log.e("Hentai","game id is "+mGameId);}
        }
        UnityAds.initialize(activity, mGameId, new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {
                loadTime = 0;
                loadBeginTime = 0;
                if (mTimer != null) {
                    mTimer.cancel();
                }
                // A ready event with no pending show, or after a stop, only leaves the ad ready
                // for a later showAd.
                if (!isAllowShow || isAdStop) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                sendAdShowData("0");
                UnityAds.show(activity);
            }

            @Override
            public void onUnityAdsStart(String placementId) {
                if(AdManager.debug){Log.e("Hentai","unity adsStart");}
            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                if (udListener != null) {
                    if(AdManager.debug){Log.e("Hentai",fullname+"ud is not null");}
                    // Passes true for any finish state other than COMPLETED, such as a skipped
                    // video.
                    udListener.onVideoCompleted(finishState != UnityAds.FinishState.COMPLETED);
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                loadBeginTime = 0;
                if (mTimer != null) {
                    mTimer.cancel();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                loadTime++;
                // Errors 1 to 3 run initialize again with the same listener; the fourth resets the
                // count to zero.
                if (loadTime <= 3) {
                    beforeLoad(activity,failAdListenter);
                } else {
                    loadTime = 0;
                    if (failAdListenter != null && isAllowShow) {
                    }
                }
            }
        });
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Still loading after the timeout: stop showing when it arrives
                if (loadBeginTime > 0) {
                    // After 10 s with no ready or error, the pending show is dropped, so a late
                    // ready event does not start a video.
                    isAllowShow = false;
                    if (failAdListenter != null && isAllowShow) {
                    }
                }
            }
        };
        mTimer.schedule(mTimerTask, 10000);
    }

    @Override
    public void showAd(Activity activity){
        if (AdManager.debug) {
            Log.e("Hentai", fullname);
        }
            isAdStop = false;
            isAllowShow = true;
            if (UnityAds.isReady()) {
                sendAdShowData("0");
                if (AdManager.debug) {
                    Log.e("Hentai", "unity show");
                }
                UnityAds.show(activity);
                // Clearing the flag keeps a later ready event from playing the video a second
                // time.
                isAllowShow = false;
            } else {
                // isAllowShow stays true here, so onUnityAdsReady plays the video once it is
                // ready.
                beforeLoad(activity, failAdListenter);
            }
    }

    @Override
    public void setAdStop(boolean isStop){
        // Blocks the show in onUnityAdsReady until the next showAd resets isAdStop.
        isAdStop = true;
    }

    /**
     * If a dialog is open, it is cancelled, the ad is stopped and the dialog is dropped; the close
     * is reported to the shared listener whether or not a dialog existed.
     */
    public Delegate cancelRequest = new Delegate() {

        public void callback(String... Result) {
            if (dialog != null) {
                dialog.cancel();
                AdVideoUnity.this.setAdStop(true);
                dialog = null;
            }
            if (udListener != null) {
                udListener.onVideoClosed();
            }
        }
    };

    @Override
    public void setUnityListener(UnityAdListener unityAdListener){
        udListener = unityAdListener;
    }

    @Override
    public void registFailListener(FaildVideoListener faildAdListener){
        failAdListenter = faildAdListener;
    }
}
