/*
 * Builds the game's four GL textures, together with the texture-coordinate rects and
 * width-to-height scales that renderers read from the glyph data of each sheet. Worker threads
 * decode the images, handing each bitmap over through the shared volatile bitmap field and a
 * per-stage flag. On the GL thread, uploadTextures consumes whichever stage is ready, parses that
 * sheet's glyph entries, and starts the next worker. Callers poll hasFailed and isLoaded, and
 * should read the rect and scale fields only once isLoaded is true, because they are filled in
 * stage by stage.
 */
package app.puzzle.render;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.render.Texture;
import app.util.BitmapFontParser;
import app.util.BitmapFontParser.Glyph;

import com.torvetro.woodblockpuzzle.R;

import java.io.IOException;
import java.io.InputStream;

import static android.opengl.GLES20.GL_LINEAR;
import static android.opengl.GLES20.GL_REPEAT;
import static android.opengl.GLES20.GL_TEXTURE0;
import static android.opengl.GLES20.GL_TEXTURE1;
import static android.opengl.GLES20.GL_TEXTURE2;
import static android.opengl.GLES20.GL_TEXTURE3;

/**
 * Loads four textures one at a time, all passing through the single bitmap field. Each worker
 * thread decodes one bitmap, and uploadTextures, called on the GL thread, uploads it and then
 * starts the next loader. The order is background, then shadow, then record, then combo. Only one
 * bitmap is ever in flight, so the shared field is never overwritten while still in use.
 */
class GameTextures
{
    Context context;
    int width;
    int height;

    /**
     * Set only at the end of the combo stage, after its rects are parsed, so true means every
     * texture and every rect array exists.
     */
    private volatile boolean loaded;

    /**
     * Each worker writes its flag after the bitmap field, and both are volatile, so a GL-thread
     * read that sees true also sees that bitmap. A flag stays true after upload; the texture being
     * non-null is what stops a second upload.
     */
    volatile boolean backgroundLoaded;
    volatile boolean shadowLoaded;
    volatile boolean recordLoaded;
    volatile boolean comboLoaded;
    /**
     * Set when a decode runs out of memory; that stage's flag then stays false, so uploadTextures
     * never advances and loaded never becomes true.
     */
    volatile boolean failed;

    /**
     * Holds the single bitmap being passed from a worker to the GL thread; uploadTextures recycles
     * it right after building the texture.
     */
    volatile Bitmap bitmap;

    /**
     * Created on units GL_TEXTURE0 to GL_TEXTURE3, in load order.
     */
    Texture backgroundTexture = null;
    Texture shadowTexture = null;
    Texture recordTexture = null;
    Texture comboTexture = null;

    /**
     * Each rect is {left, top, right, bottom} in 0..1 coordinates of its sheet; a name missing
     * from the glyph data leaves all zeros.
     */
    float[] blockRect;
    float[] shadowRect;

    float[] cupRect;
    float[] cupGlowRect;

    float[] recordRect;

    float[] comboRect;
    float[] x2Rect;
    float[] x3Rect;
    float[] x4Rect;
    float[] x5Rect;
    float[][] digitRects;

    /**
     * Scales are glyph width divided by height: a glyph 100 pixels wide and 50 high gives 2.0. A
     * missing glyph leaves 0.
     */
    float cupScale;
    float cupGlowScale;

    float recordScale;

    float comboScale;
    float x2Scale;
    float x3Scale;
    float x4Scale;
    float x5Scale;
    float[] digitScales;

    GameTextures(Context context, int width, int height, BoardBackgroundFactory backgroundFactory)
    {
        this.context = context;
        this.width = width;
        this.height = height;
        loaded = false;

        backgroundLoaded = false;
        shadowLoaded = false;
        recordLoaded = false;
        comboLoaded = false;

        failed = false;

        // Starts the first worker; every later worker is started from uploadTextures, one per
        // completed upload.
        new Thread(new BackgroundLoader(this, backgroundFactory)).start();
    }

    boolean hasFailed()
    {
        return failed;
    }

    boolean isLoaded()
    {
        return loaded;
    }

    private void loadRecordRects(Context context, float bitmapWidth, float bitmapHeight)
    {
        InputStream glyphData = context.getResources().openRawResource(R.raw.textos_00);
        Glyph[] glyphs = BitmapFontParser.parseGlyphs(glyphData);
        // Closed only after parsing; a failed close is just logged and the parsed glyphs are still
        // used.
        try
        {
            glyphData.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        recordRect = new float[4];
        for (Glyph glyph : glyphs)
        {
            float[] target = null;
            // Calling equals on the literal tolerates a null header, whereas the switch statements
            // in the other parsers would throw NullPointerException on one.
            if ("nuevo_record".equals(glyph.header))
            {
                target = recordRect;
                // If the bounds are integers, the cast keeps the division fractional: 150 by 60
                // gives 2.5, not 2.
                recordScale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
            }

            if (target != null)
            {
                // Pixel bounds are divided by the sheet size: x 128 on a 512-wide sheet gives
                // 0.25.
                target[0] = glyph.x / bitmapWidth;
                target[1] = glyph.y / bitmapHeight;
                target[2] = glyph.right / bitmapWidth;
                target[3] = glyph.bottom / bitmapHeight;
            }
        }
    }

    private void loadComboRects(Context context, float bitmapWidth, float bitmapHeight)
    {
        InputStream glyphData = context.getResources().openRawResource(R.raw.textos_01);
        Glyph[] glyphs = BitmapFontParser.parseGlyphs(glyphData);
        try
        {
            glyphData.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        comboRect = new float[4];
        x2Rect = new float[4];
        x3Rect = new float[4];
        x4Rect = new float[4];
        x5Rect = new float[4];
        // Headers other than the five combo names match no case and are skipped.
        for (Glyph glyph : glyphs)
        {
            float[] target = null;
            switch (glyph.header)
            {
                case "combo":
                    target = comboRect;
                    comboScale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
                    break;
                case "x2":
                    target = x2Rect;
                    x2Scale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
                    break;
                case "x3":
                    target = x3Rect;
                    x3Scale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
                    break;
                case "x4":
                    target = x4Rect;
                    x4Scale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
                    break;
                case "x5":
                    target = x5Rect;
                    x5Scale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
                    break;
            }

            if (target != null)
            {
                target[0] = glyph.x / bitmapWidth;
                target[1] = glyph.y / bitmapHeight;
                target[2] = glyph.right / bitmapWidth;
                target[3] = glyph.bottom / bitmapHeight;
            }
        }
    }

    /**
     * Handles at most one stage per call, so it must be called repeatedly on the GL thread until
     * isLoaded or hasFailed is true. Branches are tested newest stage first. A stage qualifies
     * when its flag is set and its texture is still null, so earlier stages drop out once their
     * textures exist. Each branch builds the texture, reads the size, recycles the bitmap, parses
     * rects against that size, then starts the next worker.
     */
    void uploadTextures()
    {
        if (comboLoaded && (comboTexture == null))
        {
            comboTexture = new Texture(bitmap, GL_TEXTURE3, true, GL_REPEAT, GL_REPEAT, GL_LINEAR, GL_LINEAR);
            // The size is read before recycle, which releases the pixel memory, and before any
            // next worker can replace the shared field.
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            bitmap.recycle();

            loadComboRects(context, bitmapWidth, bitmapHeight);

            // Set last, so isLoaded cannot report true before the combo rects exist.
            loaded = true;
        }
        else
        if (recordLoaded && (recordTexture == null))
        {
            recordTexture = new Texture(bitmap, GL_TEXTURE2, true, GL_REPEAT, GL_REPEAT, GL_LINEAR, GL_LINEAR);
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            bitmap.recycle();

            loadRecordRects(context, bitmapWidth, bitmapHeight);

            // Started only after recycle and parsing, because the new worker overwrites the shared
            // bitmap field.
            new Thread(new ComboTextLoader(this)).start();
        }
        else
        if (shadowLoaded && (shadowTexture == null))
        {
            shadowTexture = new Texture(bitmap, GL_TEXTURE1, true, GL_REPEAT, GL_REPEAT, GL_LINEAR, GL_LINEAR);
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            bitmap.recycle();

            // Fills the block, shadow, cup and digit rects that the renderers read from this
            // sheet.
            loadPieceRects(context, bitmapWidth, bitmapHeight);

            new Thread(new RecordTextLoader(this)).start();
        }
        else
        if (backgroundLoaded && (backgroundTexture == null))
        {
            backgroundTexture = new Texture(bitmap, GL_TEXTURE0, true, GL_REPEAT, GL_REPEAT, GL_LINEAR, GL_LINEAR);
            // The background has no glyph atlas to read, so the rects come from the shadow sheet
            // instead.
            bitmap.recycle();

            // Nothing here reads the bitmap after recycle, so the next worker can safely take over
            // the field.
            new Thread(new ShadowLoader(this)).start();
        }
    }

    /**
     * Only the cup, cup glow and digit entries get scales; block and shadow get rects only.
     */
    private void loadPieceRects(Context context, float bitmapWidth, float bitmapHeight)
    {
        InputStream glyphData = context.getResources().openRawResource(R.raw.marcador_bloque_sombra);
        Glyph[] glyphs = BitmapFontParser.parseGlyphs(glyphData);
        try
        {
            glyphData.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        blockRect = new float[4];
        shadowRect = new float[4];

        cupRect = new float[4];
        cupGlowRect = new float[4];
        // Ten digit slots indexed by digit value.
        digitRects = new float[10][4];
        digitScales = new float[10];
        for (Glyph glyph : glyphs)
        {
            float[] target = null;
            switch (glyph.header)
            {
                case "bloque":
                    target = blockRect;
                    break;
                case "sombra":
                    target = shadowRect;
                    break;
                case "copa":
                    target = cupRect;
                    cupScale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
                    break;
                case "brillo_copa":
                    target = cupGlowRect;
                    cupGlowScale = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
                    break;
                case "0":
                    target = digitRects[0];
                    break;
                case "1":
                    target = digitRects[1];
                    break;
                case "2":
                    target = digitRects[2];
                    break;
                case "3":
                    target = digitRects[3];
                    break;
                case "4":
                    target = digitRects[4];
                    break;
                case "5":
                    target = digitRects[5];
                    break;
                case "6":
                    target = digitRects[6];
                    break;
                case "7":
                    target = digitRects[7];
                    break;
                case "8":
                    target = digitRects[8];
                    break;
                case "9":
                    target = digitRects[9];
                    break;
            }

            if (target != null)
            {
                target[0] = glyph.x / bitmapWidth;
                target[1] = glyph.y / bitmapHeight;
                target[2] = glyph.right / bitmapWidth;
                target[3] = glyph.bottom / bitmapHeight;
            }

            // A second switch maps a digit header to its index, so the scale lands in the same
            // slot as its rect. For example, header "7" with bounds 0..30 by 0..40 gives
            // digitScales[7] = 0.75.
            int index = -1;
            switch (glyph.header)
            {
                case "0":
                    index = 0;
                    break;
                case "1":
                    index = 1;
                    break;
                case "2":
                    index = 2;
                    break;
                case "3":
                    index = 3;
                    break;
                case "4":
                    index = 4;
                    break;
                case "5":
                    index = 5;
                    break;
                case "6":
                    index = 6;
                    break;
                case "7":
                    index = 7;
                    break;
                case "8":
                    index = 8;
                    break;
                case "9":
                    index = 9;
                    break;
            }
            if (index != -1)
            {
                digitScales[index] = (float)(glyph.right - glyph.x)/(glyph.bottom - glyph.y);
            }
        }
    }
}
