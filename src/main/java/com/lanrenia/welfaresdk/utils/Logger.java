/*
 * Writes info-level logcat lines for SDK messages under the one tag WelfareSDK.
 */
package com.lanrenia.welfaresdk.utils;

import android.util.Log;

/**
 * SDK日志，统一使用一个TAG
 */
public class Logger {
    private static final String TAG = "WelfareSDK";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
