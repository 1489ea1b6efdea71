package com.google.android.gms.ads.f;

/** Stand-in for the listener of Google's rewarded video. */
public interface d {
    void K();

    void y();

    void i();

    void a(int errorCode);

    void j();

    void O();

    void L();

    void a(b_2 reward);
}
