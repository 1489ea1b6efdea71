package com.torvetro.woodblockpuzzle.activities;

import android.app.Activity;
import android.view.View;

/**
 * The privacy screen's OK button: closes the screen.
 */
class OkButtonListener implements View.OnClickListener {
    final Activity activity;

    OkButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Finishing the activity returns to the screen that started it.
        activity.finish();
    }
}
