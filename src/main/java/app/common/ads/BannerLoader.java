package app.common.ads;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

/**
 * Loads a banner into its view.
 */
public class BannerLoader {

    public static void load(AdView adView, int testDeviceRes) {
        adView.a(new d_2.a_2().b(adView.getContext().getString(testDeviceRes)).a());
    }
}
