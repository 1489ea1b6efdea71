package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

/**
 * The branch follows hasAdsRemoved(): when true the rewarded video is shown if loaded, otherwise
 * the game simply continues.
 */
class ContinueClickListener implements View.OnClickListener {
    final ContinueDialog owner;
    final android.support.v7.app.AlertDialog dialog;

    ContinueClickListener(ContinueDialog owner, android.support.v7.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        if (owner.activity.hasAdsRemoved()) {
            // Skips the video when none was supplied or it is not ready, and the dialog still
            // closes.
            if (owner.rewardedAd != null && owner.rewardedAd.isLoaded()) {
                owner.rewardedAd.show();
            }
        } else {
            owner.activity.onContinueResult(true);
        }
        dialog.dismiss();
    }
}
