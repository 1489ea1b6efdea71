package com.android.vending.billing;

import android.app.Activity;

/**
 * Stand-in for the store's billing service. It answers unpaid: it holds no purchase and its
 * purchase flow answers that no store is connected, unless a test's own call to answer() sets
 * another outcome.
 */
public final class BillingStore {

    /** How a purchase flow ends. */
    public enum Response {
        OK, NOT_CONNECTED, CANCELLED, UNAVAILABLE, ERROR
    }

    /** A purchase as the store reports it: its data and the store's signature of it. */
    public static final class Purchase {
        public final String data;
        public final String signature;

        public Purchase(String data, String signature) {
            this.data = data;
            this.signature = signature;
        }
    }

    private static Response response = Response.NOT_CONNECTED;
    private static Purchase purchase;
    private static Purchase held;

    private BillingStore() {
    }

    /** Sets what the next purchase flow answers; an OK answer makes the store hold the purchase. */
    public static synchronized void answer(Response next, Purchase bought) {
        response = next;
        purchase = bought;
        held = null;
    }

    /** The purchase of the product the store holds, or null. */
    public static synchronized Purchase getPurchase(String sku) {
        return held;
    }

    public static synchronized Response purchase(Activity activity, String sku) {
        if (response == Response.OK) {
            held = purchase;
        }
        return response;
    }
}
