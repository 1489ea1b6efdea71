/*
 * Handles No on the exit confirmation built by ExitDialog: plays the click sound and dismisses
 * only that confirmation, leaving the dialog beneath it open.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

final class ExitCancelListener implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;

    ExitCancelListener(android.support.v7.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        dialog.dismiss();
    }
}
