package app.common.ads;

import android.app.Activity;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.h;

/**
 * Loads an interstitial ad whose closing runs the given task.
 */
public class InterstitialLoader {

    public static h load(Activity activity, int adUnitRes, int testDeviceRes, Runnable onClosed) {
        h interstitial = new h(activity, activity.getString(adUnitRes));
        interstitial.a(onClosed);
        interstitial.a(new d_2.a_2().b(activity.getString(testDeviceRes)).a());
        return interstitial;
    }
}
