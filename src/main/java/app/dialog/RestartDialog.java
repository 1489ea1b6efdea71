/*
 * Builds the restart confirmation the same way ExitDialog builds the exit one, but with its own
 * layout: Yes goes to RestartConfirmListener with the caller's runnable and No to
 * RestartCancelListener. The non-cancelable dialog closes only through these two buttons.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.torvetro.woodblockpuzzle.R;

public class RestartDialog {

    static void show(android.support.v7.app.AppCompatActivity activity, Runnable onConfirm) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialogo_confirmar_restart, null);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.EstiloDialogos);
        builder.setView(view);
        builder.setCancelable(false);

        android.support.v7.app.AlertDialog dialog = builder.create();

        View yes = view.findViewById(R.id.si);
        yes.setOnClickListener(new RestartConfirmListener(dialog, onConfirm));

        View no = view.findViewById(R.id.no);
        no.setOnClickListener(new RestartCancelListener(dialog));

        // Not shown while the activity is finishing, in which case the runnable never runs.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
