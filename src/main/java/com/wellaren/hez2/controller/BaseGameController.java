/*
 * Shared controller for a card-game screen. It wires the table views and dialogs, keeps both
 * players' scores, and resets, ends and saves rounds. Subclasses supply the turn logic through
 * abstract callbacks such as onCardSelected, onDrawCard and onPhaseChanged. onCreate gets the
 * TurnManager and DatabaseManager singletons, and bindViews must run after the layout is set so
 * that resetGame, setScores and onRoundFinished find their views. Moves collected by addMove are
 * written by saveMatch on a separate thread.
 */
package com.wellaren.hez2.controller;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Deck;
import com.wellaren.hez2.cards.PlayedPile;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.MatchGroup;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.game.TurnManager;
import com.wellaren.hez2.ui.dialog.MessageDialog;
import com.wellaren.hez2.ui.dialog.ResultDialog;
import com.wellaren.hez2.ui.player.GameEngine;
import com.wellaren.hez2.ui.view.DeckView;
import com.wellaren.hez2.ui.view.FieldView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.ui.view.TextPopupView;
import com.wellaren.hez2.util.AnimationHelper;
import com.wellaren.hez2.util.GameUtils;
import com.wellaren.hez2.util.ImageUtils;
import com.wellaren.hez2.util.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseClass for playing
 */

public abstract class BaseGameController extends BaseActivity {

    public boolean dealer;
    protected String tag = "BaseGameController";
    /**
     * matchSaved controls whether exitToMenu disposes the repository; waiting is exposed through
     * isWaiting and setWaiting and is cleared by resetGame.
     */
    protected boolean finished, matchSaved, drawing, waiting;
    /**
     * onRoundFinished sets whoStarts to 0 after a user win and to 1 after an opponent win;
     * setScores copies it into matchGroup.
     */
    protected int matchesNumber = 25, whoStarts;
    protected int userScore, opponentScore;
    protected MatchGroup matchGroup = new MatchGroup();
    protected SimpleHandView userHandView, opponentHandView;
    protected ImageView userHandStub, opponentHandStub;
    protected ImageView deckStub, cardTypeImage;
    protected ImageView userImage, opponentImage;
    protected TextView userScoreText, opponentScoreText;
    protected int drawnCount = 0;
    /**
     * Read by bindViews when it builds resultDialog, so a subclass must change it before bindViews
     * runs.
     */
    protected int resultLayoutId = R.layout.dialog_win_offline;
    protected TextView deckCountText, fieldCountText, userNameText, opponentNameText;
    protected TextPopupView profileDialog;
    protected DeckView deckView;
    protected FieldView fieldView;
    protected GameEngine userEngine, opponentEngine;
    protected MessageDialog exitDialog;
    protected ResultDialog resultDialog;
    protected DatabaseManager matchRepository;
    protected TurnManager turnManager;
    protected Deck deck;
    protected PlayedPile playedPile;
    protected Match match;
    /**
     * Move log for the current match; resetGame replaces it, and saveMatch passes a copy to the
     * save thread.
     */
    protected List<Move> moves = new ArrayList<Move>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // AnimationHelper.duration is static, so this value applies wherever that helper is used.
        AnimationHelper.duration = 300;
        // exitToMenu navigates back to this activity class.
        mainActivityClass = Main.class;

        turnManager = TurnManager.getInstance(this);

        matchRepository = DatabaseManager.getInstance(self());

        // Must come before setContentView, because requestWindowFeature throws once content
        // exists; a subclass therefore sets its layout after calling super.onCreate.
        BaseActivity.setFullscreen(this);

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }

    /**
     * Forcibly resets complete game
     */
    protected void resetGame() {

        // Relies on deck, playedPile and the views from bindViews already being set, since each
        // call below dereferences them. Replacing the list leaves any copy already handed to a
        // save thread unchanged.
        moves = new ArrayList<Move>();

        turnManager.reset();
        turnManager.setState(GameState.Init);
        deck.reset();
        // These fixed counts match a full deck right after deck.reset and an empty pile after
        // playedPile.clear, the same values updateCounts would show.
        deckCountText.setText("40");
        fieldCountText.setText("0");

        playedPile.clear();

        fieldView.clear();

        userHandView.clear();
        opponentHandView.clear();

        resultDialog.resetCheckBox();

        matchSaved = false;
        // Clearing matchSaved means that a later exit disposes the repository again unless that
        // round is saved.
        resultDialog.dismiss();

        waiting = false;
    }

    /**
     * Must run after the layout is set, because every findViewById lookup and cast here assumes
     * those ids exist in it.
     */
    protected void bindViews() {

        userHandView = (SimpleHandView) findViewById(R.id.handView);
        opponentHandView = (SimpleHandView) findViewById(R.id.handView_opponent);
        deckView = (DeckView) findViewById(R.id.deckView);
        fieldView = (FieldView) findViewById(R.id.fieldView);
        cardTypeImage = (ImageView) findViewById(R.id.card_type);
        opponentImage = (ImageView) findViewById(R.id.oppo);
        userImage = (ImageView) findViewById(R.id.user);
        userScoreText = (TextView) findViewById(R.id.userScore);
        opponentScoreText = (TextView) findViewById(R.id.oppoScore);
        opponentNameText = (TextView) findViewById(R.id.oppoName);
        userNameText = (TextView) findViewById(R.id.userName);
        deckCountText = (TextView) findViewById(R.id.deck_count);
        fieldCountText = (TextView) findViewById(R.id.field_count);
        userHandStub = (ImageView) findViewById(R.id.stub_handView);
        opponentHandStub = (ImageView) findViewById(R.id.stub_handView_opponent);

        deckStub = (ImageView) findViewById(R.id.stub_deckView);

        // Profile popup anchored to the user avatar and shown above it.
        profileDialog = new TextPopupView(self(), R.layout.dialog_profile);
        profileDialog.setAnchor(userImage);
        profileDialog.setTouchable(true);
        profileDialog.setAnimated(false);
        profileDialog.setAbove(true);
        profileDialog.applyAnimationStyle(true);

        userImage.setOnClickListener(new EmptyClickListener(this));

        final ImageView volumeToggle = (ImageView) findViewById(R.id.volume);

        // The first icon reflects the stored sound setting; VolumeToggleListener receives the view
        // so it can swap the icon.
        volumeToggle.setImageResource(Preferences.isSoundOn(self()) ?
                R.drawable.ic_action_volume_on : R.drawable.ic_action_volume_muted);

        volumeToggle.setOnClickListener(new VolumeToggleListener(this, volumeToggle));

        exitDialog = new MessageDialog(this);

        exitDialog.setContentView(R.layout.dialog_alert);
        exitDialog.setTitle(R.string.quitter_le_jeu);
        exitDialog.setBodyText(R.string.voulez_vous_quitter_le_jeu_);

        exitDialog.getNoButton().setOnClickListener(new DismissClick(this));

        exitDialog.getYesButton().setOnClickListener(new DismissClickListener(this));

        // The result dialog's layout comes from resultLayoutId, and its oppo_icon shows the
        // current theme's icon.
        resultDialog = new ResultDialog(this);
        resultDialog.setContentView(resultLayoutId);

        ((ImageView) resultDialog.findViewById(R.id.oppo_icon)).setImageResource(ThemeManager.getInstance(self()).getCurrentTheme(self()).iconResId);

        resultDialog.getYesButton().setOnClickListener(new GameResultClickListener(this));
        resultDialog.findViewById(R.id.close).setOnClickListener(new ResultCloseListener(this));

    }

    protected void onLockChanged(boolean locked) {
    }

    /**
     * View.setTop and the related setters need API 11, hence the TargetApi annotation; older
     * platforms must not reach this method.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void setViewBounds(ImageView view, int left, int top, int right, int bottom) {

        view.setTop(top);
        view.setBottom(bottom);
        view.setLeft(left);
        view.setRight(right);
    }

    /**
     * Keeps the score fields, matchGroup, and the screen and result-dialog labels in step.
     * whoStarts is read from the field, so set it first if it should change. Example: setScores(3,
     * 2, 25) shows 3, 2 and 25 in both places.
     */
    protected void setScores(int userScore, int oppoScore, int matchesN) {

        this.userScore = userScore;
        this.opponentScore = oppoScore;
        this.matchesNumber = matchesN;

        matchGroup.setUserScore(this.userScore);
        matchGroup.setOppoScore(this.opponentScore);
        matchGroup.setMatchesNumber(this.matchesNumber);
        matchGroup.setWhoSarts(whoStarts);

        userScoreText.setText("" + userScore);
        opponentScoreText.setText("" + oppoScore);

        ((TextView) resultDialog.findViewById(R.id.userScore)).setText("" + userScore);
        ((TextView) resultDialog.findViewById(R.id.oppoScore)).setText("" + oppoScore);
        ((TextView) resultDialog.findViewById(R.id.matches_number)).setText("" + matchesN);

        ((TextView) (findViewById(R.id.matches_number))).setText("" + matchesN);
    }

    /**
     * Errors from turnManager.dispose are swallowed so that navigation still happens.
     */
    protected void exitToMenu() {

        try {
            turnManager.dispose();
        } catch (Exception e) {
            // do nothing
        }

        // The repository is disposed here only while matchSaved is false.
        if (!matchSaved)
            if (matchRepository != null)
                matchRepository.dispose();

        Intent intent = new Intent(self(), mainActivityClass);
        // CLEAR_TOP brings back an existing menu activity and finishes every activity stacked
        // above it, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        SoundManager.getInstance(self()).release();
        ThemeManager.getInstance(self()).stop();
    }

    /**
     * No-op hooks; subclasses override the ones they need.
     */
    @SuppressWarnings("unused")
    public void sendTake2Done() {
    }

    @SuppressWarnings("unused")
    public void sendTake2() {
    }

    protected void notifyTurnOver() {
        turnManager.endGame();
    }

    /**
     * Whoever has the turn when the round ends is counted as the winner: the user on their own
     * turn, otherwise the opponent. Example: userScore 4 on the user's turn becomes 5, whoStarts
     * becomes 0 and the dialog bar turns green. match must be non-null here.
     */
    protected void onRoundFinished() {

        String title;

        if (turnManager.isUserTurn()) {

            GameUtils.playRandomLoseSound(self());
            whoStarts = 0;

            userScore = userScore + 1;
            userScoreText.setText("" + userScore);
            title = getString(R.string.you_win);

            match.setUserWin(true);

            resultDialog.findViewById(R.id.top_bar).setBackgroundResource(R.drawable.border_holo_green_top_rounded);

        } else {

            GameUtils.playRandomWinSound(self());
            whoStarts = 1;

            opponentScore = opponentScore + 1;
            opponentScoreText.setText("" + opponentScore);
            title = getString(R.string.you_loose);

            match.setUserWin(false);

            resultDialog.findViewById(R.id.top_bar).setBackgroundResource(R.drawable.border_holo_red_top_rounded);
        }

        ((TextView) resultDialog.findViewById(R.id.userScore)).setText("" + userScore);
        ((TextView) resultDialog.findViewById(R.id.oppoScore)).setText("" + opponentScore);

        resultDialog.setTitleText(title);
        resultDialog.setWin(match.isUserWin());
        // The dialog's score labels were refreshed just above, so it shows the new totals.
        resultDialog.showDelayed(300L);
    }

    @SuppressWarnings("unused")
    public void sendRevanche() {
    }

    @SuppressWarnings("unused")
    public void sendQuit() {
    }

    @SuppressWarnings("unused")
    public void sendRest() {
    }

    @SuppressWarnings("unused")
    public void onPlayAgain() {
    }

    public void onDealStart() {
    }

    /**
     * When the deck is empty, the icon switches and DeckRefillRunnable runs after a delay of 300.
     * The counts are refreshed either way.
     */
    protected void checkDeck() {

        if (!deck.canDraw()) {

            deckView.setEmptyDeckIcon();
            // new Handler() binds to the calling thread's Looper, so checkDeck must be called from
            // a thread that has one, such as the UI thread.
            new Handler().postDelayed(new DeckRefillRunnable(this), 300);
        }

        updateCounts();
    }

    abstract public ImageView getTurnIndicator();

    /**
     * Remaining shows 40 minus the drawn indices and the field shows the pile size; final keeps
     * subclasses from changing this.
     */
    public final void updateCounts() {
        deckCountText.setText("" + deck.countRemaining());
        fieldCountText.setText("" + playedPile.getCards().size());
    }

    @SuppressWarnings("unused")
    public void sendEndTurn() {
    }

    public void addMove(Move move) {
        moves.add(move);
    }

    @SuppressWarnings("unused")
    public void onCardPlayed(int type, Suit suit) {
    }

    abstract public void onTurnTimeout();

    /**
     * Sets the title, then createMatch runs on the calling thread before the moves are saved. The
     * thread gets a snapshot copy, so later addMove or resetGame calls don't change what it
     * writes. match must be non-null.
     */
    protected void saveMatch(final String title, final boolean disposeAfter) {

        Log.i("Save", "+++ Start Save");

        match.setTitle(title);
        Log.i("", "+++ Start Save : " + moves.size());

        matchRepository.createMatch(match);

        final ArrayList<Move> copy = new ArrayList<Move>(moves);

        SaveMatchThread2 thread = new SaveMatchThread2(this, copy, disposeAfter);
        thread.start();
    }

    public Match getMatch() {
        return match;
    }

    public void setMatch(Match match) {
        this.match = match;
    }

    abstract public SimpleHandView getActiveHand();

    /**
     * Maps each suit to its small icon; a null suit throws NullPointerException at the switch.
     */
    public final void setCardTypeIcon(Suit suit) {

        switch (suit) {

            case Bastos:
                cardTypeImage.setImageResource(R.drawable.ic_type_basto_small);
                break;

            case Oros:
                cardTypeImage.setImageResource(R.drawable.ic_type_oro_small);
                break;

            case Espadas:
                cardTypeImage.setImageResource(R.drawable.ic_type_espada_small);
                break;

            case Copas:
                cardTypeImage.setImageResource(R.drawable.ic_type_copa_small);
                break;

            default:
                break;
        }
    }

    abstract public void updateActiveIndicator();

    /**
     * The active player's avatar gets the green border and the other avatar a transparent one,
     * based on turnManager.isUserTurn.
     */
    public final void updateTurnHighlight() {

        Log.d("changeGameState", "changeGameState : isUserTurn = " + turnManager.isUserTurn());

        if (turnManager.isUserTurn()) {

            ImageUtils.setBorderColor(userImage, Color.parseColor("#ff99cc00"));
            ImageUtils.setBorderColor(opponentImage, Color.TRANSPARENT);
        } else {

            ImageUtils.setBorderColor(opponentImage, Color.parseColor("#ff99cc00"));
            ImageUtils.setBorderColor(userImage, Color.TRANSPARENT);
        }
    }

    /**
     * This and getActiveStubView choose by whose turn it is, so their result changes as soon as
     * turnManager switches turns.
     */
    protected SimpleHandView getActiveHandView() {
        return turnManager.isUserTurn() ? userHandView : opponentHandView;
    }

    protected ImageView getActiveStubView() {
        return turnManager.isUserTurn() ? userHandStub : opponentHandStub;
    }

    abstract public void onCardSelected(Card card);

    abstract public void onRevenge();

    abstract public void onDrawCard();

    public abstract void onEffectApplied();

    abstract public void onSuitChosen(Suit suit);

    public abstract void onPhaseChanged(GameState gameState);

    public View getField() {
        return fieldView;
    }

    public boolean isWaiting() {
        return waiting;
    }

    @SuppressWarnings("WeakerAccess")
    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    abstract public void onMessageReceived(String text);

    protected void showMessage(String message) {
    }

    @SuppressWarnings("unused")
    public void quitMatch() {
        // Delegates to the subclass's leaveMatch.
        leaveMatch();
    }

    public void quitGame() {
        // Leaves through the same path as the exit dialog's flow, disposing managers and returning
        // to the menu.
        exitToMenu();
    }

    @Override
    public void onBackPressed() {

        // The exit dialog opens only when Chartboost.onBackPressed returns false, that is, when
        // Chartboost did not handle the press.
        if (!Chartboost.onBackPressed()) {
            exitDialog.show();
        }
    }

    public abstract void leaveMatch();

    @Override
    public void onStart() {
        // Each lifecycle method calls super first and then forwards the same event to Chartboost
        // with this activity.
        super.onStart();
        Chartboost.onStart(this);
    }



    @Override
    public void onResume() {
        super.onResume();
        Chartboost.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
    }
}
