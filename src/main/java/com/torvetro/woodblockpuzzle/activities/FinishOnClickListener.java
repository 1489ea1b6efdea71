/*
 * Click handler for the load error dialog's only button. It ignores which dialog or button fired
 * and finishes the activity held by the LoadErrorDialogTask that created it.
 */
package com.torvetro.woodblockpuzzle.activities;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final LoadErrorDialogTask loadErrorTask;

    FinishOnClickListener(LoadErrorDialogTask loadErrorTask) {
        this.loadErrorTask = loadErrorTask;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        loadErrorTask.activity.finish();
    }
}
