package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google's interstitial ad: a load makes it ready, and showing it closes it at once
 * and tells its listener.
 */
public class h {
    private Runnable onClosed;
    private boolean loaded;

    public h(Context context, String adUnitId) {
    }

    public void a(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    public void a(d_2 request) {
        loaded = true;
    }

    public boolean b() {
        return loaded;
    }

    public void c() {
        loaded = false;
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
