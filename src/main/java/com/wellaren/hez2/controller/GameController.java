/*
 * Runs an offline card game against the computer as a series of rounds. onCreate builds the Games
 * API client and the interstitial ad and binds the views, then, unless isReplay is true, shows the
 * series dialog whose choice leads to startGame. startGame resets the round, lays an opening field
 * card, sets up turns, records a Match and posts StartRoundRunnable; checkTurn then draws for any
 * hand below five cards through onTurnTimeout before letting the current player play. Draws and
 * plays share the drawing and finished flags with listener classes such as
 * HandAnimationEndListener and CardClick. At a round's end the scores are compared with
 * matchesNumber to close the series, the score is submitted when signed in, and the series is
 * saved on a SaveMatchThread.
 */
package com.wellaren.hez2.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.j256.ormlite.dao.CloseableIterator;
import com.nineoldandroids.animation.AnimatorSet;
import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Deck;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.PlayedPile;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.MatchGroup;
import com.wellaren.hez2.domain.model.MatchState;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.LeaderboardManager;
import com.wellaren.hez2.game.Score;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.Theme;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.ui.player.GameEngine;
import com.wellaren.hez2.ui.view.CardView;
import com.wellaren.hez2.ui.view.FlipView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.util.AnimationHelper;
import com.wellaren.hez2.util.GameUtils;
import com.wellaren.hez2.util.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline game against the computer: a series of rounds chosen in the matches dialog (new or
 * resumed), each dealt five cards a side from the opening field card.
 */
public class GameController extends BaseGameController
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        AdapterView.OnItemClickListener {

    protected int layoutId = R.layout.controller_game_offline;
    SoundManager soundManager;
    Dialog matchesDialog;
    /**
     * opponentProfile starts as the selected theme; its icon becomes the opponent's picture in
     * onCreate.
     */
    Theme selectedTheme, opponentProfile;
    GoogleApiClient googleApiClient;
    boolean newSeries = true;
    /**
     * Set only by onItemClick when a saved series is tapped in the resume tab.
     */
    MatchGroup selectedMatchGroup;
    private InterstitialAd interstitialAd;
    private MatchGroupAdapter matchGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // The client connects in onStart; onRoundFinished and submitScore only use it while
        // isConnected is true.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
        // Both ad listeners are set before the first ad is requested.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_inter_bt));
        interstitialAd.setAdListener(new AdClosedListener2(this));
        Chartboost.setDelegate(new InterstitialClosedListener(this));
        loadInterstitial();

        selectedTheme = ThemeManager.getInstance(self()).getCurrentTheme(self());
        opponentProfile = selectedTheme;
        soundManager = SoundManager.getInstance(self());
        deck = Deck.getInstance(getBaseContext());
        playedPile = PlayedPile.getInstance();

        // resultDialog, deckView and the name and image views are used right after this call, so
        // it must come before the listeners and texts below.
        bindViews();
        resultDialog.getYesButton().setOnClickListener(new PlayClick(this));
        deckView.setOnClickListener(new DeckClick(this));
        userNameText.setText(Preferences.getUserName(self()));
        opponentNameText.setText(selectedTheme.nameResId);
        opponentImage.setImageResource(opponentProfile.iconResId);

        // A replay returns true and skips the series dialog, so no series is picked here.
        if (!isReplay()) {
            setupMatchesDialog();
            showMatchesDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    /**
     * The callbacks do nothing; score submission checks isConnected when a series ends instead.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    public void loadInterstitial() {
        // Each call requests a new ad from a freshly built request.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Offline the user plays by tapping; a replay, which returns true, turns this off.
     */
    public boolean isReplay() {
        return false;
    }

    /**
     * Wires the new-series dialog: the new and resume tabs, the number buttons, the saved-series
     * list and the action button.
     */
    private void setupMatchesDialog() {
        // The dialog is built once; showMatchesDialog refills its list and shows it again for
        // every new series.
        matchesDialog = new Dialog(self(), R.style.AppTheme_Dialog);
        matchesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        matchesDialog.setContentView(R.layout.dialog_matches);
        matchesDialog.setOnCancelListener(new CancelListener(this));
        TextView newTab = (TextView) matchesDialog.findViewById(R.id.tab_new);
        TextView resumeTab = (TextView) matchesDialog.findViewById(R.id.tab_resume);
        View newContent = matchesDialog.findViewById(R.id.layout_new);
        View resumeContent = matchesDialog.findViewById(R.id.layout_resume);
        Button actionButton = (Button) matchesDialog.findViewById(R.id.yes);
        // The two tab listeners get the same views with the tabs in swapped order.
        newTab.setOnClickListener(new ModeTabClick(this, newTab, resumeTab, newContent, resumeContent, actionButton));
        resumeTab.setOnClickListener(new OtherModeTabClick(this, resumeTab, newTab, newContent, resumeContent, actionButton));
        actionButton.setOnClickListener(new NewMatchClick(this));
        ViewGroup numbers = (ViewGroup) matchesDialog.findViewById(R.id.layout_numbers);
        // All number buttons are collected before any listener is made, so every listener is
        // handed the full list.
        List<View> numberViews = new ArrayList<View>();
        for (int i = 0; i < numbers.getChildCount(); i++) {
            numberViews.add(numbers.getChildAt(i));
        }
        for (View numberView : numberViews) {
            numberView.setOnClickListener(new MatchesNumberClick(this, numberViews));
        }
        ((ListView) matchesDialog.findViewById(R.id.listView1)).setOnItemClickListener(this);
    }

    /**
     * Lists the series still in progress and shows the dialog.
     */
    private void showMatchesDialog() {
        List<MatchGroup> groups = new ArrayList<MatchGroup>();
        // Walks every saved series and keeps only those still InProgress; the iterator is closed
        // once the walk ends.
        CloseableIterator<MatchGroup> iterator = matchRepository.matchGroupIterator();
        while (iterator.hasNext()) {
            MatchGroup group = iterator.next();
            if (group.getMatchState() == MatchState.InProgress) {
                groups.add(group);
            }
        }
        iterator.closeQuietly();
        matchGroupAdapter = new MatchGroupAdapter(this, self(), groups);
        ((ListView) matchesDialog.findViewById(R.id.listView1)).setAdapter(matchGroupAdapter);
        // The text shows only when no series is in progress, and is hidden otherwise.
        matchesDialog.findViewById(R.id.textView1).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
        matchesDialog.show();
    }

    /**
     * A saved series picked in the resume tab.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The pick is only remembered here; the dialog's action button acts on it.
        selectedMatchGroup = matchGroupAdapter.getItem(position);
    }

    /**
     * The series is chosen: its first round starts.
     */
    public void onSeriesChosen() {
        startGame();
    }

    /**
     * Deals a new round: the opening field card, then five cards each from whoever starts.
     */
    public void startGame() {
        // resetGame runs before anything is dealt, so the field, hands and counts start from a
        // clean round.
        resetGame();
        deckView.setDeckIcon();
        // The three effects are handed to the deck, which chooses the opening card with them;
        // subclasses may override drawFieldCard.
        Card card = drawFieldCard(Effect.JUDGE, Effect.REST, Effect.TAKE2);
        // The opening card leaves the deck and goes on the pile and the field, so it cannot be
        // drawn again and sets the suit and number to follow.
        deck.removeCard(card);
        playedPile.addCard(card);
        fieldView.addCard(card);
        setCardTypeIcon(card.suit);
        updateCounts();
        // getWhoStarts here returns the field unchanged; subclasses can override it to pick the
        // starter.
        whoStarts = getWhoStarts();
        setTurn(whoStarts);
        // Hook called for both players; it does nothing offline.
        onRoundChange(turnManager.getPlayer(0));
        onRoundChange(turnManager.getPlayer(1));
        // The Match records the opponent, the starter and the opening card; moves added later
        // point to it through newMove.
        Match match = new Match();
        match.setOppo(turnManager.getPlayer(1).getPlayer());
        match.setWhoStarts(whoStarts);
        match.setCardNumber(card.number);
        match.setCardType(card.suit);
        setMatch(match);
        updateScoreViews();
        // The round starts 300 ms later on this thread's looper, after the views above are
        // updated.
        new Handler().postDelayed(new StartRoundRunnable(this), 300);
    }

    protected int getWhoStarts() {
        return whoStarts;
    }

    protected void updateScoreViews() {
        setScores(userScore, opponentScore, matchesNumber);
    }

    protected Card drawFieldCard(Effect negative, Effect neutral, Effect positive) {
        return deck.drawCard(getBaseContext(), negative, neutral, positive);
    }

    protected void setTurn(int whoStarts) {
        turnManager.setupCpuGame(whoStarts);
    }

    protected void onRoundChange(GameEngine gameEngine) {
    }

    /**
     * May return null, which takeCard and its callers check.
     */
    protected Card drawCard() {
        return deck.drawCard(getBaseContext());
    }

    /**
     * While a hand has fewer than five cards it is dealt one; once both are full, whoever
     * starts plays.
     */
    public void checkTurn() {
        // Example: the current hand has 5 cards and the other 3; the turn advances, the other hand
        // is below five, so it draws. With both at 5 the player after the one checked first is set
        // to UserTurn or Computing and plays.
        if (turnManager.getCurrentPlayer().getHand().size() < 5) {
            onTurnTimeout();
            return;
        }
        turnManager.advancePlayer();
        if (turnManager.getCurrentPlayer().getHand().size() < 5) {
            onTurnTimeout();
            return;
        }
        turnManager.setState(turnManager.isUserTurn() ? GameState.UserTurn : GameState.Computing);
        turnManager.getCurrentPlayer().play();
    }

    /**
     * The player whose turn it is draws one card, which ends the turn (outside the deal).
     */
    @Override
    public void onTurnTimeout() {
        // drawing blocks a second draw while one is animating; it is cleared at once if the deck
        // gives no card.
        if (!drawing) {
            drawing = true;
            Card card = takeCard();
            if (card != null) {
                // During the deal the state stays Init; outside it the turn passes to Computing
                // while the card is shown.
                if (turnManager.getState() != GameState.Init)
                    turnManager.setState(GameState.Computing);
                showDrawnCard(card);
            } else
                drawing = false;
        }
    }

    /**
     * One card of a TAKE2 penalty; HandAnimationEndListener draws the next until all are drawn.
     */
    @Override
    public void onEffectApplied() {
        // finished is set so taps are ignored while the penalty is drawn; drawnCount counts the
        // penalty cards drawn so far.
        finished = true;
        if (!drawing) {
            drawing = true;
            drawnCount++;
            Card card = takeCard();
            if (card != null)
                showDrawnCard(card);
        }
    }

    private Card takeCard() {
        Card card = drawCard();
        if (card != null)
            deck.removeCard(card);
        // checkDeck runs after every draw attempt, even when no card came out.
        checkDeck();
        return card;
    }

    private void showDrawnCard(Card card) {
        // The Draw move is stored before the card reaches the hand, against the player whose turn
        // it is.
        addMove(newMove(Move.MoveType.Draw, card));
        turnManager.getCurrentPlayer().getHand().addCard(card);
        SimpleHandView handView = getActiveHandView();
        CardView cardView = handView.addCard(card);
        soundManager.playSound(self(), SoundManager.drawSound);
        AnimatorSet set;
        // The user's card shows its face and can be tapped; the computer's is dealt face down with
        // the quick animation.
        if (turnManager.isUserTurn()) {
            cardView.setOnClickListener(new CardClick(this));
            set = AnimationHelper.dealCardToHand(this, handView, deckStub, card.smallImage);
        } else {
            set = AnimationHelper.dealCardToHandQuick(this, handView, deckStub, R.drawable.s_back);
        }
        // The listener takes over once the deal animation ends.
        set.addListener(new HandAnimationEndListener(this, handView));
    }

    private Move newMove(Move.MoveType type, Card card) {
        Move move = new Move();
        move.setMatch(match);
        move.setMoveType(type);
        move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
        move.setCardNumber(card.number);
        move.setCardType(card.suit);
        move.setCardEffect(card.effect);
        return move;
    }

    @Override
    public void onCardSelected(Card card) {
        // finished is cleared so onCardClicked accepts this selection.
        finished = false;
        onCardClicked(getActiveHandView().findCardView(card));
    }

    /**
     * Plays the card when it follows the pile's suit or number; otherwise the user may tap again.
     */
    public void onCardClicked(CardView cardView) {
        // A played card sets finished and blocks more taps; a refused one puts the state back to
        // UserTurn for another try.
        if (!finished) {
            if (playCard(cardView))
                finished = true;
            else
                turnManager.setState(GameState.UserTurn);
        }
    }

    private boolean playCard(CardView cardView) {
        if (cardView == null)
            return false;
        Card card = cardView.getCard();
        // A card is playable when its suit or its number matches the pile's last; for example a 7
        // may go on any 7 of another suit.
        if (playedPile.getLastSuit() != card.suit && playedPile.getLastNumber() != card.number)
            return false;
        addMove(newMove(Move.MoveType.Throw, card));
        // Size one or less means this card is the last in the hand, so the turn-over notice goes
        // out before the animation.
        if (turnManager.getCurrentPlayer().getHand().size() <= 1)
            notifyTurnOver();
        ImageView stub = getActiveStubView();
        stub.setImageResource(card.smallImage);
        // A zero delay still posts the animation to run after the current message finishes.
        new Handler().postDelayed(new CardAnimationRunnable(this, cardView, getActiveHandView(), stub, card), 0);
        return true;
    }

    /**
     * The suit to follow after a JUDGE; the next player's turn starts.
     */
    @Override
    public void onSuitChosen(Suit suit) {
        // The chosen suit replaces the pile's last suit, so the next card must follow it or the
        // number.
        playedPile.setLastSuit(suit);
        setCardTypeIcon(suit);
        turnManager.playCurrentTurn();
    }

    /**
     * Adds the series' state to the base result: the scores stored with the series, which ends
     * (Win or Lose) when a score reaches the number of matches.
     */
    @Override
    protected void onRoundFinished() {
        super.onRoundFinished();
        resultDialog.getYesButton().setText(R.string.continuer);
        setScores(userScore, opponentScore, matchesNumber);
        FlipView flipView = (FlipView) resultDialog.findViewById(R.id.flip_view);
        flipView.setFlipEffect(false);
        resultDialog.findViewById(R.id.horizontalScrollView1).setVisibility(View.GONE);
        // Example: with matchesNumber 3, a score reaching 3 on either side ends the series, marked
        // Win or Lose by match.isUserWin, and the button offers a replay or a revenge.
        if (userScore == matchesNumber || opponentScore == matchesNumber) {
            matchGroup.setMatchState(match.isUserWin() ? MatchState.Win : MatchState.Lose);
            resultDialog.getYesButton().setText(match.isUserWin() ? R.string.rejouer : R.string.revenge);
            // Submission needs both a network and a connected Games client; without them the
            // series still ends and is saved.
            if (GameUtils.isNetworkAvailable(self()) && googleApiClient.isConnected()) {
                submitScore(flipView);
            }
        }
        // Every round is saved, whether or not the series ended.
        new SaveMatchThread(this).start();
    }

    /**
     * The series' points go to the week's leaderboard, whose rows then fill the result dialog.
     */
    private void submitScore(FlipView flipView) {
        String leaderboardId = LeaderboardManager.getInstance(this).getCurrentLeaderboard().getId();
        TextView matchScoreText = (TextView) resultDialog.findViewById(R.id.match_score_txt);
        TextView newScoreText = (TextView) resultDialog.findViewById(R.id.new_score_txt);
        // win comes from Score.hasAnyProgress on the series length and the score margin; the old
        // total is shown first and the flip to the new total starts after 2 s only when win is
        // above zero.
        int win = Score.hasAnyProgress(matchesNumber, userScore - opponentScore);
        int score = Score.getScore(self());
        int newScore = Score.addScore(win, this);
        newScoreText.setText("" + score);
        matchScoreText.setText("");
        if (win > 0) {
            flipView.setFlipEffect(true);
            new Handler().postDelayed(new FlipRunnable(this, flipView, matchScoreText, win, newScoreText, score, newScore), 2000);
        }
        // The leaderboard area and progress bar are shown and the message hidden until the
        // callback fills the list.
        resultDialog.findViewById(R.id.horizontalScrollView1).setVisibility(View.VISIBLE);
        resultDialog.findViewById(R.id.msg).setVisibility(View.GONE);
        resultDialog.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
        ViewGroup listContainer = (ViewGroup) resultDialog.findViewById(R.id.container);
        listContainer.removeAllViews();
        // The new total is submitted first, then the 15 public weekly scores around the player are
        // loaded into listContainer by LeaderboardCallback.
        Games.Leaderboards.submitScoreImmediate(googleApiClient, leaderboardId, newScore);
        Games.Leaderboards.loadPlayerCenteredScores(googleApiClient, leaderboardId,
                LeaderboardVariant.TIME_SPAN_WEEKLY, LeaderboardVariant.COLLECTION_PUBLIC, 15)
                .setResultCallback(new LeaderboardCallback(this, listContainer));
    }

    /**
     * Next round of the series, from the result dialog.
     */
    @Override
    public void onDrawCard() {
        // onRevenge goes through here as well, so both start the next round the same way.
        startGame();
    }

    @Override
    public void onRevenge() {
        onDrawCard();
    }

    /**
     * The series is over and the user plays again: a new series is chosen in the matches dialog.
     */
    @Override
    public void onDealStart() {
        resultDialog.dismiss();
        // A new MatchGroup replaces the ended one before the next series is chosen.
        matchGroup = new MatchGroup();
        showMatchesDialog();
    }

    @Override
    public ImageView getTurnIndicator() {
        return cardTypeImage;
    }

    @Override
    public SimpleHandView getActiveHand() {
        return getActiveHandView();
    }

    @Override
    public void updateActiveIndicator() {
        updateTurnHighlight();
    }

    /**
     * Offline there are no phase changes and no messages to act on.
     */
    @Override
    public void onPhaseChanged(GameState gameState) {
    }

    @Override
    public void onMessageReceived(String text) {
    }

    /**
     * Leaving from the exit dialog ends the game.
     */
    @Override
    public void leaveMatch() {
        // Offline nothing is sent to another player; leaving only returns to the menu.
        exitToMenu();
    }
}
