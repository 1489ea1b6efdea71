package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's activity base, which the game's activities extend: a plain
 * framework Activity.
 */
public class AppCompatActivity extends Activity {
}
