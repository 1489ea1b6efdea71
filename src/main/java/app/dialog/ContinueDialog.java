/*
 * Offers the player a chance to continue by building a non-cancelable dialog whose two buttons go
 * to ContinueClickListener and NoContinueClickListener, while this object also listens to a
 * rewarded video it starts loading when constructed. The rewarded flag is the state shared by
 * these paths: showContinueDialog clears it, onRewarded sets it, and onRewardedVideoAdClosed hands
 * it to the activity's onContinueResult. Construction must come before showing the offer, because
 * registering the listener and requesting the ad happen only in the constructor.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.torvetro.woodblockpuzzle.R;
import com.torvetro.woodblockpuzzle.activities.MainActivity;
import com.google.android.gms.ads.AdRequest;

/**
 * Shows the continue offer and listens to the rewarded video; the continue result given on close
 * depends on whether a reward arrived.
 */
public class ContinueDialog implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

    MainActivity activity;
    /**
     * May be null; the constructor and ContinueClickListener both check for null before using it.
     */
    com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd;
    /**
     * Set by onRewarded and read on close; cleared at construction and again on each showing, so a
     * reward from an earlier offer is not carried over.
     */
    private boolean rewarded;


    /**
     * When rewardedAd is null nothing is registered or loaded, and the continue button can then
     * never show a video.
     */
    public ContinueDialog(MainActivity activity, com.google.android.gms.ads.reward.RewardedVideoAd rewardedAd) {
        this.activity = activity;
        this.rewardedAd = rewardedAd;
        if (this.rewardedAd != null) {
            // Register as listener and start loading the rewarded video
            this.rewardedAd.setRewardedVideoAdListener(this);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
            adRequestBuilder.addTestDevice(activity.getString(R.string.test_device_id));
            AdRequest adRequest = adRequestBuilder.build();
            // The ad unit id comes from string resources; loading is asynchronous, and
            // ContinueClickListener later checks isLoaded before showing.
            this.rewardedAd.loadAd(activity.getString(R.string.rewarded_video_id), adRequest);
        }
        rewarded = false;
    }

    /**
     * Runs when the video closes: the game continues only if a reward callback fired first.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        // If the video is closed before onRewarded fires, the flag is still false and false is
        // passed.
        activity.onContinueResult(rewarded);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
        // Only this callback sets the flag to true; the empty callbacks above leave it unchanged.
        rewarded = true;
    }

    public void showContinueDialog() {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view;
        // Both layouts must contain the boton_continuar and boton_no_continuar ids, since the
        // lookups below are used without a null check.
        if (activity.hasAdsRemoved()) {
            view = inflater.inflate(R.layout.dialogo_continuar, null);
        } else {
            view = inflater.inflate(R.layout.dialogo_continuar_no_ads, null);
        }
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.EstiloDialogos);
        builder.setView(view);
        // Not cancelable, so the dialog closes only through its two buttons.
        builder.setCancelable(false);

        android.support.v7.app.AlertDialog alertDialog = builder.create();

        View continueButton = view.findViewById(R.id.boton_continuar);
        continueButton.setOnClickListener(new ContinueClickListener(this, alertDialog));

        View noContinueButton = view.findViewById(R.id.boton_no_continuar);
        noContinueButton.setOnClickListener(new NoContinueClickListener(this, alertDialog));

        // Reset before showing so that only a reward earned during this offer counts.
        rewarded = false;

        // Skipped while the activity is finishing; then no button can be pressed and this dialog
        // produces no continue result.
        if (activity != null && !activity.isFinishing()) {
            alertDialog.show();
        }
    }
}
