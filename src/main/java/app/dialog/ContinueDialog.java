package app.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.torvetro.woodblockpuzzle.R;
import com.torvetro.woodblockpuzzle.activities.MainActivity;
import com.google.android.gms.ads.d_2;

/**
 * Shows the continue offer and listens to the rewarded video; the sound flag set on close depends
 * on whether a reward arrived.
 */
public class ContinueDialog implements com.google.android.gms.ads.f.d {

    MainActivity activity;
    com.google.android.gms.ads.f.c rewardedAd;
    private boolean rewarded;


    public ContinueDialog(MainActivity activity, com.google.android.gms.ads.f.c rewardedAd) {
        this.activity = activity;
        this.rewardedAd = rewardedAd;
        // With no rewarded ad nothing loads, and the continue button then only dismisses.
        if (this.rewardedAd != null) {
            // Register as listener and start loading the rewarded video
            this.rewardedAd.a(this);
            d_2.a_2 adRequestBuilder = new d_2.a_2();
            adRequestBuilder.b("TEST_DEVICE_ID_PLACEHOLDER");
            // Both test device ids are added to the request before the video id is loaded.
            adRequestBuilder.b(activity.getString(R.string.test_device_id));
            d_2 adRequest = adRequestBuilder.a();
            this.rewardedAd.a(activity.getString(R.string.rewarded_video_id), adRequest);
        }
        rewarded = false;
    }

    /**
     * Runs when the video closes: sound is enabled only if a reward callback fired first.
     */
    @Override
    public void K() {
        activity.setSoundEnabled(rewarded);
    }

    @Override
    public void y() {

    }

    @Override
    public void i() {

    }

    @Override
    public void a(int i) {

    }

    @Override
    public void j() {

    }

    @Override
    public void O() {

    }

    @Override
    public void L() {

    }

    /**
     * Records the reward so the later close callback can act on it.
     */
    @Override
    public void a(com.google.android.gms.ads.f.b_2 reward) {
        rewarded = true;
    }

    public void showContinueDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view;
        if (activity.hasAdsRemoved()) {
            view = inflater.inflate(R.layout.dialogo_continuar, null);
        } else {
            view = inflater.inflate(R.layout.dialogo_continuar_no_ads, null);
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.EstiloDialogos);
        builder.setView(view);
        builder.setCancelable(false);

        android.support.v7.app.AlertDialog alertDialog = builder.create();

        View continueButton = view.findViewById(R.id.boton_continuar);
        continueButton.setOnClickListener(new ContinueClickListener(this, alertDialog));

        View noContinueButton = view.findViewById(R.id.boton_no_continuar);
        noContinueButton.setOnClickListener(new NoContinueClickListener(this, alertDialog));

        // Cleared on every show so a reward from an earlier offer cannot carry over.
        rewarded = false;

        // The layout and listeners are built even when the activity is finishing; only showing is
        // skipped.
        if (activity != null && !activity.isFinishing()) {
            alertDialog.show();
        }
    }
}
