/*
 * Runnable that removes the splash view from the main layout and lets the game view take touches
 * again.
 */
package com.torvetro.woodblockpuzzle.activities;

class HidePresentationTask implements Runnable {
    final MainActivity activity;

    HidePresentationTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // After the first run, presentationView is null, so any later run does nothing.
        if (activity.presentationView != null) {
            activity.mainLayout.removeView(activity.presentationView);
            activity.presentationView = null;
            activity.gameView.setTouchable(true);
        }
    }
}
