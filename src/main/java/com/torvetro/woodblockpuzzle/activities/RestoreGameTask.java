package com.torvetro.woodblockpuzzle.activities;

import app.core.game.services.AppServices;

class RestoreGameTask implements Runnable {
    final MainActivity activity;

    RestoreGameTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The sound plays only when showOptions returns true.
        if (activity.soundPlayer.showOptions(activity.game)) {
            AppServices.click.play();
        }
    }
}
