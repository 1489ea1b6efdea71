/*
 * Handles Yes on the restart confirmation: closes the confirmation first and then runs the
 * callback, which for the options menu is ResetRunnable starting a new game.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

final class RestartConfirmListener implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final Runnable onConfirm;

    RestartConfirmListener(android.support.v7.app.AlertDialog dialog, Runnable onConfirm) {
        this.dialog = dialog;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        dialog.dismiss();
        onConfirm.run();
    }
}
