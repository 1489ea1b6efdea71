package com.google.android.gms.ads.f;

import android.content.Context;

import com.google.android.gms.ads.d_2;

/**
 * Stand-in for Google's rewarded video: a load makes it ready; showing it rewards the viewer,
 * closes it and leaves it unloaded.
 */
public class c {
    private d listener;
    private boolean loaded;

    public void a(d listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, d_2 request) {
        loaded = true;
    }

    public boolean C() {
        return loaded;
    }

    public void p() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.a(new b_2());
            listener.K();
        }
    }

    /** Resumes it. */
    public void a(Context context) {
    }

    /** Destroys it. */
    public void b(Context context) {
    }

    /** Pauses it. */
    public void c(Context context) {
    }
}
