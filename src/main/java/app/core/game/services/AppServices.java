/*
 * Keeps the game's six sound effects as static Sound objects, plus one process-wide AppServices
 * that owns the SoundPool. start() releases any old pool, builds a new one with one stream per
 * effect, and loads each effect, storing its sound id in the Sound; stop() releases the pool.
 * Sound.play() reads the instance and pool without locking and plays only if both exist and the
 * Settings switch is on. Playing before start(), after stop() or with sound off therefore does
 * nothing.
 */
package app.core.game.services;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.torvetro.woodblockpuzzle.R;

/**
 * The game's sound effects, loaded into a SoundPool between start() and stop(), and the switch that
 * turns them on and off.
 */
public class AppServices {

    public static final Sound click = new Sound(R.raw.click);
    public static final Sound piecePlaced = new Sound(R.raw.pieza_colocada);
    public static final Sound linesCleared = new Sound(R.raw.lineas_completadas);
    public static final Sound gameOver = new Sound(R.raw.fin_partida);
    public static final Sound popup = new Sound(R.raw.popup);
    public static final Sound trayRefilled = new Sound(R.raw.bandeja_nueva);
    /**
     * start() loads only the effects in this array, so an effect left out never gets a sound id.
     */
    private static final Sound[] EFFECTS = {click, piecePlaced, linesCleared, gameOver, popup, trayRefilled};

    private static AppServices instance;

    private final Settings settings = new Settings();
    /**
     * volatile so that play(), which takes no lock, sees the pool that start() publishes and the
     * null that stop() writes.
     */
    private volatile SoundPool soundPool;

    public static synchronized AppServices get(Context context) {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }

    public Settings settings() {
        return settings;
    }

    public synchronized void start(Activity activity) {
        // Releasing the previous pool first means a second start() does not leave the old pool
        // behind.
        stop();
        SoundPool pool = new SoundPool.Builder().setMaxStreams(EFFECTS.length)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        for (Sound effect : EFFECTS) {
            // load() works in the background; until a sample has finished loading, play() with its
            // id produces no sound.
            effect.soundId = pool.load(activity, effect.resource, 1);
        }
        // Assigned only after every load call, so play() never sees a pool whose Sounds lack ids.
        soundPool = pool;
    }

    public synchronized void stop() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /** The sound switch. */
    public static class Settings {
        /**
         * Starts false, so effects stay silent until setSoundEnabled(true) is called.
         */
        private volatile boolean soundEnabled;

        public boolean isSoundEnabled() {
            return soundEnabled;
        }

        public void setSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
        }
    }

    /** One effect; plays only while the services are started and the switch is on. */
    public static class Sound {
        private static volatile float volume = 1f;

        private final int resource;
        private int soundId;

        Sound(int resource) {
            this.resource = resource;
        }

        public static void setVolume(float volume) {
            Sound.volume = volume;
        }

        public void play() {
            AppServices services = instance;
            // Copied into locals, so a concurrent stop() cannot turn the pool null between this
            // check and the play call.
            SoundPool pool = services == null ? null : services.soundPool;
            if (pool != null && services.settings.isSoundEnabled()) {
                // Same volume on both channels, priority 1, no loop, normal playback rate.
                pool.play(soundId, volume, volume, 1, 0, 1f);
            }
        }
    }

    /** The music volume; the game names no track, so none plays. */
    public static class Music {
        private static volatile float volume = 1f;

        public static void setVolume(float volume) {
            Music.volume = volume;
        }
    }
}
