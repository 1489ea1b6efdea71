/*
 * Handles the close button of the options dialog: dismisses it and clears OptionsDialog's
 * reference, since dismissing alone would leave showOptions refusing every later request.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

class OptionsCancelListener implements View.OnClickListener {
    final OptionsDialog owner;
    final android.support.v7.app.AlertDialog dialog;

    OptionsCancelListener(OptionsDialog owner,
                          android.support.v7.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        dialog.dismiss();
        owner.dialog = null;
    }
}
