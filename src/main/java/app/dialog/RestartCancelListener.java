/*
 * Handles No on the restart confirmation: plays the click sound and closes only that confirmation,
 * leaving the options menu and the game unchanged.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

final class RestartCancelListener implements View.OnClickListener {
    final android.support.v7.app.AlertDialog dialog;

    RestartCancelListener(android.support.v7.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        dialog.dismiss();
    }
}
