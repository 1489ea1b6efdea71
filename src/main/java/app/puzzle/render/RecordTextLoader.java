/*
 * Decodes the record text sheet on a worker thread into the owner's shared bitmap, then sets
 * recordLoaded so uploadTextures uploads it and starts the combo loader.
 */
package app.puzzle.render;

import android.graphics.BitmapFactory;

import com.torvetro.woodblockpuzzle.R;

class RecordTextLoader implements Runnable
{
    final GameTextures owner;

    RecordTextLoader(GameTextures owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        owner.bitmap = null;
        try
        {
            owner.bitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.textos_00, options);
        }
        catch (OutOfMemoryError argh)
        {
            argh.printStackTrace();
            // On out of memory the bitmap stays null, so recordLoaded is written false.
            owner.failed = true;
        }
        owner.recordLoaded = (owner.bitmap != null);
    }
}
