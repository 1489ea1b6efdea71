package app.platform.mobile.sdk.internal.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.session.api.SessionApi;

/**
 * One session per app id for the process: its ids, tracked event counts, the bound label and
 * source, and the flags and bundles kept under a namespace and category.
 */
public class SessionCore {

    private static final Map<String, SessionCore> CORES = new HashMap<>();
    private static final String USER_ID = "session.userId";
    private static final String TOKEN = "session.token";
    private static final String APP_ID = "session.appId";
    private static final String LABEL = "session.label";
    private static final String SOURCE = "session.source";
    private static final String COUNTS = "session.counts";
    private static final String TIMESTAMP = "session.timestamp";

    private final String appId;
    private final SessionApi api;
    private String userId;
    private String token;
    private String label;
    private String source;
    private long timestamp;
    private final Map<String, Integer> counts = new HashMap<>();
    private final Map<String, Map<String, Object>> flags = new HashMap<>();
    private final Map<String, List<Bundle>> stored = new HashMap<>();

    private SessionCore(String appId) {
        this.appId = appId;
        this.api = new SessionApi(this);
    }

    public static synchronized SessionCore obtain(Context context, String appId, String userId, String token,
                                                  Bundle state) {
        SessionCore core = CORES.get(appId);
        if (core == null) {
            core = new SessionCore(appId);
            CORES.put(appId, core);
        }
        synchronized (core) {
            core.userId = userId;
            core.token = token;
            if (state != null) {
                core.restore(state, false);
            }
        }
        return core;
    }

    public SessionApi getApi() {
        return api;
    }

    public synchronized void track(String category, String action, Bundle params) {
        counts.put(category, getCount(category) + 1);
        timestamp = System.currentTimeMillis();
    }

    public synchronized int getCount(String category) {
        Integer count = counts.get(category);
        return count == null ? 0 : count;
    }

    public synchronized void save(Bundle state) {
        state.putString(APP_ID, appId);
        state.putString(USER_ID, userId);
        state.putString(TOKEN, token);
        state.putString(LABEL, label);
        state.putString(SOURCE, source);
        Bundle countState = new Bundle();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            countState.putInt(count.getKey(), count.getValue());
        }
        state.putBundle(COUNTS, countState);
        state.putLong(TIMESTAMP, timestamp);
    }

    /**
     * Reads back what save() wrote; the app id stays this core's own.
     */
    public synchronized Bundle restore(Bundle state, boolean returnIt) {
        userId = state.getString(USER_ID, userId);
        token = state.getString(TOKEN, token);
        label = state.getString(LABEL, label);
        source = state.getString(SOURCE, source);
        Bundle countState = state.getBundle(COUNTS);
        if (countState != null) {
            counts.clear();
            for (String category : countState.keySet()) {
                counts.put(category, countState.getInt(category));
            }
        }
        timestamp = state.getLong(TIMESTAMP, timestamp);
        return returnIt ? state : null;
    }

    public synchronized void register(Activity activity, String label, String source) {
        this.label = label;
        this.source = source;
    }

    public synchronized void remove(String label) {
        if (label != null && label.equals(this.label)) {
            this.label = null;
            this.source = null;
        }
    }

    /**
     * Unbinds the label and forgets the flags and bundles kept under it as namespace.
     */
    public synchronized void clear(String label) {
        remove(label);
        String prefix = key(label, "");
        flags.keySet().removeIf(key -> key.startsWith(prefix));
        stored.keySet().removeIf(key -> key.startsWith(prefix));
    }

    public synchronized void put(String namespace, String category, Object flag, boolean set) {
        String key = key(namespace, category);
        Map<String, Object> categoryFlags = flags.get(key);
        if (set) {
            if (categoryFlags == null) {
                categoryFlags = new LinkedHashMap<>();
                flags.put(key, categoryFlags);
            }
            categoryFlags.put(String.valueOf(flag), flag);
        } else if (categoryFlags != null) {
            categoryFlags.remove(String.valueOf(flag));
        }
    }

    /**
     * The flags keyed by their text; with unset they are dropped as they are returned.
     */
    public synchronized Map<String, Object> getFlags(String namespace, String category, boolean unset) {
        String key = key(namespace, category);
        Map<String, Object> categoryFlags = unset ? flags.remove(key) : flags.get(key);
        return categoryFlags == null ? new LinkedHashMap<>() : new LinkedHashMap<>(categoryFlags);
    }

    public synchronized void store(String namespace, String category, Bundle data) {
        String key = key(namespace, category);
        List<Bundle> bundles = stored.get(key);
        if (bundles == null) {
            bundles = new ArrayList<>();
            stored.put(key, bundles);
        }
        bundles.add(new Bundle(data));
    }

    public synchronized List<Bundle> list(String namespace, String category) {
        List<Bundle> bundles = stored.get(key(namespace, category));
        return bundles == null ? new ArrayList<>() : new ArrayList<>(bundles);
    }

    private static String key(String namespace, String category) {
        return namespace + '\u0000' + category;
    }

    public synchronized long getTimestamp() {
        return timestamp;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public synchronized String getLabel() {
        return label;
    }

    public synchronized String getSource() {
        return source;
    }
}
