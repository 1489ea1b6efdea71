/*
 * Handles the exit button of the game-over dialog by asking for confirmation through ExitDialog;
 * the ExitRunnable it passes reads this listener's owner and dialog fields once the player
 * confirms.
 */
package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

class ExitClickListener implements View.OnClickListener {
    final GameOverDialog owner;
    final android.support.v7.app.AlertDialog dialog;

    ExitClickListener(GameOverDialog owner,
                      android.support.v7.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        ExitDialog.show(owner.activity, new ExitRunnable(this));
    }
}
