package com.torvetro.woodblockpuzzle.activities;

/**
 * Decides between offering the continue dialog and ending the game without it.
 */
class ShowContinueTask implements Runnable {
    final MainActivity activity;

    ShowContinueTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With hasAdsRemoved true and no loaded rewarded video, the game does not continue instead of
        // showing the continue dialog.
        if (activity.hasAdsRemoved()) {
            if (activity.rewardedVideoAd != null && activity.rewardedVideoAd.isLoaded()) {
                activity.continueDialog.showContinueDialog();
            } else {
                // False tells the game that no continue will happen.
                activity.game.onContinueResult(false);
            }
        } else {
            activity.continueDialog.showContinueDialog();
        }
    }
}
