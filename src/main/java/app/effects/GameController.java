/*
 * Drives a block puzzle as a frame-driven state machine: update reads the touch, checks the two
 * corner buttons, converts the touch to world coordinates, runs one step for the current
 * GameState, then advances the animations. A game goes from NO_INICIADA, through dealing a tray of
 * three pieces, picking one from a slot, dragging it and dropping it on the board, to FIN_PARTIDA
 * when no tray piece fits anywhere. Placed pieces score their cell count plus bonuses for cleared
 * rows and columns, and the best score is kept as one int in a file in the app's files directory.
 * pause, resume, newGame, save, load and update all lock the controller, and save and load stream
 * the whole game in one fixed order.
 */
package app.effects;

import android.graphics.PointF;
import android.graphics.RectF;

import com.torvetro.woodblockpuzzle.activities.MainActivity;
import com.torvetro.woodblockpuzzle.views.JuegoView;

import app.core.game.services.AppServices;
import app.core.render.BoardView;
import app.puzzle.render.BoardBackgroundFactory;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GameController {

    /**
     * Scales the slot-to-tray-bottom distance by which a dragged piece is shifted from the touch;
     * dropSelectedPiece applies it on two lines, so a distance of 40 becomes 40 × 1.5 × 1.5 = 90.
     */
    private static final float TRAY_HOVER_FACTOR = 1.5f;

    /**
     * Set once the score passes the loaded record, so the record popup and pulse start only once
     * per game; newGame clears it.
     */
    private boolean     recordBeaten   ;
    /**
     * Volatile because getState may be read from another thread; pause parks the current value in
     * savedState and resume restores it.
     */
    private volatile GameState state;
    private volatile GameState savedState;
    /**
     * Number of deals made by generatePieces in this game; 0 makes the next deal reset the bags,
     * and deals 5, 10 and 15 add new shapes.
     */
    private int         dealCount;
    /**
     * Both flags start true in newGame; handleGameEnd consumes endDialogPending on the first game
     * over, and recordCheckPending decides whether the record is saved and a rating requested.
     */
    private boolean     endDialogPending  ;
    private boolean     recordCheckPending;
    private BoardBackgroundFactory layout;
    private BoardView   boardView;
    private Piece       selectedPiece  ;
    /**
     * Tray slot the selected piece came from, used to put it back when it doesn't fit or when the
     * game is saved.
     */
    private int         selectedSlot   ;

    private MainActivity  activity;
    private JuegoView     gameView;
    private BoardGrid     board;
    private SlotTray      tray;
    /**
     * Raw screen touch read from the view; both coordinates negative is treated as no touch.
     */
    private float[]       cursor;
    /**
     * The same touch in board world coordinates, filled by boardView.screenToWorld each frame.
     */
    private PointF        posicion;
    /**
     * One preallocated point per piece cell, reused every frame so computeValidCells allocates
     * nothing.
     */
    private PointF[][]    indicadores;
    private ArrayList<PointF> validCells;
    /**
     * Shared output array of generatePieces; every call overwrites its three entries.
     */
    private Piece[]       piezas;

    private Random         random;
    private ProgressCounter score;
    /**
     * Shape bags: pieces are drawn from bagActual and each drawn shape moves to bagSiguiente,
     * which later refills bagActual, so shapes cycle between the two.
     */
    private ArrayList<Integer> bagActual;
    private ArrayList<Integer> bagSiguiente;

    private ConfettiEffect       confetti;
    private FallingCellAnimation fallingAnimation;
    private ProgressAnimation    scoreAnimator;
    private ScorePopupManager    popups;
    private PulseAnimation       recordAnimation;


    public GameController(MainActivity activity, JuegoView gameView) {
        this.activity = activity;
        this.gameView = gameView;
        board = new BoardGrid();
        tray = new SlotTray(this, 500L);
        cursor = new float[2];
        posicion = new PointF();
        indicadores = new PointF[8][8];
        for (PointF[] fila : indicadores) {
            for (int col = 0; col < fila.length; col++) {
                fila[col] = new PointF();
            }
        }
        validCells = new ArrayList<>(64);
        piezas = new Piece[3];
        random = new Random();
        score = new ProgressCounter();
        bagActual = new ArrayList<>(Piece.SHAPE_COUNT);
        bagSiguiente = new ArrayList<>(Piece.SHAPE_COUNT);
        confetti = new ConfettiEffect();
        fallingAnimation = new FallingCellAnimation(board, 1500L);
        scoreAnimator = new ProgressAnimation(score, 500L);
        popups = new ScorePopupManager();
        recordAnimation = new PulseAnimation();
        // Starts a fresh game: the record is loaded and the state left at NO_INICIADA, so the
        // first update deals the tray.
        newGame();
    }

    // ────────────────────────────────────────────────────────────────────────
    //  CALCULAR INDICADORES
    //  Calcula los centros de las celdas que ocupa la pieza seleccionada.
    // ────────────────────────────────────────────────────────────────────────
    private void computeValidCells() {
        // Cleared first so a null selection leaves no preview cells; the list holds references
        // into indicadores, so its points change on the next call.
        validCells.clear();
        if (selectedPiece == null) return;

        int pieceRows = selectedPiece.getRows();
        int pieceCols = selectedPiece.getColumns();
        // Center-to-center distance between neighbouring cells.
        float cellSize = board.getCellSize() + board.getGap();

        // Coordenada X del primer indicador (columna izquierda)
        float anchorX = selectedPiece.posX - cellSize * (pieceCols - 1) / 2f;
        // Coordenada Y del primer indicador (fila superior)
        float anchorY = selectedPiece.posY + cellSize * (pieceRows - 1) / 2f;

        // posX/posY are the piece center: with a step of 10 and 3 columns, the columns lie at posX
        // - 10, posX and posX + 10; rows start at the top and go down by decreasing y.
        float currentY = anchorY;
        for (int row = 0; row < pieceRows; row++) {
            float currentX = anchorX;
            for (int col = 0; col < pieceCols; col++) {
                // Empty cells of the bounding box get no point but still advance x.
                if (selectedPiece.isFilled(row, col)) {
                    indicadores[row][col].x = currentX;
                    indicadores[row][col].y = currentY;
                    validCells.add(indicadores[row][col]);
                }
                currentX += cellSize;
            }
            currentY -= cellSize;
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    //  ¿HAY JUGADAS DISPONIBLES?
    // ────────────────────────────────────────────────────────────────────────
    private boolean noMovesLeft() {
        // Si todos los slots están vacíos, hay jugadas (se generarán piezas nuevas)
        if (tray.isEmpty()) return false;

        // Returns true only if every remaining piece fails board.canPlace; used slots are skipped.
        for (int i = 0; i < tray.slots.length; i++) {
            if (tray.slots[i] == null) continue;
            // Basta con que UNA pieza quepa en algún hueco del tablero
            if (board.canPlace(tray.slots[i])) return false;
        }
        return true;
    }

    // ────────────────────────────────────────────────────────────────────────
    //  VERIFICAR RÉCORD BATIDO
    // ────────────────────────────────────────────────────────────────────────
    private void checkNewRecord() {
        // Waits for the score count-up to finish so the popup shows when the displayed score
        // passes the record; newGame passes the loaded record to score.reset.
        if (!recordBeaten && scoreAnimator.isComplete() && score.getValue() > score.getMax()) {
            recordBeaten = true;
            popups.addPopup(ScorePopupManager.PopupKind.NUEVO_RECORD);
            recordAnimation.start();
        }
    }

    /**
     * Selecciona la pieza de la bandeja que se encuentre bajo el cursor.
     */
    private void selectPieceAtTouch() {
        // && binds tighter than ||, so this returns when there is no touch or while
        // tray.isFinished is false.
        if (cursor[0] < 0.0F && cursor[1] < 0.0F || !tray.isFinished()) {
            return;
        }

        // Half-size of a square hit box around each slot center, from the first slot center to the
        // tray's bottom edge: a center y of 100 and bottom of 40 give 60, so a touch within 60 on
        // both axes hits.
        float hoverHeight = -(tray.bounds.bottom - tray.targets[0].y);

        for (int i = 0; i < 3; i++) {
            if (tray.slots[i] == null) continue;

            boolean dentroH = (posicion.x >= tray.targets[i].x - hoverHeight
                    && posicion.x <= tray.targets[i].x + hoverHeight);
            boolean dentroV = (posicion.y <= tray.targets[i].y + hoverHeight
                    && posicion.y >= tray.targets[i].y - hoverHeight);

            if (dentroH && dentroV) {
                // The piece leaves its slot while dragged; dropSelectedPiece or save puts it back
                // when needed.
                selectedPiece = tray.slots[i];
                tray.slots[i] = null;
                selectedSlot  = i;
                state         = GameState.PIEZA_SELECCIONADA;
                return;
            }
        }
    }

    // ─── Gestión de fin de partida ───────────────────────────────────────────

    private void handleGameEnd() {
        // Nothing happens until the falling-cells animation ends.
        if (!fallingAnimation.isComplete()) return;

        // First game over: onContinueResult sets recordCheckPending again either way, and after a
        // refusal the state returns to FIN_PARTIDA so the next pass takes the branch below.
        if (endDialogPending) {
            endDialogPending  = false;
            recordCheckPending = false;
            state = GameState.MOSTRANDO_DIALOGO_FIN_PARTIDA;
            activity.showAdOrNext();

        } else if (recordCheckPending) {
            // Written to disk and to the counter only when beaten; a tie keeps the old record.
            if (score.getValue() > score.getMax()) {
                saveRecord(score.getValue());
                this.score.setMax(score.getValue());
            }
            recordCheckPending = false;
            state = GameState.MOSTRANDO_DIALOGO_FIN_PARTIDA;
            activity.requestRating();
        }
    }

    // ─── Persistencia del récord ─────────────────────────────────────────────

    /**
     * Carga el récord persistido en disco.
     *
     * @return valor del récord, o 0 si el archivo no existe o no puede leerse.
     */
    private int loadRecord() {
        int valor = 0;

        // The file holds one int from writeInt; a missing file skips reading, and a short file
        // throws EOFException, caught as IOException, so 0 is returned.
        File archivo = new File(activity.getFilesDir(), "com.example.woodblockpuzzle.archivo_record");
        if (archivo.exists()) {
            try (DataInputStream dis = new DataInputStream(new FileInputStream(archivo))) {
                valor = dis.readInt();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return valor;
    }

    private void saveRecord(int valor) {
        // Overwrites the file loadRecord reads; failures are only printed.
        File archivo = new File(activity.getFilesDir(), "com.example.woodblockpuzzle.archivo_record");
        try {
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(archivo));
            dos.writeInt(valor);
            dos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ─── Inicio de partida ───────────────────────────────────────────────────

    private void startGame() {
        tray.refill();
        state = GameState.ESPERANDO_SELECCION;
    }

    // ────────────────────────────────────────────────────────────────────────
    //  COLOCAR PIEZA
    // ────────────────────────────────────────────────────────────────────────
    private void dropSelectedPiece() {
        // No piece in hand: go back to waiting and deal a new tray if every slot is empty.
        if (selectedPiece == null) {
            state = GameState.ESPERANDO_SELECCION;
            if (tray.isEmpty()) {
                tray.refill();
            }
            return;
        }

        // Touch released: the piece is placed at the cells computed from its last dragged
        // position.
        if (cursor[0] < 0.0F && cursor[1] < 0.0F) {
            // Sin toque: intentar colocar la pieza en el tablero
            computeValidCells();
            board.previewPlacement(selectedPiece, validCells);

            // A true result is treated as the piece being placed; false sends it back to its slot.
            if (board.commitPending()) {
                int stageValue = selectedPiece.countCells();
                AppServices.piecePlaced.play();

                // noMovesLeft below runs after clearMarked, so it tests the board once the marked
                // lines are cleared.
                if (board.markFullLines()) {
                    confetti.spawn(board.getCellRects(), board.getMarked());
                    board.clearMarked();
                    AppServices.linesCleared.play();
                    int rows = board.getFullRows();
                    int cols = board.getFullColumns();
                    scoreAnimator.start(calculateScore(stageValue, rows, cols));
                    addComboPopups(rows, cols);
                } else {
                    scoreAnimator.start(stageValue);
                }

                // Checked before refilling: with an empty tray noMovesLeft returns false, so an
                // empty tray leads to a fresh deal.
                if (noMovesLeft()) {
                    state = GameState.FIN_PARTIDA;
                    fallingAnimation.start();
                    AppServices.gameOver.play();
                } else if (tray.isEmpty()) {
                    state = GameState.ESPERANDO_SELECCION;
                    tray.refill();
                } else {
                    state = GameState.ESPERANDO_SELECCION;
                }
            } else {
                // La pieza no cabe: regresar al slot de la bandeja
                tray.slots[selectedSlot] = selectedPiece;
                selectedPiece.posX = tray.targets[selectedSlot].x;
                selectedPiece.posY = tray.targets[selectedSlot].y;
                state = GameState.ESPERANDO_SELECCION;
            }

            // Placed or returned, the hand is now empty, so the recomputation below empties
            // validCells.
            selectedPiece = null;

        } else {
            // Arrastrando: la pieza sigue al dedo, desplazada hacia arriba
            float hoverHeight = -(tray.bounds.bottom - tray.targets[0].y) * TRAY_HOVER_FACTOR;
            selectedPiece.posX = posicion.x;
            selectedPiece.posY = posicion.y + hoverHeight * TRAY_HOVER_FACTOR;
        }

        // Recalcular indicadores para la siguiente frame
        computeValidCells();
        board.previewPlacement(selectedPiece, validCells);
    }

    public void setBoardView(BoardView boardView) {
        this.boardView = boardView;
    }

    public FallingCellAnimation getFallingAnimation() {
        return fallingAnimation;
    }

    public PulseAnimation getRecordAnimation() {
        return recordAnimation;
    }

    public ScorePopupManager getPopups() {
        return popups;
    }

    public GameState getState() {
        return state;
    }

    public ProgressCounter getScore() {
        return score;
    }

    // Genera tres piezas nuevas; se añaden formas nuevas a las bolsas en las tandas 5, 10 y 15
    // y se repite hasta que las tres piezas quepan en el tablero.
    Piece[] generatePieces() {
        // A new game starts with only shapes 0 to 5 in the current bag.
        if (dealCount == 0) {
            bagActual.clear();
            bagSiguiente.clear();
            for (int forma = 0; forma <= 5; forma++) {
                bagActual.add(forma);
            }
        }
        dealCount++;
        // Deals 5, 10 and 15 add shapes 6–9, 10–13 and 14–17; the current bag is merged into the
        // next one first, so all shapes are mixed together.
        if (dealCount == 5) {
            bagSiguiente.addAll(bagActual);
            bagActual.clear();
            for (int forma = 6; forma <= 9; forma++) {
                bagSiguiente.add(forma);
            }
        } else if (dealCount == 10) {
            bagSiguiente.addAll(bagActual);
            bagActual.clear();
            for (int forma = 10; forma <= 13; forma++) {
                bagSiguiente.add(forma);
            }
        } else if (dealCount == 15) {
            bagSiguiente.addAll(bagActual);
            bagActual.clear();
            for (int forma = 14; forma <= 17; forma++) {
                bagSiguiente.add(forma);
            }
        }
        // Up to five random shapes move from the next bag to the current one; after the first deal
        // the current bag holds three and the next holds the three drawn, so the second deal moves
        // those back, giving six.
        for (int i = 0; i < 5 && !bagSiguiente.isEmpty(); i++) {
            bagActual.add(bagSiguiente.remove(random.nextInt(bagSiguiente.size())));
        }
        for (int i = 0; i < piezas.length; i++) {
            // If the current bag runs dry mid-deal, it takes everything from the next bag.
            if (bagActual.isEmpty()) {
                bagActual.addAll(bagSiguiente);
                bagSiguiente.clear();
            }
            int forma = bagActual.remove(random.nextInt(bagActual.size()));
            // The drawn shape goes to the next bag, so it can return in a later deal.
            bagSiguiente.add(forma);
            piezas[i] = new Piece(forma, random.nextInt(4));
        }
        int colocables = 0;
        for (Piece pieza : piezas) {
            if (board.canPlace(pieza)) {
                colocables++;
            }
        }
        int intentos = 0;
        // Until all three fit, the whole tray is replaced without touching the bags: the first
        // three retries pick from shapes 0–5, later ones use shape 0 only, a single cell.
        while (colocables < 3) {
            intentos++;
            colocables = 0;
            for (int i = 0; i < piezas.length; i++) {
                int forma = intentos <= 3 ? random.nextInt(6) : 0;
                piezas[i] = new Piece(forma, random.nextInt(4));
                if (board.canPlace(piezas[i])) {
                    colocables++;
                }
            }
        }
        // Returns the shared piezas array, not a copy.
        return piezas;
    }

    public ArrayList<PointF> getValidCells() {
        return validCells;
    }

    public BoardGrid getBoard() {
        return board;
    }

    public SlotTray getTray() {
        return tray;
    }

    public boolean isEndDialogPending() {
        return endDialogPending;
    }

    public void applyLayout() {
        // Needs setBoardView and setLayout first; both are dereferenced here.
        board.layoutGrid(boardView, layout.boardRect);
        tray.layoutSlots(boardView, layout.tileRect);
        confetti.setSpeed(board.getBounds().width());
        popups.setBounds(boardView, layout.boardRect);
        recordAnimation.computeLayout(boardView, layout.markerRect);
    }

    public synchronized void pause() {
        // savedState keeps the interrupted state for resume.
        savedState = state;
        state = GameState.PAUSA;
    }

    public synchronized void newGame() {
        score.reset(loadRecord());
        board.reset();
        tray.clearSlots();
        fallingAnimation.reset();
        popups.clear();
        recordAnimation.stop();
        validCells.clear();
        dealCount = 0;
        bagActual.clear();
        bagSiguiente.clear();
        // Both game-over flags start set, so the first game over shows the end dialog before any
        // record check.
        endDialogPending = true;
        recordCheckPending = true;
        state = GameState.NO_INICIADA;
        // Matching savedState makes a resume return to the new game.
        savedState = state;
        recordBeaten = false;
    }

    public synchronized void resume() {
        state = savedState;
    }

    private void updateAnimations(long delta) {
        tray.advance(delta);
        scoreAnimator.update(delta);
        fallingAnimation.update(delta);
        confetti.update(delta);
        popups.update(delta);
        recordAnimation.update(delta);
    }

    public void setLayout(BoardBackgroundFactory layout) {
        this.layout = layout;
    }

    public ConfettiEffect getConfetti() {
        return confetti;
    }

    public void onContinueResult(boolean continuar) {
        // Continuing marks rows with markCenterRows(4), spawns confetti on them, clears them and
        // deals a new tray; savedState is set as well, and endDialogPending stays false, so the
        // next game over goes straight to the record check.
        if (continuar) {
            recordCheckPending = true;
            state = savedState = GameState.ESPERANDO_SELECCION;
            fallingAnimation.reset();
            AppServices.linesCleared.play();
            board.markCenterRows(4);
            confetti.spawn(board.getCellRects(), board.getMarked());
            board.clearMarked();
            tray.refill();
        } else {
            // Declining returns to FIN_PARTIDA, where handleGameEnd saves the record and asks for
            // a rating.
            recordCheckPending = true;
            state = GameState.FIN_PARTIDA;
        }
    }

    public void save(DataOutputStream stream) throws IOException {
        synchronized (this) {
            // A paused game is written with the state it was paused in.
            if (state == GameState.PAUSA) {
                state = savedState;
            }
            // The state is stored as its ordinal, so GameState's constant order is part of the
            // format; load reads every field back in this same order.
            stream.writeInt(state.ordinal());
            stream.writeInt(dealCount);
            stream.writeBoolean(endDialogPending);
            stream.writeBoolean(recordCheckPending);
            stream.writeInt(bagActual.size());
            for (Integer forma : bagActual) {
                stream.writeInt(forma);
            }
            stream.writeInt(bagSiguiente.size());
            for (Integer forma : bagSiguiente) {
                stream.writeInt(forma);
            }
            // La pieza arrastrada vuelve a su slot antes de guardar
            if (selectedPiece != null) {
                tray.slots[selectedSlot] = selectedPiece;
                selectedPiece.posX = tray.targets[selectedSlot].x;
                selectedPiece.posY = tray.targets[selectedSlot].y;
                selectedPiece = null;
            }
            // Cleared because the preview cells belonged to the piece just returned.
            validCells.clear();
            board.writeState(stream);
            tray.writeSlots(stream);
            score.save(stream);
            fallingAnimation.save(stream);
            confetti.save(stream);
            scoreAnimator.save(stream);
            // Leaves the game paused after saving; savedState is not changed here.
            state = GameState.PAUSA;
        }
    }

    public void load(DataInputStream stream) throws IOException {
        synchronized (this) {
            // savedState gets the stored state as well, so resume returns to it.
            state = GameState.values()[stream.readInt()];
            savedState = state;
            dealCount = stream.readInt();
            endDialogPending = stream.readBoolean();
            recordCheckPending = stream.readBoolean();
            int tamActual = stream.readInt();
            bagActual.clear();
            for (int i = 0; i < tamActual; i++) {
                bagActual.add(stream.readInt());
            }
            int tamSiguiente = stream.readInt();
            bagSiguiente.clear();
            for (int i = 0; i < tamSiguiente; i++) {
                bagSiguiente.add(stream.readInt());
            }
            board.readState(stream);
            tray.readSlots(stream);
            score.load(stream);
            fallingAnimation.load(stream);
            confetti.load(stream);
            scoreAnimator.load(stream);
        }
    }

    public synchronized void update(long delta) {
        // Paused frames skip input and animations entirely.
        if (state == GameState.PAUSA) {
            return;
        }
        gameView.readTouch(cursor);
        // Buttons are hit-tested in raw screen coordinates, before the conversion to world
        // coordinates below.
        checkButtons(cursor[0], cursor[1]);
        boardView.screenToWorld((int) cursor[0], (int) cursor[1], posicion);
        switch (state) {
            case NO_INICIADA:
                startGame();
                break;
            case ESPERANDO_SELECCION:
                selectPieceAtTouch();
                break;
            case PIEZA_SELECCIONADA:
                dropSelectedPiece();
                break;
            case FIN_PARTIDA:
                handleGameEnd();
                break;
            default:
                break;
        }
        // Animations advance after the state step, and the record check runs after the score
        // animation has updated this frame.
        updateAnimations(delta);
        checkNewRecord();
    }

    private void checkButtons(float x, float y) {
        BoardBackgroundFactory layout = this.layout;
        if (layout != null) {
            MainActivity activity = this.activity;
            if (activity != null) {
                RectF primero = layout.leftButtonRect;
                // The right button is only tested when the left one is missed.
                if (x >= primero.left && x <= primero.right && y >= primero.top && y <= primero.bottom) {
                    activity.showOptions();
                } else {
                    RectF segundo = this.layout.rightButtonRect;
                    if (x >= segundo.left && x <= segundo.right && y >= segundo.top && y <= segundo.bottom) {
                        this.activity.showMoreGames();
                    }
                }
            }
        }
    }

    private void addComboPopups(int rows, int cols) {
        // Rows and columns cleared together add COMBO; each axis then adds X2 to X5 for 2 to 5
        // lines and nothing for 1 or more than 5, so 2 rows and 1 column give COMBO and X2.
        if (rows > 0 && cols > 0) {
            popups.addPopup(ScorePopupManager.PopupKind.COMBO);
        }
        switch (rows) {
            case 2:
                popups.addPopup(ScorePopupManager.PopupKind.X2);
                break;
            case 3:
                popups.addPopup(ScorePopupManager.PopupKind.X3);
                break;
            case 4:
                popups.addPopup(ScorePopupManager.PopupKind.X4);
                break;
            case 5:
                popups.addPopup(ScorePopupManager.PopupKind.X5);
                break;
            default:
                break;
        }
        switch (cols) {
            case 2:
                popups.addPopup(ScorePopupManager.PopupKind.X2);
                break;
            case 3:
                popups.addPopup(ScorePopupManager.PopupKind.X3);
                break;
            case 4:
                popups.addPopup(ScorePopupManager.PopupKind.X4);
                break;
            case 5:
                popups.addPopup(ScorePopupManager.PopupKind.X5);
                break;
            default:
                break;
        }
    }

    private int calculateScore(int cells, int rows, int cols) {
        // Cells plus 8 times the square of each line count, doubled when rows and columns clear
        // together: 4 cells, 1 row and 1 column give 4 + 8 + 8 = 20, doubled to 40; 3 cells and 2
        // rows give 3 + 32 = 35.
        int puntos = cells + rows * 8 * rows + cols * 8 * cols;
        return rows > 0 && cols > 0 ? puntos * 2 : puntos;
    }

    /**
     * save writes these ordinals and load reads them back, so adding or reordering constants
     * changes the meaning of saved games.
     */
    public enum GameState {
        PAUSA,
        NO_INICIADA,
        ESPERANDO_SELECCION,
        PIEZA_SELECCIONADA,
        FIN_PARTIDA,
        MOSTRANDO_DIALOGO_FIN_PARTIDA
    }
}
