package app.dialog;

import android.view.View;

import app.core.game.services.AppServices;

/**
 * Declining dismisses first, then tells the activity the game does not continue.
 */
class NoContinueClickListener implements View.OnClickListener {
    final ContinueDialog owner;
    final android.support.v7.app.AlertDialog dialog;

    NoContinueClickListener(ContinueDialog owner, android.support.v7.app.AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        dialog.dismiss();
        owner.activity.onContinueResult(false);
    }
}
