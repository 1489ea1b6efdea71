/*
 * Applies a tap on the options sound switch by reading its new state, inverting it into a
 * sound-enabled value and storing that both in the app settings and in the activity's private
 * preferences.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.core.game.services.AppServices;

class SoundToggleListener implements View.OnClickListener {
    final OptionsDialog owner;
    final android.widget.Switch soundSwitch;

    SoundToggleListener(OptionsDialog owner,
                        android.widget.Switch soundSwitch) {
        this.owner = owner;
        this.soundSwitch = soundSwitch;
    }

    @Override
    public void onClick(View view) {
        // Checked means muted, so a checked switch gives soundEnabled false and an unchecked one
        // gives true.
        boolean soundEnabled = !soundSwitch.isChecked();
        AppServices.get(owner.activity).settings().setSoundEnabled(soundEnabled);
        AppServices.click.play();
        SharedPreferences sharedPreferences = owner.activity.getPreferences(Context.MODE_PRIVATE);
        // apply() saves asynchronously; the value stored is the same one just given to the
        // settings.
        sharedPreferences.edit().putBoolean("com.torvetro.woodblockpuzzle.preferences_sonido", soundEnabled).apply();
    }
}
