/*
 * Tests losing through the running activity, built on lose(). lose() fills a checkerboard and
 * deals a mono and two squares. It lays the mono on (0, 0), after which nothing in the tray fits.
 * The tests follow what comes next: the continue offer and its rewarded video, refusing it, having
 * no video loaded, the rating request that depends on RateDialog's call count, and each game-over
 * button. assertGameOver reads the record and score shown in the latest game-over dialog.
 */
package com.torvetro.woodblockpuzzle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import app.effects.GameController.GameState;
import app.effects.Play;
import app.util.RateDialog;

import com.torvetro.woodblockpuzzle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Losing through the running activity: continue offer, rating request and game over dialog. */
@RunWith(RobolectricTestRunner.class)
public class LoseTest {

    /** Plays into a board where, after a single cell is laid, no tray piece fits. */
    static Driver lose(Driver driver) {
        // Settling first makes sure no earlier animation is still running when the board is
        // rewritten.
        driver.settle();
        boolean[][] occupied = driver.game.getBoard().getOccupied();
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                // Cells with odd row plus column are filled, so no two free cells touch and no 2
                // by 2 square fits.
                occupied[row][column] = (row + column) % 2 == 1;
            }
        }
        // Shapes 0 and 4, named MONO and SQUARE_2 in PlayTest; the mono alone can use the free
        // corner (0, 0).
        Play.deal(driver, 0, 4, 4);
        Play.drop(driver, 0, 0, 0);
        // Laying the mono is enough to end the game; settling then lets the continue offer appear.
        assertEquals(GameState.FIN_PARTIDA, driver.game.getState());
        driver.settle();
        return driver;
    }

    @Test
    public void continuingAfterTheVideoClearsTheCentreAndDealsAgain() throws Exception {
        Driver driver = lose(Driver.started());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotNull(offer.findViewById(R.id.boton_continuar));
        // With the rewarded video loaded, continuing returns the game to waiting for a pick.
        driver.click(offer, R.id.boton_continuar);
        assertEquals(GameState.ESPERANDO_SELECCION, driver.game.getState());
        boolean[][] occupied = driver.game.getBoard().getOccupied();
        // Rows 2 to 5 are cleared for the continue.
        for (int row = 2; row < 6; row++) {
            for (int column = 0; column < 8; column++) {
                assertFalse(occupied[row][column]);
            }
        }
        // Those four rows held 4 filled cells each on the checkerboard, 16 in all, which matches
        // the confetti count.
        assertEquals(16, driver.game.getConfetti().getCount());
        assertNotNull(driver.game.getTray().getSlots()[2]);
        assertFalse(offer.isShowing());

        lose(driver);
        driver.frame();
        // The second loss ends on the game-over dialog, with score and record both 2 after two
        // monos.
        assertGameOver(2, 2);
    }

    @Test
    public void refusingSavesTheRecordAndShowsTheGameOver() throws Exception {
        Driver driver = lose(Driver.started());
        driver.click(ShadowDialog.getLatestDialog(), R.id.boton_no_continuar);
        // Refusing the offer moves the game to the game-over dialog state.
        assertEquals(GameState.MOSTRANDO_DIALOGO_FIN_PARTIDA, driver.game.getState());
        AlertDialog over = assertGameOver(1, 1);
        // 0 is View.VISIBLE: the game over offers ad removal.
        assertEquals(0, over.findViewById(R.id.remove_ads_button).getVisibility());
        driver.controller.pause().stop().destroy();
        Driver next = new Driver();
        // A new activity keeps the record of 1 but starts with an empty board and a score of 0.
        assertEquals(1, next.game.getScore().getMax());
        assertEquals(0, next.game.getScore().getValue());
        assertEquals(0, Driver.count(next.game.getBoard().getOccupied()));
    }

    @Test
    public void withNoVideoLoadedTheGameIsNotContinued() throws Exception {
        Driver driver = Driver.started();
        // Showing the video uses it up, so none is loaded when the game is lost.
        driver.activity.rewardedVideoAd.show();
        lose(driver);
        driver.frame();
        // The game-over dialog comes without any continue offer.
        assertGameOver(1, 1);
    }

    @Test
    public void ratingIsAskedEverySeventhEndAndOkOpensTheStore() throws Exception {
        Driver driver = Driver.started();
        // With 6 as the count, the first six calls do not ask; the game over after lose() makes
        // the seventh call, which does.
        for (int i = 0; i < 6; i++) {
            assertFalse(RateDialog.showRateDialog(driver.activity, 6, R.string.enlace_market, R.string.enlace_web,
                    R.string.idioma_pedir_puntuacion, null));
        }
        lose(driver);
        driver.click(ShadowDialog.getLatestDialog(), R.id.boton_no_continuar);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Valora el juego", shadowOf(rate).getTitle().toString());
        driver.press(rate, DialogInterface.BUTTON_POSITIVE);
        // OK opens the market page for the app, and the game-over dialog still shows.
        Intent store = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.torvetro.woodblockpuzzle", store.getDataString());
        assertGameOver(1, 1);
        // After OK, none of the next eight calls asks again.
        for (int i = 0; i < 8; i++) {
            assertFalse(RateDialog.showRateDialog(driver.activity, 6, R.string.enlace_market, R.string.enlace_web,
                    R.string.idioma_pedir_puntuacion, null));
        }
    }

    @Test
    public void rateLaterKeepsCountingAndNeverStops() throws Exception {
        Driver driver = Driver.started();
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 6; i++) {
                assertFalse(RateDialog.showRateDialog(driver.activity, 6, R.string.enlace_market, R.string.enlace_web,
                        R.string.idioma_pedir_puntuacion, null));
            }
            // The seventh call asks; the later button restarts the count, so the second round asks
            // again on its seventh call.
            assertTrue(RateDialog.showRateDialog(driver.activity, 6, R.string.enlace_market, R.string.enlace_web,
                    R.string.idioma_pedir_puntuacion, null));
            AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
            driver.press(rate, round == 0 ? DialogInterface.BUTTON_NEUTRAL : DialogInterface.BUTTON_NEGATIVE);
        }
        // After the negative button, none of the next eight calls asks.
        for (int i = 0; i < 8; i++) {
            assertFalse(RateDialog.showRateDialog(driver.activity, 6, R.string.enlace_market, R.string.enlace_web,
                    R.string.idioma_pedir_puntuacion, null));
        }
    }

    @Test
    public void gameOverButtons() throws Exception {
        Driver driver = lose(Driver.started());
        driver.click(ShadowDialog.getLatestDialog(), R.id.boton_no_continuar);
        AlertDialog over = assertGameOver(1, 1);

        driver.click(over, R.id.boton_compartir);
        // Share sends a chooser around a send intent whose text is the enlace_web string.
        Intent chooser = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(driver.activity.getString(R.string.enlace_web), share.getStringExtra(Intent.EXTRA_TEXT));
        driver.click(over, R.id.boton_mas_juegos);
        Intent more = shadowOf(driver.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(driver.activity.getString(R.string.enlace_mas_juegos), more.getDataString());
        // Remove ads opens the not-connected alert over the game over, which stays open when the
        // alert is dismissed.
        driver.click(over, R.id.remove_ads_button);
        AlertDialog store = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.activity.getString(R.string.in_app_not_connected_dialog_tittle),
                shadowOf(store).getTitle().toString());
        store.dismiss();
        assertTrue(over.isShowing());

        driver.click(over, R.id.boton_salir);
        Dialog exit = ShadowDialog.getLatestDialog();
        // Answering no to the exit question keeps the activity and the game-over dialog.
        driver.click(exit, R.id.no);
        assertFalse(driver.activity.isFinishing());
        assertTrue(over.isShowing());

        driver.click(over, R.id.boton_jugar);
        assertFalse(over.isShowing());
        // Playing again closes the dialog, leaves no loaded interstitial and starts from an empty
        // board.
        assertFalse(driver.activity.interstitial.isLoaded());
        assertEquals(0, Driver.count(driver.game.getBoard().getOccupied()));
        assertEquals(GameState.ESPERANDO_SELECCION, driver.game.getState());

        lose(driver);
        driver.click(ShadowDialog.getLatestDialog(), R.id.boton_no_continuar);
        // An equal score of 1 leaves the record at 1.
        over = assertGameOver(1, 1);
        driver.click(over, R.id.boton_jugar);
        assertEquals(0, driver.game.getScore().getValue());
        assertEquals(GameState.ESPERANDO_SELECCION, driver.game.getState());

        lose(driver);
        driver.click(ShadowDialog.getLatestDialog(), R.id.boton_no_continuar);
        driver.click(assertGameOver(1, 1), R.id.boton_salir);
        driver.click(ShadowDialog.getLatestDialog(), R.id.si);
        // Answering yes to the exit question finishes the activity.
        assertTrue(driver.activity.isFinishing());
    }

    /**
     * Checks the latest dialog is showing, with the record and points text views reading the given
     * numbers.
     */
    private static AlertDialog assertGameOver(int record, int score) {
        AlertDialog over = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertEquals(String.valueOf(record), ((TextView) over.findViewById(R.id.record)).getText().toString());
        assertEquals(String.valueOf(score), ((TextView) over.findViewById(R.id.puntos)).getText().toString());
        return over;
    }
}
