package com.raldalin.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad library's settings, one per process. The caller puts each adapter's ids into adIDsMap
 * under the adapter's fullname, or sets localshow to use the ad data saved on the device.
 */
public class AdManager {
    public static boolean debug = false;
    private static AdManager instance = null;
    public boolean localshow = false;
    /**
     * The instance outlives each test, so AdLibraryTest clears this map and localshow in setUp.
     */
    public Map<String, String> adIDsMap = new HashMap<>();

    /**
     * Synchronized so that two first callers cannot create two instances; context is not used.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }
}
