/*
 * Tests that play MainActivity by touch under Robolectric, through Driver and Play. Play.deal puts
 * chosen shapes in the tray, and Play.drop presses on a slot, moves over a board cell and lifts.
 * Driver.settle advances the game 2000 ms and draws a frame, so animated values reach their end.
 * Each test starts from Driver.started(), with the splash gone and the first tray dealt. The
 * assertions then read the board, tray, score, popups, confetti and sound pool straight from the
 * running game.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import app.core.game.services.AppServices;

import com.torvetro.woodblockpuzzle.R;
import com.torvetro.woodblockpuzzle.activities.Driver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing by touch through the running activity. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Shape numbers given to Piece and Play.deal; the first test shows SQUARE_2 covering a 2 by 2
     * block.
     */
    private static final int MONO = 0;
    private static final int LINE_2 = 1;
    private static final int SQUARE_2 = 4;

    @Test
    public void picksUpDragsAndDropsPieces() throws Exception {
        Driver driver = Driver.started();
        Play.deal(driver, SQUARE_2, SQUARE_2, MONO);
        // The piece's first filled tile lands on (2, 3), so the square covers rows 2 and 3,
        // columns 3 and 4.
        Play.drop(driver, 0, 2, 3);
        // The board returns this same array later too, so the counts further down see each change
        // without fetching it again.
        boolean[][] occupied = driver.game.getBoard().getOccupied();
        assertTrue(occupied[2][3] && occupied[2][4] && occupied[3][3] && occupied[3][4]);
        assertNull(driver.game.getTray().slots[0]);
        // After 250 ms the shown score has only reached 2; settling lets it finish counting to 4.
        driver.game.update(250);
        assertEquals(2, driver.game.getScore().getValue());
        driver.settle();
        assertEquals(4, driver.game.getScore().getValue());

        Piece second = driver.game.getTray().slots[1];
        // The second square at (3, 4) would overlap the first one's cell (3, 4), so it is refused:
        // the board count stays 4 and the same piece goes back to its slot's target x.
        Play.drop(driver, 1, 3, 4);
        assertEquals(4, Driver.count(occupied));
        assertEquals(second, driver.game.getTray().slots[1]);
        assertEquals(driver.game.getTray().targets[1].x, second.posX, 0f);
        // A square anchored at (7, 7) would hang off the 8 by 8 board, so it is refused and the
        // game goes back to waiting for a pick.
        Play.drop(driver, 1, 7, 7);
        assertEquals(4, Driver.count(occupied));
        assertEquals(GameController.GameState.ESPERANDO_SELECCION, driver.game.getState());
    }

    @Test
    public void clearsLinesScoresAndShowsCombo() throws Exception {
        Driver driver = Driver.started();
        boolean[][] occupied = driver.game.getBoard().getOccupied();
        // The chained assignment fills rows 6 and 7 for columns 0 to 6, and column 7 for rows 0 to
        // 5, leaving only (6, 7) and (7, 7) free.
        for (int i = 0; i < 8; i++) {
            occupied[6][i] = occupied[7][i] = occupied[i][7] = i != 7;
        }
        occupied[6][7] = false;
        driver.game.getTray().slots[0] = new Piece(LINE_2, 1);
        // The upright two-cell line fills both gaps, which completes rows 6 and 7 and column 7 at
        // once.
        Play.drop(driver, 0, 6, 7);
        driver.settle();
        // Two cells, 32 for two rows and 8 for one column, doubled because rows and columns clear
        // together: (2 + 32 + 8) * 2 = 84.
        assertEquals((2 + 8 * 4 + 8) * 2, driver.game.getScore().getValue());
        assertEquals(0, Driver.count(occupied));
        // 22 is the number of distinct cleared cells: 16 in rows 6 and 7, plus 6 more in column 7.
        assertEquals(22, driver.game.getConfetti().getCount());
        List<ScorePopupManager.PopupKind> kinds = new ArrayList<>();
        for (ScorePopupManager.Popup popup : driver.game.getPopups().popups) {
            kinds.add(popup.getKind());
        }
        assertTrue(kinds.contains(ScorePopupManager.PopupKind.COMBO));
        assertTrue(kinds.contains(ScorePopupManager.PopupKind.X2));
    }

    @Test
    public void dealsANewTrayAfterTheThird() throws Exception {
        Driver driver = Driver.started();
        Play.deal(driver, MONO, MONO, MONO);
        Piece[] old = driver.game.getTray().slots.clone();
        // Laying the third mono empties the tray, and a new one is dealt right away.
        Play.drop(driver, 0, 0, 0);
        Play.drop(driver, 1, 0, 2);
        Play.drop(driver, 2, 0, 4);
        Piece[] dealt = driver.game.getTray().getSlots();
        for (int i = 0; i < 3; i++) {
            assertNotSame(old[i], dealt[i]);
            // Each new piece is a fresh object that fits on the board as it now stands.
            assertTrue(driver.game.getBoard().canPlace(dealt[i]));
        }
        assertFalse(driver.game.getTray().isFinished());
        driver.settle();
        // Dealt pieces only reach their slot targets once the animation has been settled.
        assertEquals(driver.game.getTray().targets[2].x, dealt[2].posX, 0f);
    }

    @Test
    public void beatingTheRecordPulsesOnce() throws Exception {
        Driver driver = Driver.started();
        Play.deal(driver, MONO, MONO, SQUARE_2);
        // One cell gives a score above the stored record, so the record animation starts.
        Play.drop(driver, 0, 0, 0);
        driver.settle();
        assertTrue(driver.game.getRecordAnimation().isActive());
        Play.drop(driver, 1, 5, 5);
        // A second drop raises the record again, but only one NUEVO_RECORD popup exists.
        driver.game.update(600);
        int records = 0;
        for (ScorePopupManager.Popup popup : driver.game.getPopups().popups) {
            records += popup.getKind() == ScorePopupManager.PopupKind.NUEVO_RECORD ? 1 : 0;
        }
        assertEquals(1, records);
    }

    @Test
    public void effectsPlayOnlyWhileSoundIsOn() throws Exception {
        Driver driver = Driver.started();
        AppServices services = AppServices.get(driver.activity);
        // The sound pool is private, so it is read by reflection to ask Robolectric's shadow which
        // sounds played.
        Field field = AppServices.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        SoundPool pool = (SoundPool) field.get(services);
        Play.deal(driver, MONO, MONO, MONO);
        services.settings().setSoundEnabled(false);
        Play.drop(driver, 0, 0, 0);
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.pieza_colocada));
        services.settings().setSoundEnabled(true);
        Play.drop(driver, 1, 0, 2);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.pieza_colocada));
        Play.drop(driver, 2, 0, 4);
        // The third drop empties the tray, so the new-tray sound plays as well.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.bandeja_nueva));
        driver.settle();
        driver.settle();
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.popup));
    }

    @Test
    public void savesOnStopAndResumesOnCreate() throws Exception {
        Driver driver = Driver.started();
        Play.deal(driver, SQUARE_2, MONO, MONO);
        Play.drop(driver, 0, 4, 4);
        driver.settle();
        // Pausing and stopping saves the game; the new Driver creates a fresh activity that loads
        // it.
        driver.controller.pause().stop();
        Driver next = new Driver();
        assertEquals(4, Driver.count(next.game.getBoard().getOccupied()));
        // The square laid at (4, 4) covers up to (5, 5), and the score of 4 also survives the
        // restart.
        assertTrue(next.game.getBoard().getOccupied()[5][5]);
        assertNull(next.game.getTray().slots[0]);
        assertEquals(1, next.game.getTray().slots[1].countCells());
        assertEquals(4, next.game.getScore().getValue());
        // After loading, the instance file is no longer on disk.
        assertFalse(new java.io.File(next.activity.getFilesDir(), "com.torvetro.woodblockpuzzle.archivo_instancia").exists());
        next.play();
        assertEquals(GameController.GameState.ESPERANDO_SELECCION, next.game.getState());
    }
}
