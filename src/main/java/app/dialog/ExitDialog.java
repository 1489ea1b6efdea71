/*
 * Builds and shows the exit confirmation shared by the game-over and options dialogs, wiring Yes
 * to ExitConfirmListener with the caller's runnable and No to ExitCancelListener. Because the
 * dialog is not cancelable, only these buttons close it, and the runnable runs only on Yes.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.torvetro.woodblockpuzzle.R;

public class ExitDialog {

    public static void show(android.support.v7.app.AppCompatActivity activity, Runnable onConfirm) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialogo_salir_juego, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.EstiloDialogos);
        builder.setView(view);
        builder.setCancelable(false);

        android.support.v7.app.AlertDialog dialog = builder.create();

        View yes = view.findViewById(R.id.si);
        yes.setOnClickListener(new ExitConfirmListener(dialog, onConfirm));

        View no = view.findViewById(R.id.no);
        no.setOnClickListener(new ExitCancelListener(dialog));

        // Nothing is shown while the activity is finishing, and onConfirm then never runs.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
