/*
 * Records in private shared preferences whether the ads-removal purchase for one SKU has verified,
 * and runs the store's purchase flow. refresh() and purchase() both fetch the purchase from
 * BillingStore and pass it to verify(), which checks its signature with the observer's public key.
 * setAdsRemoved() then writes the flag and calls the listener. The static adsEnabled() reads the
 * same file and key, so it sees what any instance last wrote. Dialog text comes from the observer,
 * one string per PurchaseMessage.
 */
package app.common.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;

import com.android.vending.billing.BillingStore;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import app.common.billing.PurchaseEvents.PurchaseMessage;
import app.common.billing.PurchaseEvents.PurchaseObserver;

/**
 * Keeps whether the ads-removal product was bought: only a purchase whose signature verifies
 * against the observer's public key removes the ads.
 */
public class PurchaseManager {

    public interface PurchaseListener {
        void onAdsEnabled();

        void onAdsDisabled();
    }

    /**
     * adsEnabled() and setAdsRemoved() share this file name and key, so renaming either loses the
     * stored state.
     */
    private static final String PREFERENCES = "app.common.billing.PurchaseManager";
    private static final String ADS_REMOVED = "ads_removed";

    private final Activity activity;
    private final PurchaseListener listener;
    private final PurchaseObserver observer;
    private final String sku;

    public PurchaseManager(Activity activity, PurchaseListener listener, PurchaseObserver observer, String sku) {
        this.activity = activity;
        this.listener = listener;
        this.observer = observer;
        this.sku = sku;
    }

    /**
     * @return {@code true} until the ads-removal purchase has verified.
     */
    public static boolean adsEnabled(Context context) {
        // With no flag stored, the default is false, so ads show until a purchase has verified.
        return !context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getBoolean(ADS_REMOVED, false);
    }

    /**
     * Asks the store for the purchase, keeps whether it verifies and tells the listener.
     */
    public void refresh() {
        // A failed verification writes false, so a refresh can also turn ads back on.
        setAdsRemoved(verify(BillingStore.getPurchase(sku)));
    }

    /**
     * Runs the store's purchase flow and shows how it ended.
     */
    public void purchase() {
        // Each listed result maps to one title and message pair, and any other result falls to the
        // generic error dialog.
        switch (BillingStore.purchase(activity, sku)) {
            case OK:
                // An OK from the store is not enough on its own. The purchase is fetched again and
                // must verify; otherwise only the error dialog shows and the flag is left as it
                // was.
                if (verify(BillingStore.getPurchase(sku))) {
                    setAdsRemoved(true);
                    show(PurchaseMessage.purchase_ok_dialog_title, PurchaseMessage.purchase_ok_dialog_message);
                } else {
                    show(PurchaseMessage.verify_pruchase_error_dialog_title,
                            PurchaseMessage.verify_pruchase_error_dialog_message);
                }
                break;
            case NOT_CONNECTED:
                show(PurchaseMessage.not_connected_dialog_tittle, PurchaseMessage.not_connected_dialog_message);
                break;
            case UNAVAILABLE:
                show(PurchaseMessage.product_not_available_dialog_title,
                        PurchaseMessage.product_not_available_dialog_message);
                break;
            case CANCELLED:
                show(PurchaseMessage.purchase_cancelled_by_user_dialog_title,
                        PurchaseMessage.purchase_cancelled_by_user_dialog_message);
                break;
            default:
                show(PurchaseMessage.purchase_cancelled_by_other_error_dialog_title,
                        PurchaseMessage.purchase_cancelled_by_other_error_dialog_message);
                break;
        }
    }

    private void setAdsRemoved(boolean removed) {
        // apply() writes to disk in the background, but the in-memory preferences change at once,
        // so a following adsEnabled() already sees the value.
        activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putBoolean(ADS_REMOVED, removed).apply();
        if (removed) {
            listener.onAdsDisabled();
        } else {
            listener.onAdsEnabled();
        }
    }

    /**
     * Checks the store's SHA1withRSA signature of the purchase data; anything missing or malformed
     * fails.
     */
    private boolean verify(BillingStore.Purchase purchase) {
        // Missing pieces fail here, before any key or signature work.
        if (purchase == null || purchase.data == null || purchase.signature == null) {
            return false;
        }
        try {
            // The key is decoded again on each call; bad Base64 throws IllegalArgumentException,
            // which the catch below turns into false.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(observer.getPublicKey(), Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(key);
            // The signature is checked over the UTF-8 bytes, so the data must be the exact string
            // the store signed.
            signature.update(purchase.data.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(purchase.signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private void show(PurchaseMessage title, PurchaseMessage message) {
        // Skipped while the activity is finishing, so a result that arrives late shows no dialog.
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle(observer.getMessage(title))
                    .setMessage(observer.getMessage(message))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
