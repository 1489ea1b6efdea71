/*
 * Decodes the combo text sheet on a worker thread into the owner's shared bitmap, then sets
 * comboLoaded so uploadTextures can build the final texture.
 */
package app.puzzle.render;

import android.graphics.BitmapFactory;

import com.torvetro.woodblockpuzzle.R;

class ComboTextLoader implements Runnable
{
    final GameTextures owner;

    ComboTextLoader(GameTextures owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        // Cleared first, so a failed decode leaves null rather than the previous, already recycled
        // bitmap.
        owner.bitmap = null;
        try
        {
            owner.bitmap = BitmapFactory.decodeResource(owner.context.getResources(), R.drawable.textos_01, options);
        }
        catch (OutOfMemoryError argh)
        {
            argh.printStackTrace();
            owner.failed = true;
        }
        owner.comboLoaded = (owner.bitmap != null);
    }
}
