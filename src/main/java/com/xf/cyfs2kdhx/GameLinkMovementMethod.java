/*
 * Hands out one lazily created LinkMovementMethod subclass instance, reused on later requests, so
 * clickable spans in text views respond to taps.
 */
package com.xf.cyfs2kdhx;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * 协议链接点击
 */
public class GameLinkMovementMethod extends LinkMovementMethod {

    private static GameLinkMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new GameLinkMovementMethod();
        }
        return sInstance;
    }
}
