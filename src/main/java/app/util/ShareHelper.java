package app.util;

import android.app.Activity;
import android.content.Intent;

public class ShareHelper {

    /**
     * Offers the text to the apps that can send it.
     */
    public static void share(Activity activity, int textRes, int titleRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Plain text matches the single EXTRA_TEXT string put on the intent.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(textRes));
        // The chooser asks the user for a target each time, titled with titleRes.
        activity.startActivity(Intent.createChooser(intent, activity.getString(titleRes)));
    }
}
