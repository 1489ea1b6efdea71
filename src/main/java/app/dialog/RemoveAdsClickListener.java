package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

/**
 * Opens the ads-removal purchase flow and leaves the game-over dialog open.
 */
class RemoveAdsClickListener implements View.OnClickListener {
    final GameOverDialog owner;

    RemoveAdsClickListener(GameOverDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        owner.activity.buyAdsRemoval();
    }
}
