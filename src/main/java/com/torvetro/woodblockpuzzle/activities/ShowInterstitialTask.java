package com.torvetro.woodblockpuzzle.activities;

class ShowInterstitialTask implements Runnable {
    final MainActivity activity;

    ShowInterstitialTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With hasAdsRemoved true and no ready interstitial, the game is made inactive instead of
        // showing the continue dialog.
        if (activity.hasAdsRemoved()) {
            if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
                activity.interstitialHelper.showContinueDialog();
            } else {
                activity.game.onContinueResult(false);
            }
        } else {
            activity.interstitialHelper.showContinueDialog();
        }
    }
}
