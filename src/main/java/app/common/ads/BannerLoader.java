/*
 * Builds an ad request that marks the device named by a string resource as a test device, and
 * loads it into the given banner view.
 */
package app.common.ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner into its view.
 */
public class BannerLoader {

    public static void load(AdView adView, int testDeviceRes) {
        adView.loadAd(new AdRequest.Builder().addTestDevice(adView.getContext().getString(testDeviceRes)).build());
    }
}
