/*
 * Runnable that starts a new game; MainActivity passes it to the interstitial and game-over dialog
 * as the ad-closed callback.
 */
package com.torvetro.woodblockpuzzle.activities;

class GameStartTask implements Runnable {
    final MainActivity activity;

    GameStartTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.game.newGame();
    }
}
