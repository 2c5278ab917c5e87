package com.wellaren.hez2.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.multiplayer.turnbased.StandIn;
import com.nineoldandroids.animation.ValueAnimator;
import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.ui.player.GameEngine;
import com.wellaren.hez2.ui.view.CardView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.util.Preferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Shared steps of the game tests: the looper, the home screen, taps for the user, rigged hands.
 */
class GameTestSupport {

    static void idle(long ms) {
        // Runs every task due in that time, including ones posted while running. A queue that
        // re-posts itself with no delay keeps it going.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the main looper for ms of clock time, 10 ms at a time and only the tasks then due: the
     * network games' action queues re-post themselves with no delay while an animation runs, which
     * idle() would repeat forever.
     */
    static void pump(long ms) {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 100 tasks per 10 ms step, so a queue that keeps re-posting cannot spin.
            // pump(100) is 10 steps, 1000 tasks at most.
            for (int i = 0; i < 100 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
                looper.runOneTask();
            }
        }
    }

    /** Idles until the condition holds (background database threads included), or fails. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 600 rounds: 60 s of looper clock and about 3 s of real sleep.
        for (int i = 0; i < 600; i++) {
            if (condition.call()) {
                return;
            }
            idle(100);
            // Idling moves only the looper's clock. The sleep gives background threads real time.
            Thread.sleep(5);
        }
        throw new AssertionError("condition not reached");
    }

    /** Home screen after the tour was seen; a tap on the given button starts the returned intent. */
    static Intent fromHome(int buttonId) {
        // Marks the tour as seen, so Main opens the home screen. A first start opens the tour
        // instead.
        Preferences.put(RuntimeEnvironment.getApplication(), "WHATS_NEW", true);
        ActivityController<Main> home = Robolectric.buildActivity(Main.class).setup();
        home.get().findViewById(buttonId).performClick();
        // The intent is only recorded, not started. The caller builds the activity from it.
        Intent intent = Shadows.shadowOf(home.get()).getNextStartedActivity();
        // Main's endless pulse animations would keep a paused looper busy: leave it as Android would.
        home.pause().stop().destroy();
        return intent;
    }

    /** The offline game from the home screen, a new series of the given length, dealt. */
    static GameController startOffline(int numberIndex) {
        GameController c = Robolectric.buildActivity(GameController.class, fromHome(R.id.play_offline)).setup().get();
        ((ViewGroup) c.matchesDialog.findViewById(R.id.layout_numbers)).getChildAt(numberIndex).performClick();
        c.matchesDialog.findViewById(R.id.yes).performClick();
        // No bound: this waits as long as the deal never leaves Init.
        while (c.turnManager.getState() == GameState.Init) {
            idle(100);
        }
        return c;
    }

    /** Leaves the app's singletons as a new process finds them: tests share one process. */
    static void reset(BaseGameController c) {
        if (c != null) {
            // Null is allowed for tests that build no game screen.
            c.turnManager.dispose();
        }
        Context app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(app).dispose();
        ThemeManager.getInstance(app).stop();
        SoundManager.getInstance(app).release();
        StandIn.reset();
        // Animations left running (Main's endless pulses) would hold nineoldandroids' frame loop.
        ValueAnimator.clearAllAnimations();
    }

    static AlertDialog suitDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The latest dialog may already be dismissed; only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** One tap for the user: the suit after a JUDGE, else a playable card, else the deck. */
    static void tapForUser(GameController c) {
        if (suitDialog() != null) {
            // Item 0: the first suit offered.
            Shadows.shadowOf(suitDialog()).clickOnItem(0);
            return;
        }
        GameState state = c.turnManager.getState();
        Effect effect = c.playedPile.getLastEffect();
        ViewGroup cards = (ViewGroup) c.userHandView.findViewById(R.id.container);
        for (int i = 0; i < cards.getChildCount(); i++) {
            Card card = ((CardView) cards.getChildAt(i)).getCard();
            // A card is legal on the same suit or the same number. While an effect is pending,
            // only a card with that same effect answers it. Failing all, the user draws from the
            // deck.
            boolean legal = card.suit == c.playedPile.getLastSuit() || card.number == c.playedPile.getLastNumber();
            if (legal && (state != GameState.Effect || card.effect == effect)) {
                cards.getChildAt(i).performClick();
                return;
            }
        }
        c.deckView.performClick();
    }

    static boolean userMustAct(GameController c) {
        GameState state = c.turnManager.getState();
        return suitDialog() != null
                || c.turnManager.isUserTurn() && (state == GameState.UserTurn || state == GameState.Effect);
    }

    /** Taps for the user until the round's result shows. */
    static void playRound(GameController c) {
        // No bound: this loops until a result dialog shows.
        while (!c.resultDialog.isShowing()) {
            idle(100);
            if (userMustAct(c)) {
                tapForUser(c);
            }
        }
    }

    /** Saves the round just played under the title, and deals the next. */
    static void saveAndPlayOn(GameController c, String title) {
        c.resultDialog.findViewById(R.id.checkBox1).performClick();
        ((android.widget.TextView) c.resultDialog.findViewById(R.id.match_title)).setText(title);
        c.resultDialog.getYesButton().performClick();
    }

    static Card card(GameController c, int number, Suit suit) {
        return c.deck.findCard(number, suit);
    }

    /** Replaces a seat's hand (0 the user, 1 the opponent) with the given cards. */
    static void rig(GameController c, int seat, Card... cards) {
        rig(c, new CardClick(c), seat, cards);
    }

    /** The same in any game, the user's cards answering taps with the game's own listener. */
    static void rig(BaseGameController c, View.OnClickListener userTap, int seat, Card... cards) {
        GameEngine player = c.turnManager.getPlayer(seat);
        SimpleHandView view = seat == 0 ? c.userHandView : c.opponentHandView;
        // Hand and view are cleared together, so the model and the screen list the same cards.
        player.getHand().getCards().clear();
        view.clear();
        for (Card card : cards) {
            // Taken out of the deck so the rigged cards cannot also be drawn.
            c.deck.removeCard(card);
            player.getHand().addCard(card);
            CardView cardView = view.addCard(card);
            cardView.setVisibility(View.VISIBLE);
            if (seat == 0) {
                // Only the user's cards answer taps. The opponent's are shown but get no listener.
                cardView.setOnClickListener(userTap);
            }
        }
    }

    static void tap(GameController c, Card card) {
        c.userHandView.findCardView(card).performClick();
        // 2000 ms of clock lets the play and the opponent's answer run.
        idle(2000);
    }
}
