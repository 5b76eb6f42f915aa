package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import adstandin.PlaceholderAd;

/**
 * Stand-in for the Unity Ads SDK: a video is a blank placeholder (see PlaceholderAd) that plays
 * to its end as soon as it is shown.
 */
public class UnityAds {
    public enum FinishState {
        COMPLETED
    }

    public enum UnityAdsError {
        NO_CONNECTION
    }

    private static final String PLACEMENT = "video";
    private static IUnityAdsListener listener = null;
    private static boolean ready = false;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        Log.i("UnityAds", "initialized with game id " + gameId);
        listener = unityAdsListener;
        ready = false;
        PlaceholderAd.request(activity, new PlaceholderAd.Request() {
            @Override
            public void filled() {
                ready = true;
                listener.onUnityAdsReady(PLACEMENT);
            }

            @Override
            public void failed() {
                listener.onUnityAdsError(UnityAdsError.NO_CONNECTION, "no network connection");
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // Unlike Unity Ads, which plays a video that may end skipped or in error, this plays none
        // and always reports a completed finish.
        PlaceholderAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(PLACEMENT);
                listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
            }
        });
    }
}
