/*
 * Shares from the game-over dialog by passing the web-link and chooser-title string resources to
 * ShareHelper.share after the click sound; the dialog stays open.
 */
package app.dialog;

import android.view.View;

import app.util.ShareHelper;
import app.core.game.services.AppServices;
import com.torvetro.woodblockpuzzle.R;

class ShareClickListener implements View.OnClickListener {
    final GameOverDialog owner;

    ShareClickListener(GameOverDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        ShareHelper.share(owner.activity, R.string.enlace_web, R.string.compartir_titulo_chooser);
    }
}
