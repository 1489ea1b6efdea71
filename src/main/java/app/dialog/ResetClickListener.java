/*
 * Handles the restart entry of the options menu by asking for confirmation through RestartDialog;
 * it keeps the game controller and the options dialog so that ResetRunnable can start a new game
 * and close the menu once the player confirms.
 */
package app.dialog;

import android.view.View;

import app.effects.GameController;
import app.core.game.services.AppServices;

class ResetClickListener implements View.OnClickListener {
    final OptionsDialog owner;
    final GameController handler;
    final android.support.v7.app.AlertDialog dialog;

    ResetClickListener(OptionsDialog owner,
                       GameController handler,
                       android.support.v7.app.AlertDialog dialog) {
        this.owner = owner;
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        RestartDialog.show(owner.activity, new ResetRunnable(this));
    }
}
