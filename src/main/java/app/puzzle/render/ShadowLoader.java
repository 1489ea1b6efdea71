/*
 * Decodes the block-and-shadow sheet on a worker thread into the owner's shared bitmap, then sets
 * shadowLoaded so uploadTextures uploads it and starts the record loader.
 */
package app.puzzle.render;

import android.graphics.BitmapFactory;

import com.torvetro.woodblockpuzzle.R;

class ShadowLoader implements Runnable
{
    final GameTextures owner;

    ShadowLoader(GameTextures owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // No density scaling, so the bitmap's pixels match the glyph coordinates in the raw data.
        options.inScaled = false;
        owner.bitmap = null;
        try
        {
            owner.bitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.marcador_bloque_sombra, options);
        }
        catch (OutOfMemoryError argh)
        {
            argh.printStackTrace();
            owner.failed = true;
        }
        owner.shadowLoaded = (owner.bitmap != null);
    }
}
