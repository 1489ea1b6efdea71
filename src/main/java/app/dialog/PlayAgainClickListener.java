/*
 * Handles the play-again button of the game-over dialog, closing the dialog and clearing
 * GameOverDialog's reference before deciding what comes next.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

/**
 * Replays the game, showing the interstitial first when the hasAdsRemoved() branch allows and one
 * is loaded.
 */
class PlayAgainClickListener implements View.OnClickListener {
    final GameOverDialog owner;
    final android.support.v7.app.AlertDialog dialog;
    final com.google.android.gms.ads.InterstitialAd interstitial;
    final Runnable onPlayAgain;

    PlayAgainClickListener(GameOverDialog owner,
                           android.support.v7.app.AlertDialog dialog,
                           com.google.android.gms.ads.InterstitialAd interstitial,
                           Runnable onPlayAgain) {
        this.owner = owner;
        this.dialog = dialog;
        this.interstitial = interstitial;
        this.onPlayAgain = onPlayAgain;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        dialog.dismiss();
        // Cleared first so refreshRemoveAdsButton stops touching the dismissed dialog.
        owner.dialog = null;
        // When hasAdsRemoved() is true and the interstitial is loaded, it is shown and onPlayAgain
        // is skipped; in every other case, including a null interstitial, onPlayAgain runs if one
        // was supplied.
        if (owner.activity.hasAdsRemoved()) {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
                return;
            }
        }
        if (onPlayAgain != null) {
            onPlayAgain.run();
        }
    }
}
