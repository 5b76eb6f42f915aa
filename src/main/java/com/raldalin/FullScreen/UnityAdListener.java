package com.raldalin.FullScreen;

/**
 * Hears how a rewarded video ended.
 */
public interface UnityAdListener {
    /**
     * In AdLibraryTest a played video always reports skipped as false.
     */
    void onVideoCompleted(boolean skipped);

    void onVideoClosed();
}
