/*
 * Runnable that offers the rating dialog. When that dialog does not appear, it goes straight to
 * the game-over dialog with the score's max and current value, the interstitial and the ad-closed
 * callback.
 */
package com.torvetro.woodblockpuzzle.activities;

import app.effects.ProgressCounter;
import app.util.RateDialog;

import com.torvetro.woodblockpuzzle.R;

class RatingRequestTask implements Runnable {
    final MainActivity activity;

    RatingRequestTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A false return means no rating dialog appeared, so the game-over dialog is shown here;
        // otherwise RatingResultListener shows it once the user answers.
        if (!RateDialog.showRateDialog(activity, 6,
                R.string.enlace_market, R.string.enlace_web,
                R.string.idioma_pedir_puntuacion, new RatingResultListener(this))) {
            final ProgressCounter progress = activity.game.getScore();
            activity.gameOverDialog.showGameOver(progress.getMax(), progress.getValue(),
                    activity.interstitial, activity.adClosedCallback);
        }
    }
}
