package com.torvetro.woodblockpuzzle.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.effects.GameController;
import app.puzzle.render.BoardGlRenderer;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity under Robolectric and plays the GL thread's part: the renderer's surface
 * calls at the game view's size, then frames.
 */
public class Driver {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    public final GameController game;
    public final BoardGlRenderer renderer;

    public Driver() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = activity.game;
        // GLSurfaceView keeps its renderer in a private field. Reading it lets the test call the
        // renderer directly in place of the GL thread.
        Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
        field.setAccessible(true);
        renderer = (BoardGlRenderer) field.get(activity.gameView);
    }

    /** A started game: splash gone, first tray in place. */
    public static Driver started() throws Exception {
        Driver driver = new Driver().play();
        driver.settle();
        return driver;
    }

    public static int count(boolean[][] cells) {
        int count = 0;
        for (boolean[] row : cells) {
            for (boolean cell : row) {
                count += cell ? 1 : 0;
            }
        }
        return count;
    }

    /** Creates the surface and draws frames until the splash is gone. */
    public Driver play() throws Exception {
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, activity.gameView.getWidth(), activity.gameView.getHeight());
        // Gives up after 20 seconds so a splash that never hides cannot hang the test. The 20 ms
        // sleep lets real time pass for timers based on the wall clock.
        long end = System.currentTimeMillis() + 20000;
        while (!activity.isPresentationHidden() && System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(20);
        }
        // One more frame so the state right after the splash is drawn.
        frame();
        return this;
    }

    public void frame() {
        renderer.onDrawFrame(null);
        // Runs work the frame posted to the main thread, such as showing dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the game past its animations, as frames long after each other would. */
    public void settle() {
        // A 2000 ms step outlasts the animations, so one update finishes them.
        game.update(2000);
        frame();
    }

    /** Clicks the dialog's view, then draws a frame. */
    public void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        frame();
    }

    /** Presses the alert's button and lets its handler run. */
    public void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        frame();
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at the current time, dispatched the way a real touch reaches the
        // view.
        activity.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
