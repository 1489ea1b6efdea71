/*
 * Shares from the options menu by passing the web-link and chooser-title string resources to
 * ShareHelper.share after the click sound; the menu stays open.
 */
package app.dialog;

import android.view.View;

import app.util.ShareHelper;
import app.core.game.services.AppServices;
import com.torvetro.woodblockpuzzle.R;

class OptionsShareListener implements View.OnClickListener {
    final OptionsDialog owner;

    OptionsShareListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        ShareHelper.share(owner.activity, R.string.enlace_web, R.string.compartir_titulo_chooser);
    }
}
