package com.google.android.gms.ads;

/** Stand-in for the listener of Google's interstitial ad: told when the ad closes. */
public abstract class AdListener {

    /**
     * The only callback here; Google's AdListener has several more.
     */
    public void onAdClosed() {
    }
}
