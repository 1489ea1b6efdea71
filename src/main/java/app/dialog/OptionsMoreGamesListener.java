/*
 * Plays the click sound and hands the activity to LifecycleHelper.openMoreGames from the options
 * menu, leaving the menu open.
 */
package app.dialog;

import android.view.View;

import app.util.LifecycleHelper;
import app.core.game.services.AppServices;

class OptionsMoreGamesListener implements View.OnClickListener {
    final OptionsDialog owner;

    OptionsMoreGamesListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        LifecycleHelper.openMoreGames(owner.activity);
    }
}
