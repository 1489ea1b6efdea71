/*
 * Handles the never button: it sets the ask flag to false in the shared preferences, which makes
 * createDialog return null on every later call, then reports NEGATIVO to the callback if one was
 * given.
 */
package app.util;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateNeverListener implements DialogInterface.OnClickListener {
    final SharedPreferences preferences;
    final RateDialog.Callback callback;

    RateNeverListener(SharedPreferences preferences, RateDialog.Callback callback) {
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        preferences.edit().putBoolean(RateDialog.PREFERENCIAS_SE_PUEDE_PREGUNTAR, false).apply();
        if( callback != null ) {
            callback.onResult(RateDialog.Result.NEGATIVO);
        }
    }
}
