/*
 * Opens PrivacidadActivity from the options menu with an explicit intent after the click sound;
 * the menu is not dismissed and stays held by OptionsDialog.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.core.game.services.AppServices;
import com.torvetro.woodblockpuzzle.activities.PrivacidadActivity;

class OptionsPrivacyListener implements View.OnClickListener {
    final OptionsDialog owner;

    OptionsPrivacyListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppServices.click.play();
        Intent intent = new Intent(owner.activity, PrivacidadActivity.class);
        owner.activity.startActivity(intent);
    }
}
