package com.doodlemobile.gamecenter.billing.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the store library's billing helper. No store is reached: a consume finishes on
 * the main looper, after the call returns.
 */
public class IabHelper {
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, boolean success);
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, true);
            }
        });
    }
}
