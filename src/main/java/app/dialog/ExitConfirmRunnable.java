/*
 * Runs once the options menu's exit is confirmed: closes the options dialog, clears
 * OptionsDialog's reference, then finishes the activity.
 */
package app.dialog;

class ExitConfirmRunnable implements Runnable {
    final OptionsExitClickListener owner;

    ExitConfirmRunnable(OptionsExitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        owner.owner.dialog = null;
        owner.owner.activity.finish();
    }
}
