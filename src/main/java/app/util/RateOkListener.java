/*
 * Handles the OK button by opening the store page through RateDialog.openStoreLink, using the
 * market URL with the web URL as fallback, and then reporting POSITIVO to the callback if one is
 * set.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateOkListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final SharedPreferences preferences;
    final String marketUrl;
    final String webUrl;
    final RateDialog.Callback callback;

    RateOkListener(Activity activity, SharedPreferences preferences, String marketUrl, String webUrl, RateDialog.Callback callback) {
        this.activity = activity;
        this.preferences = preferences;
        this.marketUrl = marketUrl;
        this.webUrl = webUrl;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // POSITIVO is reported whichever link opened, while the ask flag is cleared only when the
        // market link worked.
        RateDialog.openStoreLink(activity, preferences, marketUrl, webUrl);
        if( callback != null ) {
            callback.onResult(RateDialog.Result.POSITIVO);
        }
    }
}
