package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

/**
 * Opens the ads-removal purchase flow from the options screen.
 */
class OptionsRemoveAdsListener implements View.OnClickListener {
    final OptionsDialog owner;

    OptionsRemoveAdsListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        owner.activity.buyAdsRemoval();
    }
}
