package com.google.android.gms.ads.reward;

/** Stand-in for the reward of Google's rewarded video. */
public class RewardItem {
}
