package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google's ad size: the smart banner, 50 dp high. */
public class e_2 {
    public static final e_2 g = new e_2(50);

    private final int heightDp;

    private e_2(int heightDp) {
        this.heightDp = heightDp;
    }

    /** Its height in pixels. */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
