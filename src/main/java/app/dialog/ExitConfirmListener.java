/*
 * Handles Yes on the exit confirmation: it dismisses the confirmation before running the supplied
 * callback, so the callback runs with the confirmation already closed.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

final class ExitConfirmListener implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;
    final Runnable onConfirm;

    ExitConfirmListener(android.support.v7.app.AlertDialog dialog, Runnable onConfirm) {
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
