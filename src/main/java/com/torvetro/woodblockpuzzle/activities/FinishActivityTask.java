/*
 * Runnable that finishes its MainActivity; onBackPressed hands one to the exit dialog to run.
 */
package com.torvetro.woodblockpuzzle.activities;

class FinishActivityTask implements Runnable {
    final MainActivity activity;

    FinishActivityTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
