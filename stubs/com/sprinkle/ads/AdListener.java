package com.sprinkle.ads;

/**
 * Stand-in for the Sprinkle SDK's ad listener.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String errorInfo);

    void onClick();
}
