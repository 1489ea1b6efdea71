/*
 * Shows the options menu with sound, restart, exit, share, more games, privacy and ads-removal
 * controls, each wired to a listener that receives this object. The dialog field acts as an open
 * flag: while it is non-null, showOptions returns false without building anything. The cancel
 * listener, the close button, ResetRunnable and ExitConfirmRunnable each set it back to null,
 * which lets the menu open again.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;

import app.effects.GameController;
import app.core.game.services.AppServices;
import com.torvetro.woodblockpuzzle.R;
import com.torvetro.woodblockpuzzle.activities.MainActivity;

public class OptionsDialog {

    MainActivity activity;
    /**
     * Non-null from the moment showOptions builds a dialog until one of the closing paths clears
     * it.
     */
    android.support.v7.app.AlertDialog dialog;

    public OptionsDialog(MainActivity activity) {
        this.activity = activity;
        this.dialog = null;
    }

    /**
     * Does nothing when no menu is held; otherwise sets the button visible when hasAdsRemoved() is
     * true and gone when false.
     */
    public void refreshRemoveAdsButton() {
        android.support.v7.app.AlertDialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }
        View removeAdsButton = dialog.findViewById(R.id.remove_ads_button);
        if (removeAdsButton != null) {
            removeAdsButton.setVisibility(activity.hasAdsRemoved() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * synchronized so that two calls cannot both pass the null check before either assigns the
     * field below.
     */
    public synchronized boolean showOptions(GameController handler) {
        if (dialog != null) {
            return false;
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialogo_opciones, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.EstiloDialogos);
        // Cancelable, unlike the other dialogs in this package, which is why a cancel listener is
        // registered below to clear the field.
        builder.setCancelable(true);
        builder.setView(view);

        android.support.v7.app.AlertDialog dialog = builder.create();
        this.dialog = dialog;

        Button removeAdsButton = view.findViewById(R.id.remove_ads_button);
        if (removeAdsButton != null) {
            removeAdsButton.setVisibility(activity.hasAdsRemoved() ? View.VISIBLE : View.GONE);
            removeAdsButton.setOnClickListener(new OptionsRemoveAdsListener(this));
        }

        Switch soundSwitch = view.findViewById(R.id.sonido);
        // The switch is checked when sound is disabled, so checked means muted;
        // SoundToggleListener reads it with the same inversion.
        soundSwitch.setChecked(!AppServices.get(activity).settings().isSoundEnabled());
        soundSwitch.setOnClickListener(new SoundToggleListener(this, soundSwitch));

        View reiniciar = view.findViewById(R.id.reiniciar);
        reiniciar.setOnClickListener(new ResetClickListener(this, handler, dialog));

        View salirJuego = view.findViewById(R.id.salir_juego);
        salirJuego.setOnClickListener(new OptionsExitClickListener(this, dialog));

        View salirDialogoButton = view.findViewById(R.id.salir_dialogo);
        salirDialogoButton.setOnClickListener(new OptionsCancelListener(this, dialog));

        View compartirButton = view.findViewById(R.id.compartir);
        compartirButton.setOnClickListener(new OptionsShareListener(this));

        View masJuegosButton = view.findViewById(R.id.mas_juegos);
        masJuegosButton.setOnClickListener(new OptionsMoreGamesListener(this));

        View privacidadButton = view.findViewById(R.id.privacidad);
        privacidadButton.setOnClickListener(new OptionsPrivacyListener(this));

        dialog.setOnCancelListener(new OptionsCancelDismissListener(this));

        // Returns true only when the dialog was actually shown.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
            return true;
        }
        return false;
    }
}
