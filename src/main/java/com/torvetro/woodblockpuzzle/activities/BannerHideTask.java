/*
 * Runnable run on the UI thread that hides the banner, then refreshes the remove-ads button in the
 * options and game-over dialogs.
 */
package com.torvetro.woodblockpuzzle.activities;

class BannerHideTask implements Runnable {
    final MainActivity activity;

    BannerHideTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideBanner();
        activity.optionsDialog.refreshRemoveAdsButton();
        activity.gameOverDialog.refreshRemoveAdsButton();
    }
}
