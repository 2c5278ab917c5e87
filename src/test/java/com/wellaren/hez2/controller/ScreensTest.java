/*
 * Drives the screens outside a game through Robolectric and checks what each one changes: the
 * activity started next, the preferences written, and what a later offline game shows or plays.
 * Each test builds its own activity; only the settings test keeps an offline GameController in
 * game, and reset(game) runs after every test. Database rows made with SavedSeriesTest.series and
 * the preference keys SON, THEME and WHATS_NEW are set directly to put a screen in a known state.
 * Some checks read Robolectric shadows, and one reads SoundManager's static sound pool by
 * reflection.
 */
package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.games.multiplayer.turnbased.StandIn;
import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.domain.model.MatchState;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.Theme;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.ui.view.BackView;
import com.wellaren.hez2.util.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The screens around the games: the tour's pages, the profile's counts, Settings' sound and theme
 * (shown and played by the next offline game), the rules page, and the settings' defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    final Context app = RuntimeEnvironment.getApplication();
    GameController game;

    @After
    public void leave() {
        reset(game);
    }

    /**
     * Asks the Robolectric shadow which resource the drawable was built from, so icons are
     * compared by resource id.
     */
    static int resIdOf(Drawable drawable) {
        return Shadows.shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each call checks a new
     * start: Main, with FLAG_ACTIVITY_CLEAR_TOP set.
     */
    static void assertStartsMain(android.app.Activity activity) {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void tourGoesPageByPageAndItsLastPageOrSkipOpensHome() {
        GuidedTourControler tour = Robolectric.buildActivity(GuidedTourControler.class).setup().get();
        ViewPager pager = (ViewPager) tour.findViewById(R.id.pager);
        // Pages 1 to 3: each Next moves one page and idle(500) lets the pager settle; Skip is
        // clicked on every page, and each time its start of Main is consumed.
        for (int page = 1; page < 4; page++) {
            tour.findViewById(R.id.next).performClick();
            idle(500);
            assertEquals(page, pager.getCurrentItem());
            assertTrue(tour.pages.get(page).getView().isShown());
            // Skip leads out from any page.
            tour.findViewById(R.id.skip).performClick();
            assertStartsMain(tour);
        }
        // Every start from Skip was consumed above, so the queue is empty before Next on the last
        // page, index 3, opens home.
        assertEquals(null, Shadows.shadowOf(tour).getNextStartedActivity());
        tour.findViewById(R.id.next).performClick();
        assertStartsMain(tour);
    }

    @Test
    public void profileShowsTheStoredWinsAndLosses() {
        DatabaseManager db = DatabaseManager.getInstance(app);
        // stored[i] holds the finished results for series of sizes[i] matches: 10 gets 2 wins and
        // 1 loss, 25 one loss, 50 none, 100 one win, read back in win-then-loss order per size.
        MatchState[][] stored = {{MatchState.Win, MatchState.Win, MatchState.Lose}, {MatchState.Lose}, {}, {MatchState.Win}};
        int[] sizes = {10, 25, 50, 100};
        for (int i = 0; i < sizes.length; i++) {
            for (MatchState state : stored[i]) {
                db.createMatchGroup(SavedSeriesTest.series(sizes[i], 0, 0, state));
            }
        }
        // An in-progress series must not be counted: w_10 stays at 2.
        db.createMatchGroup(SavedSeriesTest.series(10, 4, 2, MatchState.InProgress));
        Preferences.put(app, "WHATS_NEW", true);
        ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
        home.get().findViewById(R.id.me).performClick();
        int[] ids = {R.id.w_10, R.id.l_10, R.id.w_25, R.id.l_25, R.id.w_50, R.id.l_50, R.id.w_100, R.id.l_100};
        String[] counts = {"2", "1", "0", "1", "0", "0", "1", "0"};
        // The profile opened by the me button is the latest dialog shown.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(counts[i], ((TextView) dialog.findViewById(ids[i])).getText().toString());
        }
        home.pause().stop().destroy();
    }

    @Test
    public void settingsTurnTheSoundOffAndOnAndPickTheThemeTheNextGameUses() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        SwitchPreference son = (SwitchPreference) settings.findPreference("SON");
        for (boolean on : new boolean[]{false, true}) {
            // The listener is called with each new value and must accept it; the stored value and
            // the icon then follow it, muted for false.
            assertTrue(son.getOnPreferenceChangeListener().onPreferenceChange(son, on));
            assertEquals(on, Preferences.isSoundOn(app));
            assertEquals(on ? R.drawable.ic_action_volume_on : R.drawable.ic_action_volume_muted, resIdOf(son.getIcon()));
        }
        Preference theme = settings.findPreference("THEME");
        theme.getOnPreferenceClickListener().onPreferenceClick(theme);
        assertTrue(settings.themeDialog.isShowing());
        ListView themes = (ListView) settings.themeDialog.findViewById(R.id.listView1);
        // Row 1 of the theme list is the kabour theme, as the checks below show: the click closes
        // the dialog, saves its id under THEME and updates the summary.
        themes.getAdapter().getView(1, null, themes).performClick();
        Theme kabour = ThemeManager.kabourTheme;
        assertFalse(settings.themeDialog.isShowing());
        assertEquals(kabour.id, Preferences.getInt(app, "THEME"));
        assertEquals(app.getString(kabour.nameResId), theme.getSummary().toString());

        game = startOffline(0);
        // The next offline game names the opponent after the chosen theme.
        assertEquals(app.getString(kabour.nameResId), ((TextView) game.findViewById(R.id.oppoName)).getText().toString());
        playRound(game);
        // soundPool is a private static field of SoundManager, read by reflection with
        // pool.get(null) so its shadow can tell which resources were played.
        Field pool = SoundManager.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        boolean themeVoicePlayed = false;
        // The opponent's voice: one of its lose lines when the user wins, a win line otherwise.
        for (int voice : game.match.isUserWin() ? kabour.loseSounds : kabour.winSounds) {
            themeVoicePlayed |= Shadows.shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(voice);
        }
        assertTrue(themeVoicePlayed);
    }

    @Test
    public void voiceLinesPlayAfterASwitchToAThemeWithFewer() throws Exception {
        // Plays as many random lose lines as the kabour theme has, then loads the chibani theme
        // and plays one more.
        SoundManager sounds = SoundManager.getInstance(app);
        SoundManager.loadTheme(app, ThemeManager.kabourTheme);
        for (int i = 0; i < ThemeManager.kabourTheme.loseSounds.size(); i++) {
            sounds.playRandomLose(app);
        }
        SoundManager.loadTheme(app, ThemeManager.chibaniTheme);
        // The last play runs on a daemon thread joined for at most 5 s, so a call that never
        // returns fails the assertion instead of hanging the test run.
        Thread play = new Thread(() -> sounds.playRandomLose(app));
        play.setDaemon(true);
        play.start();
        play.join(5000);
        assertFalse(play.isAlive());
    }

    @Test
    public void rulesOpenFromHomeAndTheirBackReturnsHome() {
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class, fromHome(R.id.info)).setup().get();
        ViewGroup root = (ViewGroup) rules.findViewById(android.R.id.content);
        findBackView(root).performClick();
        assertStartsMain(rules);
    }

    /**
     * Depth-first search in child order; returns the first BackView found, or null when the tree
     * has none.
     */
    static View findBackView(View view) {
        if (view instanceof BackView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findBackView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void firstFullStartWritesTheDefaultsAndLaterStartsKeepTheUsersChoices() {
        // Before any start of Main, the readers already give sound on and the default theme.
        assertTrue(Preferences.isSoundOn(app));
        assertEquals(ThemeManager.defaultTheme, ThemeManager.getInstance(app).getCurrentTheme(app));
        StandIn.signInFails = true;
        // Signed out: a signed-in player's name would replace the default one.
        Preferences.put(app, "WHATS_NEW", true);
        // A full start and shutdown of Main writes the defaults: the generic player name, since
        // sign-in fails, and the default theme id.
        Robolectric.buildActivity(Main.class).setup().pause().stop().destroy();
        assertEquals(app.getString(R.string.player), Preferences.getUserName(app));
        assertEquals(ThemeManager.defaultTheme.id, Preferences.getInt(app, "THEME"));
        // Changed choices must survive the second start, so defaults are written only on the first
        // one.
        Preferences.put(app, "SON", false);
        Preferences.put(app, "THEME", ThemeManager.alkhawassirTheme.id);
        reset(null);
        Robolectric.buildActivity(Main.class).setup().pause().stop().destroy();
        assertFalse(Preferences.isSoundOn(app));
        assertEquals(ThemeManager.alkhawassirTheme, ThemeManager.getInstance(app).restart(app).getCurrentTheme(app));
    }
}
