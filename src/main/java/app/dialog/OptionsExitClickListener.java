/*
 * Handles the exit entry of the options menu by opening ExitDialog; the menu stays open underneath
 * and is closed, together with the activity, by ExitConfirmRunnable only if the player confirms.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

class OptionsExitClickListener implements View.OnClickListener {
    final OptionsDialog owner;
    final android.support.v7.app.AlertDialog dialog;

    OptionsExitClickListener(OptionsDialog owner,
                             android.support.v7.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        ExitDialog.show(owner.activity, new ExitConfirmRunnable(this));
    }
}
