package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

/**
 * Stand-in for the store library's resources: only the listener the game hands to the store to
 * consume a paid purchase.
 */
public class Resources {
    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase,
                                        IabHelper.OnConsumeFinishedListener mConsumeFinishedlistener);
    }
}
