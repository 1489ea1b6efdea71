/*
 * Runs once the game-over exit is confirmed: closes the game-over dialog, clears GameOverDialog's
 * reference, then finishes the activity.
 */
package app.dialog;

class ExitRunnable implements Runnable {
    final ExitClickListener owner;

    ExitRunnable(ExitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.dialog.dismiss();
        owner.owner.dialog = null;
        owner.owner.activity.finish();
    }
}
