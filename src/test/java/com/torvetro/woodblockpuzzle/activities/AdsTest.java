/*
 * Runs MainActivity through Driver, with the static BillingStore.answer choosing how the
 * remove-ads purchase ends. Each ending shows its own titled alert, checked by assertBuyingShows.
 * The tests check that an unpaid start shows the banner, loads both ads and offers removal in the
 * options. They also check that reported purchases that fail verification keep the ads, and that
 * the banner follows onAdsDisabled and onAdsEnabled.
 */
package com.torvetro.woodblockpuzzle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import app.common.billing.PurchaseManager;

import com.android.vending.billing.BillingStore;
import com.android.vending.billing.BillingStore.Purchase;
import com.android.vending.billing.BillingStore.Response;
import com.torvetro.woodblockpuzzle.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Ads and the remove-ads purchase through the running activity, with the purchase check in force. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void unpaid() {
        // The answer is static, so it is reset after each test, or the next test would start from
        // it.
        BillingStore.answer(Response.NOT_CONNECTED, null);
    }

    private static void assertBuyingShows(Driver driver, int title, int message) {
        driver.activity.buyAdsRemoval();
        // buyAdsRemoval shows its alert before returning, so the latest dialog is the one to
        // check; it is dismissed so the next check finds a new one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(driver.activity.getString(title), shadowOf(dialog).getTitle().toString());
        assertEquals(driver.activity.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    private static int banner(Driver driver) {
        return driver.activity.findViewById(R.id.banner).getVisibility();
    }

    @Test
    public void unpaidShowsTheBannerAndPreparesTheAds() throws Exception {
        Driver driver = Driver.started();
        assertEquals(View.VISIBLE, banner(driver));
        assertTrue(driver.activity.interstitial.isLoaded());
        assertTrue(driver.activity.rewardedVideoAd.isLoaded());
        driver.activity.showOptions();
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.remove_ads_button).getVisibility());
    }

    @Test
    public void eachWayThePurchaseFlowEndsShowsItsDialog() throws Exception {
        Driver driver = new Driver();
        // With no answer set in this test, buying ends on the not-connected dialog.
        assertBuyingShows(driver, R.string.in_app_not_connected_dialog_tittle, R.string.in_app_not_connected_dialog_message);
        BillingStore.answer(Response.CANCELLED, null);
        assertBuyingShows(driver, R.string.in_app_purchase_cancelled_by_user_dialog_title,
                R.string.in_app_purchase_cancelled_by_user_dialog_message);
        BillingStore.answer(Response.UNAVAILABLE, null);
        assertBuyingShows(driver, R.string.in_app_product_not_available_dialog_title,
                R.string.in_app_product_not_available_dialog_message);
        BillingStore.answer(Response.ERROR, null);
        assertBuyingShows(driver, R.string.in_app_purchase_cancelled_by_other_error_dialog_title,
                R.string.in_app_purchase_cancelled_by_other_error_dialog_message);
    }

    @Test
    public void aReportedPurchaseThatDoesNotVerifyKeepsTheAds() throws Exception {
        Driver driver = new Driver();
        // One purchase lacks its data, one lacks its signature, and one has both but does not
        // verify.
        Purchase[] refused = {
                new Purchase(null, "c2lnbmF0dXJl"),
                new Purchase("{\"productId\":\"com.torvetro.woodblockpuzzle.ads_removal_sku\"}", null),
                new Purchase("{\"productId\":\"com.torvetro.woodblockpuzzle.ads_removal_sku\"}", "c2lnbmF0dXJl"),
        };
        for (Purchase purchase : refused) {
            BillingStore.answer(Response.OK, purchase);
            assertBuyingShows(driver, R.string.in_app_verify_pruchase_error_dialog_title,
                    R.string.in_app_verify_pruchase_error_dialog_message);
            // Pausing and resuming, then running the main looper, lets the activity check
            // purchases again; the banner must stay.
            driver.controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, banner(driver));
            assertTrue(driver.activity.hasAdsRemoved());
        }
        driver.controller.pause().stop().destroy();
        // A fresh activity still has ads on, so no refused purchase was stored as paid.
        assertTrue(PurchaseManager.adsEnabled(new Driver().activity));
    }

    @Test
    public void adsOffHidesTheBannerUntilShownAgain() throws Exception {
        Driver driver = new Driver();
        driver.activity.onAdsDisabled();
        // Disabling ads sets the banner to GONE rather than INVISIBLE.
        assertEquals(View.GONE, banner(driver));
        driver.activity.onAdsEnabled();
        assertEquals(View.VISIBLE, banner(driver));
    }
}
