/*
 * Drives the game activity under Robolectric by tapping the renderer's marker buttons, pressing
 * dialog buttons and calling back and lifecycle methods. Each test starts a Driver, reads private
 * fields by reflection to reach the marker's button rectangles, the sound pool and the texture
 * state, and taps by sending a down and an up touch, each followed by a frame. Dialogs are found
 * through ShadowDialog.getLatestDialog(), so a test knows a new dialog opened only by comparing it
 * with the one that was latest before the action.
 */
package com.torvetro.woodblockpuzzle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.media.SoundPool;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.Switch;
import android.widget.TextView;

import app.core.game.services.AppServices;
import app.puzzle.render.BoardBackgroundFactory;

import com.torvetro.woodblockpuzzle.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Options, marker buttons, back key, privacy screen and load error through the running activity. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /**
     * Set by start() or built directly in a test; every helper below reads it, so start() must run
     * before any of them.
     */
    private Driver driver;

    /**
     * Reads a private field declared on the given type rather than on owner's runtime class, so a
     * superclass field is reached by passing that superclass; getDeclaredField throws
     * NoSuchFieldException when no field has that name.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Presses and releases at the rectangle's centre, with a driver frame after each event; a rect
     * from (0,0) to (100,40) is tapped at (50,20).
     */
    private void tap(RectF area) {
        driver.touch(MotionEvent.ACTION_DOWN, area.centerX(), area.centerY());
        driver.frame();
        driver.touch(MotionEvent.ACTION_UP, area.centerX(), area.centerY());
        driver.frame();
    }

    /**
     * The renderer's private background field holds the marker's button rectangles that tap() aims
     * at.
     */
    private BoardBackgroundFactory marker() throws Exception {
        return (BoardBackgroundFactory) field(driver.renderer, driver.renderer.getClass(), "background");
    }

    /**
     * The sound pool AppServices holds for the activity; its Robolectric shadow records which
     * sound resources were played.
     */
    private SoundPool sounds() throws Exception {
        return (SoundPool) field(AppServices.get(driver.activity), AppServices.class, "soundPool");
    }

    /**
     * Taps the left marker button and returns the dialog it opened; assertNotSame fails when no
     * new dialog became the latest, for example when options were already showing.
     */
    private Dialog openOptions() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(marker().leftButtonRect);
        Dialog options = ShadowDialog.getLatestDialog();
        assertNotSame(before, options);
        assertTrue(options.isShowing());
        return options;
    }

    /**
     * Sound is switched on after start so the click checks and the sound switch begin from a known
     * setting.
     */
    private Driver start() throws Exception {
        driver = Driver.started();
        AppServices.get(driver.activity).settings().setSoundEnabled(true);
        return driver;
    }

    @Test
    public void firstMarkerButtonOpensOneOptionsDialogWithAClick() throws Exception {
        start();
        Dialog options = openOptions();
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.click));
        // A second tap while options are showing must not open another dialog, so the latest
        // dialog is still the same instance.
        tap(marker().leftButtonRect);
        assertSame(options, ShadowDialog.getLatestDialog());

        // The exit button, cancel() and a confirmed restart each close the dialog, and after each
        // the marker button must open options again.
        driver.click(options, R.id.salir_dialogo);
        assertFalse(options.isShowing());
        options = openOptions();
        options.cancel();
        driver.frame();
        options = openOptions();
        driver.click(options, R.id.reiniciar);
        driver.click(ShadowDialog.getLatestDialog(), R.id.si);
        assertFalse(options.isShowing());
        openOptions();
    }

    @Test
    public void soundSwitchIsCheckedForSilenceAndKept() throws Exception {
        start();
        Switch sound = openOptions().findViewById(R.id.sonido);
        // The switch is checked when sound is off, so with sound enabled by start() it shows
        // unchecked.
        assertFalse(sound.isChecked());
        sound.performClick();
        assertFalse(AppServices.get(driver.activity).settings().isSoundEnabled());
        // The default true makes this fail if the click never wrote the key to the activity's
        // private preferences.
        assertFalse(driver.activity.getPreferences(Context.MODE_PRIVATE)
                .getBoolean("com.torvetro.woodblockpuzzle.preferences_sonido", true));
        sound.performClick();
        assertTrue(AppServices.get(driver.activity).settings().isSoundEnabled());
        // After the second click stored sound on, the test turns sound off through settings alone
        // and expects the restart to bring back the enabled value the switch stored.
        AppServices.get(driver.activity).settings().setSoundEnabled(false);
        driver.controller.pause().stop().start();
        assertTrue(AppServices.get(driver.activity).settings().isSoundEnabled());
    }

    @Test
    public void restartAsksFirst() throws Exception {
        start();
        // Marks cell (1,1) occupied directly so a restart shows as clearing it; answering no must
        // leave the cell and the options dialog as they were.
        driver.game.getBoard().getOccupied()[1][1] = true;
        Dialog options = openOptions();
        driver.click(options, R.id.reiniciar);
        driver.click(ShadowDialog.getLatestDialog(), R.id.no);
        assertTrue(options.isShowing());
        assertTrue(driver.game.getBoard().getOccupied()[1][1]);
        driver.click(options, R.id.reiniciar);
        driver.click(ShadowDialog.getLatestDialog(), R.id.si);
        assertFalse(driver.game.getBoard().getOccupied()[1][1]);
        assertFalse(options.isShowing());
    }

    @Test
    public void exitFromOptionsAsksFirst() throws Exception {
        start();
        Dialog options = openOptions();
        // Leaving the game needs a yes in the confirmation; no keeps the activity running and the
        // options open.
        driver.click(options, R.id.salir_juego);
        driver.click(ShadowDialog.getLatestDialog(), R.id.no);
        assertFalse(driver.activity.isFinishing());
        assertTrue(options.isShowing());
        driver.click(options, R.id.salir_juego);
        driver.click(ShadowDialog.getLatestDialog(), R.id.si);
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void optionsShareMoreGamesPrivacyAndRemoveAds() throws Exception {
        start();
        Dialog options = openOptions();
        driver.click(options, R.id.compartir);
        // Sharing starts a chooser whose EXTRA_INTENT is the share intent carrying the web link as
        // its text.
        Intent chooser = shadowOf(driver.activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(driver.activity.getString(R.string.enlace_web), share.getStringExtra(Intent.EXTRA_TEXT));
        driver.click(options, R.id.mas_juegos);
        assertEquals(driver.activity.getString(R.string.enlace_mas_juegos),
                shadowOf(driver.activity).getNextStartedActivity().getDataString());
        driver.click(options, R.id.privacidad);
        Intent privacy = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(PrivacidadActivity.class.getName(), privacy.getComponent().getClassName());
        // With the billing store answering not connected, the remove-ads button shows an alert
        // with that message while options stay open.
        driver.click(options, R.id.remove_ads_button);
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.activity.getString(R.string.in_app_not_connected_dialog_message),
                shadowOf(store).getMessage().toString());
        assertTrue(options.isShowing());

        // The privacy intent captured above builds the screen, whose text must hold at least one
        // link span, and its OK button finishes it.
        PrivacidadActivity screen = Robolectric.buildActivity(PrivacidadActivity.class, privacy).setup().get();
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.textview_texo)).getText();
        assertTrue(text.toString().contains("según su política de privacidad"));
        assertTrue(text.getSpans(0, text.length(), URLSpan.class).length > 0);
        screen.findViewById(R.id.boton_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void secondMarkerButtonOpensMoreGames() throws Exception {
        start();
        // Unlike the left button, the right one opens no dialog: it plays the click and starts the
        // more-games link at once.
        tap(marker().rightButtonRect);
        assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.click));
        Intent more = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(driver.activity.getString(R.string.enlace_mas_juegos), more.getDataString());
    }

    @Test
    public void backKeyAsksToExit() throws Exception {
        start();
        // Back opens a confirmation whose no button keeps the activity and whose si button
        // finishes it.
        driver.activity.onBackPressed();
        driver.click(ShadowDialog.getLatestDialog(), R.id.no);
        assertFalse(driver.activity.isFinishing());
        driver.activity.onBackPressed();
        driver.click(ShadowDialog.getLatestDialog(), R.id.si);
        assertTrue(driver.activity.isFinishing());
    }

    @Test
    public void loadErrorIsShownOnceAndFinishes() throws Exception {
        // A bare Driver is used and its renderer's surface is created and sized to 320 by 480 by
        // hand before the texture state is changed.
        driver = new Driver();
        driver.renderer.onSurfaceCreated(null, null);
        driver.renderer.onSurfaceChanged(null, 320, 480);
        Object textures = field(driver.renderer, driver.renderer.getClass(), "gameTextures");
        // Setting the texture holder's failed flag by reflection makes the next frame show the
        // load error dialog.
        Field failed = textures.getClass().getDeclaredField("failed");
        failed.setAccessible(true);
        failed.setBoolean(textures, true);
        driver.frame();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.activity.getString(R.string.dialogo_error_carga_titulo), shadowOf(error).getTitle().toString());
        // The error cannot be cancelled, and a second frame with failed still set must not show
        // another dialog.
        assertFalse(shadowOf(error).isCancelable());
        driver.frame();
        assertSame(error, ShadowDialog.getLatestDialog());
        // Pressing the positive button finishes the activity.
        driver.press(error, DialogInterface.BUTTON_POSITIVE);
        assertTrue(driver.activity.isFinishing());
    }
}
