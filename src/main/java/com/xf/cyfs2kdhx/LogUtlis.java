/*
 * Writes each message at error level under one fixed tag.
 */
package com.xf.cyfs2kdhx;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtlis {

    private static String TAG = "XFGame";

    public static void log(String msg) {
        Log.e(TAG, msg);
    }
}
