/*
 * Runnable that shows an error dialog on its activity. The dialog has a single button, and that
 * button finishes the activity through FinishOnClickListener.
 */
package com.torvetro.woodblockpuzzle.activities;

import com.torvetro.woodblockpuzzle.R;

class LoadErrorDialogTask implements Runnable {
    final MainActivity activity;

    LoadErrorDialogTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        // Without this, the back key or a tap outside would dismiss the dialog and leave the
        // activity running with no game loaded.
        builder.setCancelable(false);
        builder.setTitle(R.string.dialogo_error_carga_titulo);
        builder.setMessage(R.string.dialogo_error_carga_mensaje);
        builder.setPositiveButton(R.string.dialogo_error_OK, new FinishOnClickListener(this));
        builder.show();
    }
}
