/*
 * Exposes a session's event tracking, persistence, activity binding, introspection and flag
 * registry by forwarding each call to one SessionCore held for the wrapper's whole life. A wrapper
 * comes either from the constructor, around a core the caller already has, or from open, which
 * obtains a core and returns the wrapper that core supplies. Nothing is kept here beyond the core
 * reference, so every result and side effect comes from the core.
 */
package app.session.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.platform.mobile.sdk.internal.core.SessionCore;

import java.util.List;
import java.util.Map;

/**
 * Public wrapper around a {@link SessionCore}; every call is delegated to it.
 */
public class SessionApi {

    /**
     * Set once by the constructor and read by every method, so a wrapper built with a null core
     * throws NullPointerException on any call.
     */
    private final SessionCore core;

    public SessionApi(final SessionCore core) {
        this.core = core;
    }

    public static SessionApi open(final Context context,
                                  final String appId,
                                  final String userId,
                                  final String token,
                                  final Bundle state) {
        // Does not construct a wrapper itself: the caller gets whatever instance getApi on the
        // obtained core returns.
        return SessionCore.obtain(context, appId, userId, token, state).getApi();
    }

    // ---- Event tracking ----------------------------------------------------

    public void track(final String category, final String action, final Bundle params) {
        core.track(category, action, params);
    }

    // ---- Persistence ------------------------------------------------------

    public void save(final Bundle state) {
        core.save(state);
    }

    public void load(final Bundle state) {
        // Same core call as restore below, but passes false and drops the Bundle the core returns;
        // the boolean is the only difference between the two.
        core.restore(state, false);
    }

    // ---- Convenience -------------------------------------------------------

    public Bundle restore(final Bundle state) {
        // Uses the load path with true instead of false and hands the core's Bundle back to the
        // caller.
        return core.restore(state, true);
    }

    // ---- Window/activity binding ------------------------------------------

    public void register(final Activity activity, final String label, final String source) {
        core.register(activity, label, source);
    }

    public void remove(final String label) {
        core.remove(label);
    }

    public void clear(final String label) {
        core.clear(label);
    }

    // ---- Introspection ----------------------------------------------------

    public long getTimestamp() {
        return core.getTimestamp();
    }

    public String getToken() {
        return core.getToken();
    }

    public String getUserId() {
        return core.getUserId();
    }

    public String getAppId() {
        return core.getAppId();
    }

    public String getLabel() {
        return core.getLabel();
    }

    public String getSource() {
        return core.getSource();
    }

    public int getCount(final String key) {
        return core.getCount(key);
    }

    // ---- Flags & registry ------------------------------------------------

    public Map<String, Object> getFlags(final String namespace, final String category,
                                        final boolean unset) {
        return core.getFlags(namespace, category, unset);
    }

    public void put(final String namespace, final String category,
                    final Object flag) {
        // Always passes true as the core's fourth argument, so callers of this wrapper cannot
        // choose the other value.
        core.put(namespace, category, flag, true);
    }

    public void store( final String namespace, final String category, final Bundle data) {
        core.store(namespace, category, data);
    }

    public List<Bundle> list(final String namespace, final String category) {
        return core.list(namespace, category);
    }
}
