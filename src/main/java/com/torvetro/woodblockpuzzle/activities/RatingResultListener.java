/*
 * Rating dialog callback that ignores the result and shows the game-over dialog with the same
 * arguments RatingRequestTask uses when no rating dialog appears.
 */
package com.torvetro.woodblockpuzzle.activities;

import app.effects.ProgressCounter;
import app.util.RateDialog;

class RatingResultListener implements RateDialog.Callback {
    final RatingRequestTask requestTask;

    RatingResultListener(RatingRequestTask requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public void onResult(final RateDialog.Result result) {
        // The score is read when the answer arrives, not when the rating dialog was opened.
        final ProgressCounter progress = requestTask.activity.game.getScore();
        requestTask.activity.gameOverDialog.showGameOver(progress.getMax(), progress.getValue(),
                requestTask.activity.interstitial, requestTask.activity.adClosedCallback);
    }
}
