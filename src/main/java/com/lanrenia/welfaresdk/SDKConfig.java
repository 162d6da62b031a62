/*
 * Keeps one process-wide instance whose mActivity init sets and wxResponse toasts on.
 */
package com.lanrenia.welfaresdk;

import android.app.Activity;

/**
 * SDK的全局状态，整个进程共用一个实例
 */
public class SDKConfig {
    private static final SDKConfig INTERNAL = new SDKConfig();

    public Activity mActivity;//当前前台的Activity，SPUtil用它读写

    public static SDKConfig getInternal() {
        return INTERNAL;
    }
}
