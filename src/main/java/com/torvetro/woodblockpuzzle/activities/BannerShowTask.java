/*
 * Runnable run on the UI thread that shows the banner, then refreshes the remove-ads button in the
 * options and game-over dialogs.
 */
package com.torvetro.woodblockpuzzle.activities;

class BannerShowTask implements Runnable {
    final MainActivity activity;

    BannerShowTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBanner();
        activity.optionsDialog.refreshRemoveAdsButton();
        activity.gameOverDialog.refreshRemoveAdsButton();
    }
}
