package com.doodlemobile.gamecenter.billing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

/**
 * Stand-in for the store service. No store can be reached here, so every purchase answers unpaid
 * and delivers nothing, unless a test has called setPaid(true).
 */
public class Store {
    private static boolean paid = false;

    /** For tests only: makes the purchases that follow paid (true) or unpaid (false). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Joins the store with the game's key and goods. A message on the returned Handler whose what
     * is i buys goods[i]: a paid purchase goes to consumeListener, and once consumed to the goods.
     */
    public static Handler join(String publicKey, final Goods[] goods,
                               final Resources.InAppBillingStartConsumeListener consumeListener) {
        final IabHelper helper = new IabHelper();
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                final Goods item = goods[msg.what];
                if (!paid) {
                    Log.i("Store", "purchase of " + item.sku + " was not paid");
                    return;
                }
                consumeListener.onInAppBillingStartConsume(helper, new Purchase(item.sku),
                        new IabHelper.OnConsumeFinishedListener() {
                            @Override
                            public void onConsumeFinished(Purchase purchase, boolean success) {
                                if (success) {
                                    item.onPurchaseSuccess(purchase);
                                }
                            }
                        });
            }
        };
    }
}
