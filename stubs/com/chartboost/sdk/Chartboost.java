/*
 * Imitates Chartboost interstitials with blank full-screen dialogs. startWithAppId only records
 * the activity and logs the id, and a cache request succeeds exactly when the device reports a
 * connection, unlike the real SDK, which contacts its servers.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

import adstandin.PlaceholderAd;

/**
 * Stand-in for the Chartboost SDK: interstitials are blank placeholders (see PlaceholderAd),
 * cached per location and reported to the one delegate set.
 */
public class Chartboost {
    private static Activity host = null;
    private static ChartboostDelegate delegate = null;
    private static final Set<String> cached = new HashSet<>();

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        host = activity;
        Log.i("Chartboost", "started with app id " + appId);
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void onCreate(Activity activity) {
        host = activity;
    }

    public static void onStart(Activity activity) {
        host = activity;
    }

    public static void cacheInterstitial(final String location) {
        if (!delegate.shouldRequestInterstitial(location)) {
            return;
        }
        PlaceholderAd.request(host, new PlaceholderAd.Request() {
            @Override
            public void filled() {
                cached.add(location);
                delegate.didCacheInterstitial(location);
            }

            @Override
            public void failed() {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INTERNET_UNAVAILABLE);
            }
        });
    }

    public static boolean hasInterstitial(String location) {
        return cached.contains(location);
    }

    public static void showInterstitial(final String location) {
        if (!hasInterstitial(location) || !delegate.shouldDisplayInterstitial(location)) {
            return;
        }
        cached.remove(location);
        PlaceholderAd.show(host, new Runnable() {
            @Override
            public void run() {
                delegate.didClickInterstitial(location);
            }
        });
        delegate.didDisplayInterstitial(location);
    }
}
