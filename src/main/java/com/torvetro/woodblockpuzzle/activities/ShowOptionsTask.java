/*
 * Runnable that opens the options dialog for the current game and plays the click sound only when
 * showOptions returns true.
 */
package com.torvetro.woodblockpuzzle.activities;

import app.core.game.services.AppServices;

class ShowOptionsTask implements Runnable {
    final MainActivity activity;

    ShowOptionsTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.optionsDialog.showOptions(activity.game)) {
            AppServices.click.play();
        }
    }
}
