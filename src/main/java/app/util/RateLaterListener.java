/*
 * Handles the remind-later button by reporting NEUTRAL to the optional callback; it leaves the
 * preferences alone, so createDialog's counting simply starts again.
 */
package app.util;

import android.content.DialogInterface;

final class RateLaterListener implements DialogInterface.OnClickListener {
    final RateDialog.Callback callback;

    RateLaterListener(RateDialog.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if( callback != null ) {
            callback.onResult(RateDialog.Result.NEUTRAL);
        }
    }
}
