package com.raldalin.Tools;

import android.content.Context;
import android.preference.PreferenceManager;

public class DataReadUtil {
    /**
     * The ad data saved on the device for the named ad network, or defValue when none is saved.
     */
    public static String getAdData(Context context, String name, String defValue) {
        // This is the file AdLibraryTest.saveAdData writes. A name that was never saved gives
        // defValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(name, defValue);
    }
}
