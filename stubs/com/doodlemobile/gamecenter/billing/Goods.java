package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

/**
 * Stand-in for the store library's goods: one SKU the game sells. The store calls
 * onPurchaseSuccess once a paid purchase of it has been consumed.
 */
public abstract class Goods {
    public final String sku;

    public Goods(String sku) {
        this.sku = sku;
    }

    public abstract void onPurchaseSuccess(Purchase purchase);
}
