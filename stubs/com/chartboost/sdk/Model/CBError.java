package com.chartboost.sdk.Model;

/**
 * Stand-in for the Chartboost SDK's error kinds.
 */
public class CBError {
    /**
     * Chartboost defines many more errors.
     */
    public enum CBImpressionError {
        INTERNET_UNAVAILABLE,
        IMPRESSION_ALREADY_VISIBLE
    }

    public enum CBClickError {
        URI_INVALID
    }
}
