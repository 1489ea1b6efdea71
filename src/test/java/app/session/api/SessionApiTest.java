/*
 * Tests SessionApi through its public calls under Robolectric. open returns one session per app
 * id, seeded by an optional Bundle. track counts events by name and sets a timestamp, and register
 * sets a label and source for an activity. Saved Bundles carry counts, labels and ids to other
 * sessions through restore or load. put, getFlags, store, list, remove and clear keep data per
 * label.
 */
package app.session.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SessionApi's public calls. */
@RunWith(RobolectricTestRunner.class)
public class SessionApiTest {

    /**
     * Opens under the application context with a fixed user and token.
     */
    private static SessionApi open(String appId, Bundle state) {
        return SessionApi.open(RuntimeEnvironment.getApplication(), appId, "user", "token", state);
    }

    @Test
    public void tracksSavesAndRestores() {
        SessionApi api = open("app-track", null);
        // A new session has timestamp 0 until something is tracked.
        assertEquals(0L, api.getTimestamp());
        api.track("play", "start", new Bundle());
        api.track("play", "end", null);
        // Counts go by the first argument only, and a null Bundle is accepted.
        assertEquals(2, api.getCount("play"));
        assertEquals(0, api.getCount("other"));
        assertTrue(api.getTimestamp() > 0);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        api.register(activity, "main", "menu");
        Bundle state = new Bundle();
        api.save(state);

        SessionApi other = SessionApi.open(RuntimeEnvironment.getApplication(), "app-restore", "u2", "t2", null);
        // restore hands back the Bundle it was given. It takes the user, token, label, source,
        // counts and timestamp from it, but keeps its own app id.
        assertSame(state, other.restore(state));
        assertEquals("user", other.getUserId());
        assertEquals("token", other.getToken());
        assertEquals("app-restore", other.getAppId());
        assertEquals("main", other.getLabel());
        assertEquals("menu", other.getSource());
        assertEquals(2, other.getCount("play"));
        assertEquals(api.getTimestamp(), other.getTimestamp());

        SessionApi loaded = open("app-load", null);
        loaded.load(state);
        assertEquals(2, loaded.getCount("play"));
        // A second open with the same app id returns the same object and replaces its user id.
        assertSame(loaded, SessionApi.open(RuntimeEnvironment.getApplication(), "app-load", "next", "t3", null));
        assertEquals("next", loaded.getUserId());
        // A Bundle given at the first open seeds the session; a later open without one returns
        // that session with its counts kept.
        assertSame(open("app-state", state), open("app-state", null));
        assertEquals(2, open("app-state", null).getCount("play"));
    }

    @Test
    public void labelsFlagsAndStoredBundles() {
        SessionApi api = open("app-flags", null);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        api.register(activity, "main", "menu");
        // Removing a label that is not the current one changes nothing; removing the current one
        // clears both label and source.
        api.remove("other");
        assertEquals("main", api.getLabel());
        api.remove("main");
        assertNull(api.getLabel());
        assertNull(api.getSource());

        api.put("main", "seen", 7);
        api.put("main", "seen", "intro");
        Map<String, Object> flags = api.getFlags("main", "seen", false);
        // Flags are keyed by their value's text, so 7 is found under "7".
        assertEquals(7, flags.get("7"));
        // With true, both flags come back and are then gone, as the next call shows; the call with
        // false left them in place.
        assertEquals(2, api.getFlags("main", "seen", true).size());
        assertTrue(api.getFlags("main", "seen", false).isEmpty());

        Bundle data = new Bundle();
        data.putInt("level", 1);
        api.store("main", "scores", data);
        // store keeps the Bundle's state at the time of the call, so this change does not reach
        // the first stored entry.
        data.putInt("level", 2);
        api.store("main", "scores", data);
        List<Bundle> stored = api.list("main", "scores");
        assertEquals(1, stored.get(0).getInt("level"));
        assertEquals(2, stored.get(1).getInt("level"));

        api.register(activity, "main", "menu");
        api.put("main", "seen", 1);
        // clear drops the label, the flags and the stored Bundles of "main".
        api.clear("main");
        assertNull(api.getLabel());
        assertTrue(api.getFlags("main", "seen", false).isEmpty());
        assertTrue(api.list("main", "scores").isEmpty());
    }
}
