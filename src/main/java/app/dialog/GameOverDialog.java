/*
 * Shows the end-of-game summary with the best and current scores and buttons for playing again,
 * exiting, sharing, more games and ads removal, each handled by its own listener that receives
 * this object. The dialog field holds the dialog currently open: showGameOver sets it, and
 * PlayAgainClickListener and ExitRunnable clear it when they close the dialog.
 * refreshRemoveAdsButton updates the button only while a dialog is held.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvetro.woodblockpuzzle.R;
import com.torvetro.woodblockpuzzle.activities.MainActivity;

public class GameOverDialog {

    MainActivity activity;
    /**
     * Null before the first showGameOver and again after play-again or a confirmed exit.
     */
    android.support.v7.app.AlertDialog dialog;

    public GameOverDialog(MainActivity activity) {
        this.activity = activity;
    }

    public void refreshRemoveAdsButton() {
        // Read once into a local so that the null check and the lookup use the same dialog.
        android.support.v7.app.AlertDialog dialog = this.dialog;
        if (dialog == null) {
            return;
        }
        // The lookup can return null when the layout has no such button, hence the check.
        View removeAdsButton = dialog.findViewById(R.id.remove_ads_button);
        if (removeAdsButton != null) {
            // Visible when hasAdsRemoved() returns true and gone otherwise, the same rule
            // showGameOver applies.
            removeAdsButton.setVisibility(activity.hasAdsRemoved() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * interstitial and onPlayAgain go straight to PlayAgainClickListener, which checks both for
     * null.
     */
    public void showGameOver(int recordPuntos, int puntos, final com.google.android.gms.ads.InterstitialAd interstitial,
                             final Runnable onPlayAgain) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialogo_game_over, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this.activity, R.style.EstiloDialogos);
        builder.setView(view);
        builder.setCancelable(false);

        android.support.v7.app.AlertDialog dialog = builder.create();
        // Stored before the buttons are wired, so refreshRemoveAdsButton can reach the dialog
        // while it is open.
        this.dialog = dialog;

        TextView recordTextView = view.findViewById(R.id.record);
        // Scores appear as plain decimal text; for example 1250 is shown as "1250".
        recordTextView.setText(String.valueOf(recordPuntos));

        TextView puntosTextView = view.findViewById(R.id.puntos);
        puntosTextView.setText(String.valueOf(puntos));

        // Only this button is optional in the layout; the four buttons below are used without a
        // null check.
        View removeAdsButton = view.findViewById(R.id.remove_ads_button);
        if (removeAdsButton != null) {
            removeAdsButton.setVisibility(activity.hasAdsRemoved() ? View.VISIBLE : View.GONE);
            removeAdsButton.setOnClickListener(new RemoveAdsClickListener(this));
        }

        View jugar = view.findViewById(R.id.boton_jugar);
        jugar.setOnClickListener(new PlayAgainClickListener(this, dialog, interstitial, onPlayAgain));

        View salir = view.findViewById(R.id.boton_salir);
        salir.setOnClickListener(new ExitClickListener(this, dialog));

        View compartir = view.findViewById(R.id.boton_compartir);
        compartir.setOnClickListener(new ShareClickListener(this));

        View masJuegos = view.findViewById(R.id.boton_mas_juegos);
        masJuegos.setOnClickListener(new MoreGamesClickListener(this));

        // Shown only when the activity is not finishing; the dialog field is set in both cases.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

}
