/*
 * Keeps one shared SoundPool loaded with the current theme's win and lose sounds, the two fixed
 * win and lose samples, and four effect sounds. loadTheme unloads what was loaded before and loads
 * the given theme, or ThemeManager's current theme when given null. playRandomWin and
 * playRandomLose play a random theme sound not yet heard in the current cycle. playSoundTracked
 * plays at the music stream's volume and records the stream for stopSound. release frees the pool,
 * so the next getInstance loads everything again.
 */
package com.wellaren.hez2.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.wellaren.hez2.R;
import com.wellaren.hez2.util.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class SoundManager {

    private static SoundManager instance;
    static SoundPool soundPool;
    private static Theme theme;

    /**
     * Maps raw resource id to the sample id the pool returned for it.
     */
    public static Map<Integer, Integer> soundIds = new HashMap<>();
    public static int drawSound;
    public static int playSound;
    public static int buttonSound;
    public static int achievementSound;
    /**
     * Hold indexes into the theme's sound lists, not resource or sample ids, for the sounds
     * already played in the current cycle.
     */
    static List<Integer> recentlyPlayedLose = new ArrayList<>();
    static List<Integer> recentlyPlayedWin = new ArrayList<>();
    /**
     * Last stream started by a tracked play; 0 until then, so stopSound does nothing before the
     * first one.
     */
    private static int streamId;

    private SoundManager() {
        log("++++ SoundManager START");
    }

    private static void log(String str) {
        Log.d("SoundManager", str);
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            loadTheme(context, null);
            instance = new SoundManager();
        }
        return instance;
    }

    public static SoundPool loadTheme(Context context, Theme inTheme) {

        // Must come before the unload loops, because release sets the pool to null.
        createPool();
        // Switching themes: the samples loaded before leave the pool, and the play history of the
        // old theme's lists is cleared.
        for (int sampleId : soundIds.values()) {
            soundPool.unload(sampleId);
        }
        for (int sampleId : new int[]{drawSound, playSound, buttonSound, achievementSound}) {
            soundPool.unload(sampleId);
        }
        soundIds.clear();
        recentlyPlayedLose.clear();
        recentlyPlayedWin.clear();

        if (inTheme == null) {
            theme = ThemeManager.getInstance(context).getCurrentTheme(context);
        } else {
            theme = inTheme;
        }

        List<Integer> themeResIds = new ArrayList<>();
        themeResIds.addAll(theme.winSounds);
        themeResIds.addAll(theme.loseSounds);

        for (int resId : themeResIds) {
            soundIds.put(resId, soundPool.load(context, resId, 1));
        }
        // Loaded for every theme, alongside the theme's own sounds.
        soundIds.put(R.raw.win, soundPool.load(context, R.raw.win, 1));
        soundIds.put(R.raw.lose, soundPool.load(context, R.raw.lose, 1));

        loadEffects(context);
        return soundPool;
    }

    private static void createPool() {
        if (soundPool == null) {
            // Up to 4 sounds play at once on the music stream.
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
    }

    private static void loadEffects(Context context) {
        drawSound = soundPool.load(context, R.raw.draw, 1);
        playSound = soundPool.load(context, R.raw.play, 1);
        buttonSound = soundPool.load(context, R.raw.button, 1);
        achievementSound = soundPool.load(context, R.raw.achievementunlocked, 1);
    }

    public void playRandomLose(Context context) {
        if (Preferences.isSoundOn(context)) {
            // Once every index has been played the cycle restarts: with 3 lose sounds the list is
            // cleared after the third play.
            if (recentlyPlayedLose.size() == theme.loseSounds.size()) {
                recentlyPlayedLose.clear();
            }

            boolean isPlayed = false;
            do {
                // Draws until it finds an index not yet played this cycle; the theme's lose list
                // must be non-empty.
                int rnd = (int) (Math.random() * (theme.loseSounds.size()));
                if (!recentlyPlayedLose.contains(rnd)) {
                    // Tracked, so stopSound can cut this sound short.
                    playSoundTracked(context, soundIds.get(theme.loseSounds.get(rnd)), true);
                    recentlyPlayedLose.add(rnd);
                    isPlayed = true;
                }
            } while (!isPlayed);
        }
    }

    public void playRandomWin(Context context) {
        if (Preferences.isSoundOn(context)) {
            if (recentlyPlayedWin.size() == theme.winSounds.size()) {
                recentlyPlayedWin.clear();
            }

            boolean isPlayed = false;
            do {
                // Same cycle as the lose sounds, over the theme's win list; that list must be
                // non-empty.
                int rnd = (int) (Math.random() * (theme.winSounds.size()));
                if (!recentlyPlayedWin.contains(rnd)) {
                    playSoundTracked(context, soundIds.get(theme.winSounds.get(rnd)), true);
                    recentlyPlayedWin.add(rnd);
                    isPlayed = true;
                }
            } while (!isPlayed);
        }
    }

    public static void stopSound() {
        if (streamId > 0) {
            try {
                soundPool.stop(streamId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void playSound(Context context, int soundId) {
        playSoundTracked(context, soundId, false);
    }

    public void playSoundTracked(Context context, int soundId, boolean tracked) {
        if (Preferences.isSoundOn(context)) {
            try {
                final AudioManager audioManager = (AudioManager) context
                        .getSystemService(Context.AUDIO_SERVICE);
                // Scales playback by the music volume setting, for example 7 of 15 gives about
                // 0.47 on both channels.
                final float volume = (float) audioManager
                        .getStreamVolume(AudioManager.STREAM_MUSIC)
                        / (float) audioManager
                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int id = soundPool.play(soundId, volume, volume, 1, 0, 1f);
                // Only tracked plays replace streamId, so button and card effects never become the
                // stream stopSound stops.
                if (tracked) {
                    streamId = id;
                }
            } catch (IllegalStateException e) {
                Log.e("SoundUtils", "Error while playing sound", e);
            }
        }
    }

    public void release() {
        log("++++ SoundManager STOP");
        if (soundPool != null) {
            theme = null;
            recentlyPlayedLose.clear();
            recentlyPlayedWin.clear();
            soundIds.clear();
            soundPool.release();
            soundPool = null;
            // Clearing the instance makes the next getInstance build a new pool and reload the
            // theme.
            instance = null;
        }
    }
}
