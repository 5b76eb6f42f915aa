package com.doodlemobile.gamecenter.billing.util;

/**
 * Stand-in for the store library's record of one paid purchase of a SKU.
 */
public class Purchase {
    public final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }
}
