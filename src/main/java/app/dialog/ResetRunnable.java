/*
 * On a confirmed restart, starts a new game first, then closes the options menu and clears
 * OptionsDialog's reference so it can reopen.
 */
package app.dialog;

class ResetRunnable implements Runnable {
    final ResetClickListener owner;

    ResetRunnable(ResetClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.handler.newGame();
        owner.dialog.dismiss();
        owner.owner.dialog = null;
    }
}
