// Stand-in for the ad SDK's manager: no registry serves the SDK and an ad service is not rebuilt.
// Its ad natives serve a stand-in ad for any non-empty code id, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdManager {

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(adSlot.getCodeId())) {
                            listener.onError(40006, "empty code id");
                            return;
                        }
                        TTRewardVideoAd ad = new TTRewardVideoAd(handler);
                        listener.onRewardVideoAdLoad(ad);
                        listener.onRewardVideoCached();
                        listener.onRewardVideoCached(ad);
                    }
                });
            }
        };
    }
}
