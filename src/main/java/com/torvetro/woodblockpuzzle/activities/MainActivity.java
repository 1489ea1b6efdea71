package com.torvetro.woodblockpuzzle.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import app.common.ads.InterstitialLoader;
import app.common.billing.PurchaseEvents;
import app.common.billing.PurchaseManager;
import app.dialog.ContinueDialog;
import app.dialog.ExitDialog;
import app.dialog.GameOverDialog;
import app.dialog.OptionsDialog;
import app.effects.GameController;
import app.puzzle.render.BoardGlRenderer;
import app.core.game.services.AppServices;
import app.common.puzzle.services.KeyProvider;
import app.util.LifecycleHelper;

import com.torvetro.woodblockpuzzle.R;
import com.torvetro.woodblockpuzzle.views.JuegoView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Main activity of the game.
 */
public class MainActivity extends AdMobBannerActivity
        implements PurchaseManager.PurchaseListener, PurchaseEvents.PurchaseObserver {

    /*package*/ GameController game;
    /*package*/ ContinueDialog continueDialog;
    /*package*/ com.google.android.gms.ads.reward.RewardedVideoAd rewardedVideoAd;
    /*package*/ com.google.android.gms.ads.InterstitialAd interstitial;
    /*package*/ Runnable adClosedCallback;
    /*package*/ GameOverDialog gameOverDialog;
    /*package*/ OptionsDialog optionsDialog;
    /**
     * Starts false; only onResume reads and clears it, and then calls showAdOrDialog once.
     */
    private boolean pendingAdShow;
    JuegoView gameView;
    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /*
         * Creates the purchase manager before calling the overriden method.
         */
        purchaseManager = new PurchaseManager(this, this, this, "com.torvetro.woodblockpuzzle.ads_removal_sku");
        /*
         * Initializes the ads subsystem with the AdMob app id.
         */
        com.google.android.gms.ads.MobileAds.initialize(this, getString(R.string.admob_app_id));
        // The purchase manager and ads subsystem are set up first, before the base onCreate and
        // setContentView, which may call hasAdsRemoved.
        super.onCreate(savedInstanceState);
        // The layout is set before the interstitial check and the view lookups below, which need
        // the banner and game views.
        setContentView(R.layout.activity_main);
        /*
         * Prepares the ads at the beginning when they are to be shown.
         */
        adClosedCallback = new GameStartTask(this);
        // The ads are prepared only when hasAdsRemoved is true; otherwise rewardedVideoAd
        // and interstitial stay null, and the code below checks for that.
        if (hasAdsRemoved()) {
            rewardedVideoAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(this);
            interstitial = InterstitialLoader.load(this,
                    R.string.interstitial_ad_id, R.string.test_device_id, adClosedCallback);
        }
        /*
         * Sets up the game view.
         */
        gameView = findViewById(R.id.juegoview);
        // Touch stays off until hidePresentation removes the splash view.
        gameView.setTouchable(false);
        game = new GameController(this, gameView);
        gameView.setRenderer(new BoardGlRenderer(this, game));
        /*
         * Loads a previous game, if any.
         */
        loadGame();
        // Receives rewardedVideoAd, which may be null when no ad was prepared.
        continueDialog = new ContinueDialog(this, rewardedVideoAd);
        gameOverDialog = new GameOverDialog(this);
        optionsDialog = new OptionsDialog(this);
        /*
         * When set, onResume shows the ad or the next dialog.
         */
        pendingAdShow = false;
        // asignar el canal de audio correcto
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Cargar la vista desde el layout
        presentationView = getLayoutInflater().inflate(R.layout.presentacion, null);
        mainLayout = findViewById(R.id.main_layout);
        // The splash view is laid over the whole main layout until hidePresentation removes it.
        mainLayout.addView(presentationView, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
        ));
    }
    @Override
    protected void onDestroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the game while the activity is hidden.
        game.pause();
        gameView.onPause();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(this);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Purchase state is checked again on each start and resume, so a purchase made elsewhere
        // updates the banner.
        purchaseManager.refresh();
        // Resumes the game when the activity is visible.
        game.resume();
        gameView.onResume();
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(this);
        }
        if (pendingAdShow) {
            pendingAdShow = false;
            showAdOrDialog();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        purchaseManager.refresh();
        // Starts the audio services with the saved sound preference
        AppServices.get(this).start(this);
        AppServices.get(this).settings()
                .setSoundEnabled(getPreferences(Context.MODE_PRIVATE)
                .getBoolean("com.torvetro.woodblockpuzzle.preferences_sonido", false));
        AppServices.Sound.setVolume(0.75f);
        AppServices.Music.setVolume(0.5f);
    }
    @Override
    protected void onStop() {
        super.onStop();
        AppServices.get(this).stop();
        // Saved on every stop; loadGame deletes the file after reading, so only the latest save is
        // ever kept.
        saveGame();
    }
    public synchronized void showMoreGames() {
        AppServices.click.play();
        LifecycleHelper.openMoreGames(this);
    }
    /**
     * Shows the options dialog on the UI thread.
     */
    public void showOptions() {
        runOnUiThread(new ShowOptionsTask(this));
    }
    /**
     * Starts the purchase flow of the purchase manager.
     */
    public void buyAdsRemoval() {
        purchaseManager.purchase();
    }
    /**
     * Shows the load error dialog, which finishes the activity.
     */
    public void showLoadError() {
        runOnUiThread(new LoadErrorDialogTask(this));
    }
    private void saveGame() {
        // Must match the file name read in loadGame.
        final File file = new File(getFilesDir(), "com.torvetro.woodblockpuzzle.archivo_instancia");
        DataOutputStream dos = null;
        try {
            dos = new DataOutputStream(new FileOutputStream(file));
            // Errors are only printed; a failed save leaves a partial or missing file and the game
            // runs on.
            game.save(dos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Closed in finally so the file handle is released even when writing fails.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Splash view; {@code null} once it has been removed.
     */
    /*package*/ View presentationView;
    /*package*/ ConstraintLayout mainLayout;
    /**
     * True once HidePresentationTask has removed the splash view and set the field to null.
     */
    public boolean isPresentationHidden() {
        return presentationView == null;
    }
    private void showAdOrDialog() {
        // With an end dialog pending and hasAdsRemoved true, the continue dialog shows only when
        // a rewarded video exists and is loaded; otherwise the rating request follows.
        if (game.isEndDialogPending()) {
            if (hasAdsRemoved()) {
                if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                    continueDialog.showContinueDialog();
                } else {
                    requestRating();
                }
            } else {
                continueDialog.showContinueDialog();
            }
        } else {
            requestRating();
        }
    }
    /**
     * Shows the continue dialog when possible, or deactivates the game otherwise.
     */
    public void showAdOrNext() {
        runOnUiThread(new ShowContinueTask(this));
    }
    /**
     * Shows a banner in the main view.
     */
    @Override
    public void onAdsEnabled() {
        runOnUiThread(new BannerShowTask(this));
    }
    /**
     * Hides the banner.
     */
    @Override
    public void onAdsDisabled() {
        runOnUiThread(new BannerHideTask(this));
    }
    /**
     * Asks the user for a rating, then shows the game over dialog.
     */
    public void requestRating() {
        runOnUiThread(new RatingRequestTask(this));
    }
    /**
     * Removes the splash view and makes the game touchable.
     */
    public void hidePresentation() {
        runOnUiThread(new HidePresentationTask(this));
    }
    /**
     * Loads the user previous game, if any.
     */
    private void loadGame() {
        final File file = new File(getFilesDir(), "com.torvetro.woodblockpuzzle.archivo_instancia");
        // With no saved file the game keeps the state the controller was built with.
        if (!file.exists()) return;
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(file));
            game.load(dis);
            // A game saved while showing the end dialog is reset instead of resumed.
            if (game.getState() == GameController.GameState.MOSTRANDO_DIALOGO_FIN_PARTIDA) {
                game.newGame();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Deleted whether or not loading worked, so a broken file is read at most once.
        file.delete();
    }
    public void onContinueResult(final boolean continued) {
        game.onContinueResult(continued);
    }
    private PurchaseManager purchaseManager;
    @Override
    public String getMessage(final PurchaseEvents.PurchaseMessage message) {
        switch (message) {
        case purchase_ok_dialog_title:
            return getString(R.string.in_app_purchase_ok_dialog_title);
        case purchase_ok_dialog_message:
            return getString(R.string.in_app_purchase_ok_dialog_message);
        case verify_pruchase_error_dialog_title:
            return getString(R.string.in_app_verify_pruchase_error_dialog_title);
        case verify_pruchase_error_dialog_message:
            return getString(R.string.in_app_verify_pruchase_error_dialog_message);
        case not_connected_dialog_tittle:
            return getString(R.string.in_app_not_connected_dialog_tittle);
        case not_connected_dialog_message:
            return getString(R.string.in_app_not_connected_dialog_message);
        case product_not_available_dialog_title:
            return getString(R.string.in_app_product_not_available_dialog_title);
        case product_not_available_dialog_message:
            return getString(R.string.in_app_product_not_available_dialog_message);
        case purchase_cancelled_by_user_dialog_title:
            return getString(R.string.in_app_purchase_cancelled_by_user_dialog_title);
        case purchase_cancelled_by_user_dialog_message:
            return getString(R.string.in_app_purchase_cancelled_by_user_dialog_message);
        case purchase_cancelled_by_other_error_dialog_title:
            return getString(R.string.in_app_purchase_cancelled_by_other_error_dialog_title);
        case purchase_cancelled_by_other_error_dialog_message:
            return getString(R.string.in_app_purchase_cancelled_by_other_error_dialog_message);
        default:
            // Messages with no case here yield null.
            return null;
        }
    }
    private String licenseKeySuffix = "qqcyPxioenozKtjclwgk/YAqimibSJFk9pXJEOLgmjsLO7jOtIsY+pebUa2tu2Wsz+eNv7BrTkOBETVQ";
    // The public key is assembled from several parts.
    @Override
    public String getPublicKey() {
        // The key is the concatenation of five pieces in this fixed order; changing any piece or
        // the order changes the key.
        StringBuilder builder = new StringBuilder();
        builder.append("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzPt2vdKpdZj+Us6peiPKS7fVUA2FGuYROo");
        builder.append(getPublicKeyPart());
        builder.append(KeyProvider.firstPart());
        builder.append(KeyProvider.secondPart());
        builder.append(licenseKeySuffix);
        return builder.toString();
    }
    private String getPublicKeyPart() {
        return "iUWAaKZBNAda1HnUr8pSZnzBX0/VmCHdsqSaj2dQQLQ72lL8dDiKlRvDChZUH0Uas0yw9yKm4wq34P";
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the exit dialog runs its callback.
        ExitDialog.show(this, new FinishActivityTask(this));
    }
}
