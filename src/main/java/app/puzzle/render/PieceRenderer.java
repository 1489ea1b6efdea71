/*
 * Draws each piece in the tray as textured blocks with a drop shadow, centred on the piece's
 * position. For a piece the board grid cannot place, it also overlays a dim quad on each filled
 * cell. The textured program must already be begun by the caller; the dim pass ends it, draws
 * untextured, then begins it again.
 */
package app.puzzle.render;

import app.effects.BoardGrid;
import app.effects.Piece;
import app.effects.SlotTray;
import app.core.render.Texture;
import app.render.sprite.Sprite;
import app.render.texture.TextureProgram;
import app.render.texture.TextureSprite;

class PieceRenderer
{
    private SlotTray tray;
    private TextureSprite blockSprite;
    private TextureSprite shadowSprite;
    private float cellSize;
    private float gap;
    private Sprite dimSprite;

    PieceRenderer(SlotTray tray, float cellSize, float gap, TextureProgram program, Texture texture, float[] blockRect, float[] shadowRect)
    {
        this.tray = tray;
        this.cellSize = cellSize;

        blockSprite = new TextureSprite(program);
        blockSprite.setTexture(texture);
        blockSprite.setSize(cellSize, cellSize);
        blockSprite.setTexCoords(blockRect[0], blockRect[1], blockRect[2], blockRect[3]);
        blockSprite.anchor = TextureSprite.Anchor.CENTRO;

        shadowSprite = new TextureSprite(program);
        shadowSprite.setTexture(texture);
        // The shadow is drawn larger than a block: a 64 cell gives a 72.5 shadow.
        shadowSprite.setSize(cellSize * 1.1328125f, cellSize * 1.1328125f);
        shadowSprite.setTexCoords(shadowRect[0], shadowRect[1], shadowRect[2], shadowRect[3]);
        shadowSprite.anchor = TextureSprite.Anchor.CENTRO;

        this.gap = gap;
        this.dimSprite = new Sprite();
        dimSprite.height = cellSize;
        dimSprite.width = cellSize;
        dimSprite.geometry.setColor(0x50000000);
        dimSprite.anchor = Sprite.Origin.CENTRO;
    }

    void drawAll(BoardGrid grid, float[] mvpMatrix, float[] viewProjection)
    {
        Piece[] slots = tray.getSlots();
        for (Piece piece : slots)
        {
            drawPiece(grid, piece, mvpMatrix, viewProjection);
        }
    }

    private void drawPiece(BoardGrid grid, Piece piece, float[] mvpMatrix, float[] viewProjection)
    {
        // Empty tray slots are null and draw nothing.
        if (piece == null) { return; }

        int height = piece.getRows();
        int width = piece.getColumns();
        float step = cellSize + gap;
        // Centres the cells on posX. With cellSize 40 and gap 4 the step is 44, so 3 columns sit
        // at posX - 44, posX and posX + 44.
        float startX = piece.posX - (width - 1) * step / 2;
        float currX = startX;
        // Row 0 is placed highest and each row steps down, so y grows upward here.
        float currY = piece.posY + (height - 1) * step / 2;
        float startY = currY;

        for (int i = 0; i < height; ++i)
        {
            for (int j = 0; j < width; ++j)
            {
                if (piece.isFilled(i, j))
                {
                    blockSprite.x = currX;
                    blockSprite.y = currY;
                    shadowSprite.x = currX;
                    // Shifts the shadow down by the size difference, 8.5 for a 64 cell. It is
                    // drawn first so the block covers it.
                    shadowSprite.y = currY - (shadowSprite.getHeight() - blockSprite.getHeight());
                    shadowSprite.draw(mvpMatrix, viewProjection);
                    blockSprite.draw(mvpMatrix, viewProjection);
                }
                currX += step;
            }
            currX = startX;
            currY -= step;
        }

        if (!grid.canPlace(piece))
        {
            // Darken the cells of a piece that cannot be placed on the board
            blockSprite.getProgram().end();
            dimSprite.begin();

            // Reset to the first cell, so each overlay lands exactly on a drawn block.
            currX = startX;
            currY = startY;
            for (int i = 0; i < height; ++i)
            {
                for (int j = 0; j < width; ++j)
                {
                    if (piece.isFilled(i, j))
                    {
                        dimSprite.x = currX;
                        dimSprite.y = currY;
                        dimSprite.draw(mvpMatrix, viewProjection);
                    }
                    currX += step;
                }
                currX = startX;
                currY -= step;
            }

            dimSprite.end();
            blockSprite.getProgram().begin();
        }
    }
}
