package app.puzzle.render;

/**
 * First step of the texture loading chain. It builds the background bitmap on a worker thread and
 * hands it to the owner through the shared bitmap field.
 */
class BackgroundLoader implements Runnable
{
    final GameTextures owner;
    final BoardBackgroundFactory backgroundFactory;

    BackgroundLoader(GameTextures owner, BoardBackgroundFactory backgroundFactory)
    {
        this.owner = owner;
        this.backgroundFactory = backgroundFactory;
    }

    @Override
    public void run()
    {
        // Runs on a worker thread, so it only makes the bitmap and makes no GL call. Size and
        // context are read from the owner when the task runs.
        owner.bitmap = backgroundFactory.createBackground(owner.width, owner.height, owner.context.getResources());
        // A null result means no bitmap was made. It ends the chain with failed set, so
        // uploadTextures does nothing further.
        if (owner.bitmap == null)
        {
            owner.backgroundLoaded = false;
            owner.failed = true;
        }
        else
        {
            owner.backgroundLoaded = true;
        }
    }
}
