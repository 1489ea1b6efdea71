/*
 * Creates an interstitial for the activity, takes its ad unit id from a string resource, hooks the
 * close callback and starts loading before returning the ad, which the caller shows later.
 */
package app.common.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad whose closing runs the given task.
 */
public class InterstitialLoader {

    public static InterstitialAd load(Activity activity, int adUnitRes, int testDeviceRes, final Runnable onClosed) {
        InterstitialAd interstitial = new InterstitialAd(activity);
        interstitial.setAdUnitId(activity.getString(adUnitRes));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // onClosed is not checked for null, so a null task throws here when the ad closes.
                onClosed.run();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().addTestDevice(activity.getString(testDeviceRes)).build());
        return interstitial;
    }
}
