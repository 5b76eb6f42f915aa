package com.raldalin.Tools;

import com.raldalin.FullScreen.FullScreenAdapter;

/**
 * Told when a full-screen adapter gives up loading while a show is pending, so another ad can be shown.
 */
public interface FailAdListenter {
    /**
     * adapter is the one that failed, so the listener can choose some other ad.
     */
    void showOtherAd(FullScreenAdapter adapter);
}
