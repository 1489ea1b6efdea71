/*
 * Plays the click sound and hands the activity to LifecycleHelper.openMoreGames from the game-over
 * dialog, which stays open.
 */
package app.dialog;

import android.view.View;

import app.util.LifecycleHelper;
import app.core.game.services.AppServices;

class MoreGamesClickListener implements View.OnClickListener {
    final GameOverDialog owner;

    MoreGamesClickListener(GameOverDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        LifecycleHelper.openMoreGames(owner.activity);
    }
}
