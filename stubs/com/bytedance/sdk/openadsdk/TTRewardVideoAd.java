// Stand-in for the ad SDK's rewarded video: no registry serves the SDK and an ad service is not
// rebuilt. Showing it plays nothing; it posts show, complete, reward and close to the main looper,
// unless the Activity given is destroyed, as no ad can be shown on it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;

public class TTRewardVideoAd {
    private final Handler mHandler;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(Handler handler) {
        mHandler = handler;
    }

    public int getRewardVideoAdType() {
        return 0;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scene) {
        if (activity.isDestroyed()) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
                mListener.onVideoComplete();
                mListener.onRewardVerify(true, 0, "", 0, "");
                mListener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
