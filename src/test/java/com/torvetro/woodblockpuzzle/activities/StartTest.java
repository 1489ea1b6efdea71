/*
 * Runs the game past its splash, checks that every tray slot holds a piece, and prints the tray
 * sizes, score, record and state for whoever reads the test output. It then confirms that a down
 * touch reaches the game view's touch reader at the same coordinates.
 */
package com.torvetro.woodblockpuzzle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.effects.Piece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: after the splash the game view takes touches and the tray holds three pieces. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsTheGame() throws Exception {
        Driver driver = new Driver().play();
        driver.settle();
        Piece[] tray = driver.game.getTray().getSlots();
        StringBuilder shown = new StringBuilder();
        for (Piece piece : tray) {
            assertNotNull(piece);
            shown.append(' ').append(piece.getRows()).append('x').append(piece.getColumns());
        }
        System.out.println("Tray:" + shown + "  score " + driver.game.getScore().getValue()
                + "  record " + driver.game.getScore().getMax() + "  state " + driver.game.getState());
        assertTrue(driver.activity.isPresentationHidden());
        driver.touch(MotionEvent.ACTION_DOWN, 10, 20);
        float[] touch = new float[2];
        // readTouch writes x into index 0 and y into index 1; the zero delta demands the exact
        // values sent.
        driver.activity.gameView.readTouch(touch);
        assertEquals(10f, touch[0], 0f);
        assertEquals(20f, touch[1], 0f);
    }
}
