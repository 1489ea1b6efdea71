package app.puzzle.render;

/**
 * First step of the texture loading chain. It builds the board/piece bitmap on a worker thread and
 * hands it to the owner through the shared bitmap field.
 */
class PieceBitmapLoader implements Runnable
{
    final GameTextures owner;
    final BoardBackgroundFactory decoder;

    PieceBitmapLoader(GameTextures owner, BoardBackgroundFactory decoder)
    {
        this.owner = owner;
        this.decoder = decoder;
    }

    @Override
    public void run()
    {
        owner.bitmap = decoder.createBackground(owner.width, owner.height, owner.context.getResources());
        // A null result means no bitmap was made. It ends the chain with failed set, so
        // uploadTextures does nothing further.
        if (owner.bitmap == null)
        {
            owner.pieceLoaded = false;
            owner.failed = true;
        }
        else
        {
            owner.pieceLoaded = true;
        }
    }
}
