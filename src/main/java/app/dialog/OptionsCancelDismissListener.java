/*
 * Clears OptionsDialog's reference when the cancelable options dialog is cancelled, so a later
 * showOptions call can open it again.
 */
package app.dialog;

import android.content.DialogInterface;

class OptionsCancelDismissListener implements DialogInterface.OnCancelListener {
    final OptionsDialog owner;

    OptionsCancelDismissListener(OptionsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        owner.dialog = null;
    }
}
