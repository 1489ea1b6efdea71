package com.google.android.gms.ads.f;

/** Stand-in for the reward of Google's rewarded video. */
public class b_2 {
}
