package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for Google's mobile ads entry point: initialising does nothing, and it hands out the
 * one rewarded video.
 */
public class MobileAds {
    private static final RewardedVideoAd REWARDED_VIDEO = new RewardedVideoAd();

    public static void initialize(Context context, String appId) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return REWARDED_VIDEO;
    }
}
