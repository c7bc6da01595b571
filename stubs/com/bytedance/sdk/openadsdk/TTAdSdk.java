// Stand-in for the ad SDK's entry point: no registry serves the SDK and an ad service is not rebuilt.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
