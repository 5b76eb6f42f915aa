package com.raldalin.Tools;

import com.raldalin.AdBanner.AdBannerAdapter;

/**
 * Told when a banner adapter gives up loading while its banner is to be shown, so another banner can be shown.
 */
public interface FaildBannerListener {
    /**
     * adapter is the banner that failed, so the listener can choose some other banner.
     */
    void showOtherBannerAd(AdBannerAdapter adapter);
}
