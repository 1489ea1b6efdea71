package com.torvetro.woodblockpuzzle.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.common.ads.BannerLoader;
import app.common.billing.PurchaseManager;

import com.torvetro.woodblockpuzzle.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdSize;

/**
 * Base activity that manages an AdMob banner.
 *
 * <p>The banner view {@code R.id.banner} is looked up each time one of the
 * {@link #setContentView(int) setContentView} methods is called.
 */
public class AdMobBannerActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Set after the first load so a later showBanner does not request another ad; hideBanner
     * clears it, so showing again reloads.
     */
    private boolean bannerLoaded = false;
    private AdView adView;
    /**
     * Does nothing until setContentView has found a banner view in the layout.
     */
    protected void showBanner() {
        if (adView == null) return;
        if (!bannerLoaded) {
            BannerLoader.load(adView, R.string.test_device_id);
            adView.setMinimumHeight(AdSize.SMART_BANNER.getHeightInPixels(this));
            bannerLoaded = true;
        }
        // Visibility is set on every call, even when no new load happened.
        adView.setVisibility(View.VISIBLE);
        // The parent is asked to lay out again so the space the banner takes or frees is
        // recomputed; a detached view has no parent.
        final ViewParent parent = adView.getParent();
        if (parent != null) {
            parent.requestLayout();
        }
    }
    protected void hideBanner() {
        if (adView == null) return;
        adView.setVisibility(View.GONE);
        final ViewParent parent = adView.getParent();
        if (parent != null) {
            parent.requestLayout();
        }
        // Cleared so the next showBanner loads a fresh ad.
        bannerLoaded = false;
    }
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        // The banner view may be absent from the layout, so each lifecycle call checks for null.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    /**
     * Asks the purchase manager about the ads state.
     * @return {@code true} if the ads are to be shown.
     */
    public boolean hasAdsRemoved() {
        // Returns whatever PurchaseManager.adsEnabled reports; refreshBanner shows the banner when
        // this is true.
        return PurchaseManager.adsEnabled(this);
    }
    /**
     * Shows or hides the banner, once {@link #setContentView} has found it.
     */
    protected void refreshBanner() {
        // Called from setContentView, so a layout without R.id.banner leaves the banner untouched.
        if (adView == null) return;
        if (hasAdsRemoved()) {
            showBanner();
        } else {
            hideBanner();
        }
    }
    /**
     * {@inheritDoc}
     *
     * <p>Also looks up the banner view and refreshes it.
     */
    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up again after each content change, so adView always follows the current layout
        // or becomes null.
        adView = findViewById(R.id.banner);
        refreshBanner();
    }
    /**
     * {@inheritDoc}
     *
     * <p>Also looks up the banner view and refreshes it.
     */
    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        adView = findViewById(R.id.banner);
        refreshBanner();
    }
    /**
     * {@inheritDoc}
     *
     * <p>Also looks up the banner view and refreshes it.
     */
    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        adView = findViewById(R.id.banner);
        refreshBanner();
    }
}
