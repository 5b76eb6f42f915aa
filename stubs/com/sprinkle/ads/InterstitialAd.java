package com.sprinkle.ads;

import android.app.Activity;

import adstandin.PlaceholderAd;

/**
 * Stand-in for the Sprinkle SDK's interstitial: a blank placeholder (see PlaceholderAd) that is
 * shown once after it has loaded.
 */
public class InterstitialAd {
    private final Activity activity;
    private AdListener listener = null;
    private boolean loaded = false;

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void load() {
        PlaceholderAd.request(activity, new PlaceholderAd.Request() {
            @Override
            public void filled() {
                loaded = true;
                listener.onAdLoaded();
            }

            @Override
            public void failed() {
                listener.onAdFailedToLoad("no network connection");
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        PlaceholderAd.show(activity, new Runnable() {
            @Override
            public void run() {
                listener.onClick();
            }
        });
    }
}
