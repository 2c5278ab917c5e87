/*
 * Defines the four built-in themes with their ids, image and name resources, and fills each one's
 * win and lose sound lists once, in a static initializer. SoundManager reads those lists to load
 * and play theme sounds. The shared manager resolves the current theme lazily from the THEME
 * preference, defaulting to the first theme, and caches it. setTheme changes only that cached
 * value. stop and restart drop the cache and the instance, so the preference is read again on the
 * next getInstance.
 */
package com.wellaren.hez2.game;

import android.content.Context;
import android.util.Log;

import com.wellaren.hez2.R;
import com.wellaren.hez2.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class ThemeManager {

    /**
     * The first argument is the id compared with the stored THEME preference; the themes use 1 to
     * 4.
     */
    public static Theme chibaniTheme = new Theme(1,
            R.drawable.ic_acteur_chibani, R.string.chibani);
    public static Theme kabourTheme = new Theme(2,
            R.drawable.ic_acteur_kabour, R.string.kabour);
    public static Theme ch3aybiaTheme = new Theme(3,
            R.drawable.ic_acteur_ch3aybia, R.string.ch3aybia);
    public static Theme alkhawassirTheme = new Theme(4,
            R.drawable.alkhawassir, R.string.alkhawassir);
    public static Theme defaultTheme = chibaniTheme;

    /**
     * Filled in the static block below; getCurrentTheme scans it in this order.
     */
    public static List<Theme> themes = new ArrayList<>();

    static {
        themes.add(chibaniTheme);
        themes.add(kabourTheme);
        themes.add(ch3aybiaTheme);
        themes.add(alkhawassirTheme);

        chibaniTheme.loseSounds.add(R.raw.win);
        chibaniTheme.winSounds.add(R.raw.lose);

        ch3aybiaTheme.loseSounds.add(R.raw.ch3aybia_sound_lose_hchouma);
        ch3aybiaTheme.loseSounds.add(R.raw.ch3aybia_sound_lose_matksabch_lkbda);
        ch3aybiaTheme.loseSounds.add(R.raw.ch3aybia_sound_lose_nta_ghatb9a_mgabelni);

        ch3aybiaTheme.winSounds.add(R.raw.ch3aybia_sound_win_dwa);
        ch3aybiaTheme.winSounds.add(R.raw.ch3aybia_sound_win_jma3_nawda);
        ch3aybiaTheme.winSounds.add(R.raw.ch3aybia_sound_win_khasser);
        ch3aybiaTheme.winSounds.add(R.raw.ch3aybia_sound_win_malk_mnwi);
        ch3aybiaTheme.winSounds.add(R.raw.ch3aybia_sound_win_yoyo);

        kabourTheme.loseSounds.add(R.raw.kabour_sound_lose_ana_mqalaq);
        kabourTheme.loseSounds.add(R.raw.kabour_sound_lose_m9tou3);
        kabourTheme.loseSounds.add(R.raw.kabour_sound_lose_makardach);
        kabourTheme.loseSounds.add(R.raw.kabour_sound_lose_nodo_3lia);
        kabourTheme.loseSounds.add(R.raw.kabour_sound_lose_talguini_3liha);

        kabourTheme.winSounds.add(R.raw.kabour_sound_win_haha);
        kabourTheme.winSounds.add(R.raw.kabour_sound_win_haha_2);
        kabourTheme.winSounds.add(R.raw.kabour_sound_win_lil_ya_lil);
        kabourTheme.winSounds.add(R.raw.kabour_sound_win_makaynch_m3amn);
        kabourTheme.winSounds.add(R.raw.kabour_sound_win_zmatak_fhadi);

        alkhawassirTheme.loseSounds.add(R.raw.alkhawassir_lose_chamta);
        alkhawassirTheme.loseSounds.add(R.raw.alkhawassir_lose_ta7t_lkerch);
        alkhawassirTheme.loseSounds.add(R.raw.alkhawassir_lose_za3za3_khatri);

        alkhawassirTheme.winSounds.add(R.raw.alkhawassir_win_2i7di_ra2sak);
        alkhawassirTheme.winSounds.add(R.raw.alkhawassir_win_7agaro_3alayna);
        alkhawassirTheme.winSounds.add(R.raw.alkhawassir_win_barid_3ala_galbik);
        alkhawassirTheme.winSounds.add(R.raw.alkhawassir_win_khedmek);
        alkhawassirTheme.winSounds.add(R.raw.alkhawassir_win_khwi_l9bila);
        alkhawassirTheme.winSounds.add(R.raw.alkhawassir_win_machina);
    }

    private static ThemeManager instance;
    private Theme currentTheme;

    private ThemeManager() {
        log("++++ ThemeManager START");
    }

    private static void log(String str) {
        Log.d("ThemeManager", str);
    }

    public static ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager();
            // Calling getCurrentTheme here resolves and caches the theme as soon as the manager is
            // created.
            log("Theme : " + context.getString(instance.getCurrentTheme(context).nameResId));
        }
        return instance;
    }

    public ThemeManager restart(Context context) {
        stop();
        return getInstance(context);
    }

    public Theme getCurrentTheme(Context context) {
        if (currentTheme == null) {
            // An id that matches no theme, such as 0 or 7, leaves the first theme selected.
            int id = Preferences.getInt(context, "THEME");
            currentTheme = chibaniTheme;
            for (Theme t : themes) {

                if (t.id == id) {
                    currentTheme = t;
                    break;
                }
            }
        }
        return currentTheme;
    }

    public void setTheme(Context context, Theme theme) {
        log("Set Theme : " + context.getString(theme.nameResId));
        // Only the cached value changes; nothing here writes the preference, so after stop the
        // stored choice applies again.
        currentTheme = theme;
    }

    public void stop() {
        log("++++ ThemeManager STOP");
        currentTheme = null;
        // Clearing the instance makes the next getInstance create a fresh manager that reads the
        // preference again.
        instance = null;
    }

}
