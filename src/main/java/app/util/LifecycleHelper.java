/*
 * Builds a view intent from the enlace_mas_juegos string, read as a URI, and starts it from the
 * given activity.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torvetro.woodblockpuzzle.R;

public class LifecycleHelper {

    /**
     * Opens the maker's page in the store.
     */
    public static void openMoreGames(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.enlace_mas_juegos))));
    }
}
