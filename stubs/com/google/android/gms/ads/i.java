package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's mobile ads entry point: initialising does nothing, and it hands out the
 * one rewarded video.
 */
public class i {
    private static final com.google.android.gms.ads.f.c REWARDED_VIDEO = new com.google.android.gms.ads.f.c();

    public static void a(Context context, String appId) {
    }

    public static com.google.android.gms.ads.f.c a(Context context) {
        return REWARDED_VIDEO;
    }
}
