/*
 * Loads and shows rewarded video ads through the com.bytedance openadsdk SDK and reports ad events
 * to the game's JavaScript. A singleton creates the SDK's TTAdNative once and keeps the latest
 * Activity. AdPreloading reads the ad slot ID and reward fields, builds an AdSlot and requests a
 * video. When the load callback fires, it goes straight to AdPreshow, which shows the video on the
 * UI thread and attaches a listener whose callbacks each call send2JS. send2JS wraps an event
 * string in a javascript: call and hands it to MainActivity.xfGameHandler as message 0.
 */
package com.xf.cyfs2kdhx;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲广告工具类
 */
public class TTAdUtils {

    private static String TAG = "TTAdUtils";
    private static volatile TTAdUtils mTTAdUtils = null;
    private Activity mActivity;

    //穿山甲
    private TTAdNative mTTAdNative;

    /**
     * Runs only on the first getInstance call, so the permission request and the TTAdNative
     * creation happen once. The ad native is built from the application context rather than from
     * the Activity.
     */
    private TTAdUtils(Activity activity) {
        mActivity = activity;

        TTAdManager ttAdManager = TTAdManagerHolder.get();
        TTAdManagerHolder.get().requestPermissionIfNecessary(mActivity);
        mTTAdNative = ttAdManager.createAdNative(activity.getApplicationContext());
    }

    /**
     * The Activity passed last is kept for loading and showing ads, so a recreated Activity
     * replaces the destroyed one.
     */
    public static TTAdUtils getInstance(Activity activity) {
        if (mTTAdUtils == null) {
            synchronized (TTAdUtils.class) {
                if (mTTAdUtils == null) {
                    mTTAdUtils = new TTAdUtils(activity);
                }
            }
        }
        mTTAdUtils.mActivity = activity;
        return mTTAdUtils;
    }

    /**
     * rewardJson is a JSON string read for rewardName, rewardAmount and userID. If the ad ID
     * or any field cannot be read, the method returns without loading and without notifying JS.
     */
    public void AdPreloading(String rewardJson) {

        Log.e(TAG, "预加载视频" + rewardJson);
        String CodeID;
        String RewardName;
        String RewardAmount;
        String UserID;
        try {
            Log.e(TAG, "广告位ID：" + PlatformUtlis.GetCommonDataByTagName(mActivity, "ttAdid"));
            CodeID = PlatformUtlis.GetCommonDataByTagName(mActivity, "ttAdid");
            RewardName = PlatformUtlis.GetJsonValue(rewardJson, "rewardName");
            RewardAmount = PlatformUtlis.GetJsonValue(rewardJson, "rewardAmount");
            UserID = PlatformUtlis.GetJsonValue(rewardJson, "userID");
        } catch (Exception e) {
            return;
        }

        // RewardName and RewardAmount are only logged here; of the parsed JSON fields, only UserID
        // reaches the AdSlot.
        Log.e(TAG, "CodeID=" + CodeID + ",RewardName=" + RewardName + ",RewardAmount=" + RewardAmount);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CodeID)
                .setSupportDeepLink(true)
                .setUserID(UserID)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        // A successful load does not wait: onRewardVideoAdLoad shows the ad at once, so one
        // AdPreloading call both loads and plays a video. Load failures are only logged and
        // produce no event for JS.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "rewardVideoAd video cached");
            }

            // This overload is left empty; caching is logged only by the no-argument variant
            // above.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "rewardVideoAd loaded 广告类型：" + getAdType(ttRewardVideoAd.getRewardVideoAdType()));
                //展示广告,并传入广告展示的场景
                AdPreshow(ttRewardVideoAd);
            }
        });
    }

    /**
     * Receives the freshly loaded ad from the load callback. Each interaction callback below
     * forwards only an event name to XFSDK.adCallback, in the form "event=<name>,".
     */
    public void AdPreshow(TTRewardVideoAd ttRewardVideoAd) {
        // Showing is posted to the UI thread of the Activity passed last.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //展示广告,并传入广告展示的场景
                ttRewardVideoAd.showRewardVideoAd(mActivity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "");
            }
        });

        //设置广告的交互监听回调
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                send2JS("XFSDK.adCallback","event=onAdShow,");

            }

            @Override
            public void onAdVideoBarClick() {
                send2JS("XFSDK.adCallback","event=onAdVideoBarClick,");

            }

            @Override
            public void onAdClose() {
                send2JS("XFSDK.adCallback","event=onAdClose,");

            }

            @Override
            public void onVideoComplete() {
                send2JS("XFSDK.adCallback","event=onVideoComplete,");

            }

            @Override
            public void onVideoError() {
                send2JS("XFSDK.adCallback","event=onVideoError,");

            }

            // The verification flag, amount, name and error details are not forwarded; JS receives
            // only the event name.
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                send2JS("XFSDK.adCallback","event=onRewardVerify,");

            }

            @Override
            public void onSkippedVideo() {
                send2JS("XFSDK.adCallback","event=onSkippedVideo,");

            }
        });
    }

    /**
     * 返回广告类型
     */
    private String getAdType(int type) {
        // Used only for the load log line; types other than 0, 1 and 2 fall to the default label,
        // which carries the raw number.
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /***
     * 统一发送数据给JS
     */
    public static void send2JS(String functionName, String json) {
        // json is placed between double quotes without escaping, so it must not contain a double
        // quote or a backslash.
        LogUtlis.log("json:" + json);
        Bundle bundle = new Bundle();
        // Worked example: functionName XFSDK.adCallback with json event=onAdClose, yields
        // javascript:XFSDK.adCallback("event=onAdClose,"), sent under key data with what 0 to
        // MainActivity.xfGameHandler.
        bundle.putString("data", "javascript:" + functionName + "(\"" + json + "\")");
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 0;
        MainActivity.xfGameHandler.sendMessage(msg);
    }

}
