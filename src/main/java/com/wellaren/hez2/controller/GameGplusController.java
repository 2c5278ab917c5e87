/*
 * Runs a two-player card game as an Android activity over Google Play Games turn-based
 * multiplayer, from sign-in and opponent choice to scoring and leaderboards. onCreate builds the
 * GoogleApiClient and a progress dialog; onConnected either resumes the static currentMatch or
 * offers invite or auto-match, and both paths end in createMatch. Outgoing actions go through
 * sendMessage, which sends only on turn-ending types, using takeTurn or takeAndKeepTurn. Incoming
 * match data reaches onTurnBasedMatchReceived, which handles handshake keywords itself and splits
 * action batches into onMessageReceived. Local play, draws and penalties share the drawing,
 * finished and endTurnSent flags, and onRoundFinished updates scores, leaderboard and the result
 * dialog.
 */
package com.wellaren.hez2.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.Players.LoadPlayersResult;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer.InitiateMatchResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer.UpdateMatchResult;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.domain.model.Move.MoveType;
import com.wellaren.hez2.domain.model.PlayerType;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Deck;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.Hand;
import com.wellaren.hez2.cards.PlayedPile;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.game.ChatManager;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.Leaderboard;
import com.wellaren.hez2.game.LeaderboardManager;
import com.wellaren.hez2.game.Score;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.ui.player.GameEngine;
import com.wellaren.hez2.ui.view.CardView;
import com.wellaren.hez2.ui.view.ChatMessageView;
import com.wellaren.hez2.ui.view.ChatPagerView;
import com.wellaren.hez2.ui.view.FlipView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.util.AnimationHelper;
import com.wellaren.hez2.util.GameUtils;
import com.wellaren.hez2.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Activity for a two-player turn-based match over Google Play Games. Every move is buffered as
 * text and sent inside the match data. The opponent's turn-based updates are parsed back and
 * replayed through onMessageReceived.
 */
public class GameGplusController extends BaseGameController implements
		OnClickListener, ConnectionCallbacks, OnConnectionFailedListener,
		OnTurnBasedMatchUpdateReceivedListener {

	final static String TAG = GameGplusController.class.getSimpleName();

	/**
	 * Sent as "Version:" plus this value in sendVersion; onTurnBasedMatchReceived sets
	 * versionPending to false only when the peer's number equals this one.
	 */
	private int version = 1028;

	/**
	 * Static, so it outlives this activity instance; exitToMenu clears it, and onConnected resumes
	 * the match when it is still set.
	 */
	public static TurnBasedMatch currentMatch;

	Player localPlayer;
	Player opponentPlayer;
	int winCount = 0;
	/**
	 * Accumulates "#"-terminated actions until a turn-ending type in sendMessage flushes the whole
	 * string and empties it.
	 */
	String pendingMessage = "";

	GoogleApiClient googleApiClient;
	private boolean signInRequested;
	/**
	 * Starts true so the first connection failure is resolved without a sign-in request;
	 * onConnectionFailed clears it, so later failures are resolved only after signInRequested is
	 * set.
	 */
	private boolean resolveRequested = true;
	private boolean resolvingConnection;

	boolean allowAutoMatch = false;

	/**
	 * Starts true and changes only when a peer "Version:" message is parsed.
	 */
	protected boolean versionPending = true;

	OutgoingMessage outgoingMessage;

	private ImageView chatButton;
	private View validButton;

	PendingResult<InitiateMatchResult> pendingMatchResult;

	View vsFriendsButton;
	View autoMatchButton;
	TextView statusText;

	boolean autoMatchMode;

	ChatPagerView chatView;
	ChatMessageView userChatPopup;
	ChatMessageView opponentChatPopup;

	InterstitialAd interstitialAd;

	ChatManager chatManager;
	SoundManager soundManager;

	/**
	 * Set when EndTurn has already gone out with a draw or a plain play; endTurnIfNeeded reads it
	 * to avoid sending EndTurn a second time, then clears it.
	 */
	boolean endTurnSent;
	CountDownTimer matchTimer;

	/**
	 * Shared by the countdown timer and the createMatch result timeout; createMatchFromInvite
	 * raises it to 60000 and startAutoMatch to 30000.
	 */
	int timeoutMillis = 15000;
	Dialog progressDialog;
	View progressBar;

	/**
	 * Queue of replayable actions. dealInitialCards and onPlayAgain append to it in the order
	 * the opponent must apply them.
	 */
	public List<GameAction2> actions = new ActionList2(this);
	ActionDispatcher actionDispatcher = new ActionDispatcher(this);

	public boolean playAgainFlag;

	/**
	 * Filled with ten cards by prepareDeck and consumed by dealInitialCards.
	 */
	List<Card> openingCards = new ArrayList<Card>();

	@Override
	protected void exitToMenu() {
		super.exitToMenu();
		// The update listener is removed only while the client is connected, because the Games
		// calls need a connected client.
		if (googleApiClient != null && googleApiClient.isConnected()) {
			Games.TurnBasedMultiplayer
					.unregisterMatchUpdateListener(googleApiClient);
		}
		// Clearing the static match keeps a later instance's onConnected from resuming this match.
		currentMatch = null;
	}

	final void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.controller_game_gplus);
		resultLayoutId = R.layout.dialog_win_offline;
		// Rounds needed to win the match; onRoundFinished ends the match when either score reaches
		// it.
		matchesNumber = 3;
		AnimationHelper.duration = 400;
		chatManager = ChatManager.getInstance(self());
		ThemeManager.getInstance(self()).setTheme(self(),
				ThemeManager.defaultTheme);
		SoundManager.getInstance(self()).release();
		soundManager = SoundManager.getInstance(self());
		bindViews();

		userChatPopup = new ChatMessageView(self());
		userChatPopup.setAnchor(userImage);
		userChatPopup.setAutoDismiss(true);
		userChatPopup.setAbove(true);
		userChatPopup.applyAnimationStyle(true);

		opponentChatPopup = new ChatMessageView(self());
		opponentChatPopup.setAnchor(opponentImage);
		opponentChatPopup.setAutoDismiss(true);
		opponentChatPopup.setAbove(true);
		opponentChatPopup.applyAnimationStyle(true);

		chatButton = (ImageView) findViewById(R.id.chat_action);

		chatView = new ChatPagerView(self());
		chatView.setAbove(true);
		chatView.setAnchor(chatButton);
		chatView.applyAnimationStyle(true);

		chatButton.setOnClickListener(new ChatClickListener(this));
		userHandStub = (ImageView) findViewById(R.id.stub_handView);
		opponentHandStub = (ImageView) findViewById(R.id.stub_handView_opponent);
		deckStub = (ImageView) findViewById(R.id.stub_deckView);

		// Deck and played pile come from getInstance calls, so this activity and the card code
		// work on the same objects.
		deck = Deck.getInstance(getBaseContext());
		playedPile = PlayedPile.getInstance();

		// A tap on the deck view goes to EndTurnClickListener.
		deckView.setOnClickListener(new EndTurnClickListener(this));

		userScore = 0;
		opponentScore = 0;
		userScoreText.setText("" + userScore);
		opponentScoreText.setText("" + opponentScore);
		opponentNameText.setText("");

		// Requests both the Plus and Games APIs and scopes; connect() is asynchronous and ends in
		// onConnected or onConnectionFailed.
		googleApiClient = new GoogleApiClient.Builder(this)
				.addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(Plus.API)
				.addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Games.API)
				.addScope(Games.SCOPE_GAMES).build();

		googleApiClient.connect();

		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		loadInterstitialAd();
		interstitialAd.setAdListener(new AdClosedListener3(this));

		progressDialog = new Dialog(self(), R.style.AppTheme_Dialog);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.getWindow().setWindowAnimations(
				R.style.dialog_animation); // set
											// my
											// animation
		progressDialog.setContentView(R.layout.dialog_game_progression);
		statusText = (TextView) progressDialog.findViewById(R.id.body);
		vsFriendsButton = progressDialog.findViewById(R.id.vs_amis);
		autoMatchButton = progressDialog.findViewById(R.id.vs_automatch);
		vsFriendsButton.setOnClickListener(this);
		autoMatchButton.setOnClickListener(this);
		// The opponent-choice buttons stay hidden until onConnected finds no match to resume.
		ImageUtils.hide(vsFriendsButton, autoMatchButton);
		validButton = progressDialog.findViewById(R.id.valid);
		progressBar = progressDialog.findViewById(R.id.progressBar1);
		validButton.setOnClickListener(new RetryClickListener(this));
		ImageUtils.hide(validButton);
		progressDialog.setCanceledOnTouchOutside(false);

		// Cancelling the dialog, for example with back, is handled by CancelDialogListener2;
		// touches outside are ignored by the line above.
		progressDialog
				.setOnCancelListener(new CancelDialogListener2(
						this));
		progressDialog.show();

	}

	@Override
	public void onDestroy() {
		// Stops the invite or auto-match countdown so it cannot fire after the activity is gone.
		if (matchTimer != null) {
			matchTimer.cancel();
		}
		if (pendingMatchResult != null) {
			pendingMatchResult.cancel();
		}
		// A live match is cancelled on the server when the activity is destroyed;
		// CancelMatchLogger receives the result.
		if (currentMatch != null) {
			Games.TurnBasedMultiplayer
					.cancelMatch(googleApiClient, currentMatch.getMatchId())
					.setResultCallback(new CancelMatchLogger(this));
		}
		super.onDestroy();
	}

	@Override
	protected void onRoundFinished() {
		String message;
		setWaiting(false);
		resultDialog.setMatchesNumber(matchesNumber);

		// The player whose turn it is when the round ends is the winner; whoStarts becomes 0 after
		// a user win and 1 after a loss.
		if (turnManager.isUserTurn()) {
			whoStarts = 0;
			userScore++;
			message = getString(R.string.you_win);
			match.setUserWin(true);
			GameUtils.playSound(
					getBaseContext(),
					SoundManager.soundIds.get(R.raw.win));
			resultDialog.findViewById(R.id.top_bar).setBackgroundResource(
					R.drawable.border_holo_green_top_rounded);
		} else {
			whoStarts = 1;
			opponentScore++;
			message = getString(R.string.you_loose);
			match.setUserWin(false);
			GameUtils.playSound(
					getBaseContext(),
					SoundManager.soundIds.get(R.raw.lose));
			resultDialog.findViewById(R.id.top_bar).setBackgroundResource(
					R.drawable.border_holo_red_top_rounded);
		}

		setScores(userScore, opponentScore, matchesNumber);

		final FlipView flipView = (FlipView) resultDialog
				.findViewById(R.id.flip_view);
		flipView.setFlipEffect(false);

		resultDialog.findViewById(R.id.horizontalScrollView1).setVisibility(
				View.GONE);

		// For example, with matchesNumber 3, scores of 3 to 1 end the match and 2 to 1 do not.
		final boolean matchFinished = userScore == matchesNumber
				|| opponentScore == matchesNumber;

		if (matchFinished) {
			resultDialog.getYesButton()
					.setText(
							match.isUserWin() ? R.string.rejouer
									: R.string.revenge);
		}

		// Leaderboard points happen only when the network and the Games client are both up.
		if (matchFinished && GameUtils.isNetworkAvailable(self())
				&& googleApiClient.isConnected()) {
			final TextView matchScoreText = (TextView) resultDialog
					.findViewById(R.id.match_score_txt);
			final TextView newScoreText = (TextView) resultDialog
					.findViewById(R.id.new_score_txt);

			Leaderboard leaderboard = LeaderboardManager.getInstance(this)
					.getCurrentLeaderboard();

			newScoreText.setText("" + Score.getScore(self()));
			matchScoreText.setText("");

			int bonus;

			// The bonus depends on the score gap and the mode; for example, 3 to 1 passes a
			// difference of 2. Auto-matched games use getPartialBonus and invited games use
			// hasProgress.
			if (autoMatchMode) {
				bonus = Score.getPartialBonus(matchesNumber, userScore
						- opponentScore);
			} else {
				bonus = Score.hasProgress(matchesNumber, userScore
						- opponentScore);
			}

			// The old total is read before addScore, so FlipRunnable2 can show the change from
			// oldScore to newScore after a 2-second delay.
			int oldScore = Score.getScore(self());

			final int newScore = Score.addScore(bonus, this);

			if (bonus > 0) {
				flipView.setFlipEffect(true);

				// The flip animation runs only for a positive bonus; otherwise the flip effect
				// stays off, as set above.
				new Handler().postDelayed(
						new FlipRunnable2(this,
								flipView, matchScoreText, bonus,
								newScoreText, oldScore, newScore), 2000);

			}

			resultDialog.findViewById(R.id.horizontalScrollView1)
					.setVisibility(View.VISIBLE);
			resultDialog.findViewById(R.id.progressBar1).setVisibility(
					View.GONE);

			final ViewGroup resultContainer = (ViewGroup) resultDialog
					.findViewById(R.id.container);

			// The container is cleared before LeaderboardCallback2 fills it with loaded scores.
			resultContainer.removeAllViews();
			final TextView txtMsg = (TextView) resultDialog
					.findViewById(R.id.msg);
			txtMsg.setVisibility(View.GONE);

			if (GameUtils.isNetworkAvailable(self())) {
				if (googleApiClient.isConnected()) {

					resultDialog.findViewById(R.id.progressBar1).setVisibility(
							View.VISIBLE);

					// The new total is submitted first, then up to 15 weekly public scores around
					// the player are loaded into resultContainer.
					Games.Leaderboards.submitScoreImmediate(googleApiClient,
							leaderboard.getId(), newScore);
					PendingResult<Leaderboards.LoadScoresResult> r = Games.Leaderboards
							.loadPlayerCenteredScores(googleApiClient,
									leaderboard.getId(),
									LeaderboardVariant.TIME_SPAN_WEEKLY,
									LeaderboardVariant.COLLECTION_PUBLIC, 15);
					r.setResultCallback(new LeaderboardCallback2(this, resultContainer));
				} else {
					resultDialog.findViewById(R.id.progressBar1).setVisibility(
							View.GONE);
					txtMsg.setVisibility(View.VISIBLE);
					txtMsg.setText(R.string.not_connected_to_google_);
				}
			} else {
				resultDialog.findViewById(R.id.progressBar1).setVisibility(
						View.GONE);
				txtMsg.setVisibility(View.VISIBLE);
				txtMsg.setText(R.string.not_connected_to_internet_);
			}
		}

		resultDialog.setTitleText(message);
		resultDialog.setWin(match.isUserWin());

		// Totals go back to 0 only when the match is finished; after a single round they carry on.
		if (matchFinished) {
			// The totals are reset once a match finishes, with or without the network.
			userScore = 0;
			opponentScore = 0;
			userScoreText.setText("" + userScore);
			opponentScoreText.setText("" + opponentScore);
			// When the interstitial is ready it is shown in place of the delayed result dialog;
			// otherwise the dialog opens after 300 ms and a new ad is requested.
			if (interstitialAd.isLoaded()) {

				interstitialAd.show();
			} else {
				resultDialog.showDelayed(300);
				loadInterstitialAd();
			}
		} else
			resultDialog.showDelayed(300);
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d(TAG, "onConnected(): Connection successful");

		// Registering here, once connected, routes opponent updates to onTurnBasedMatchReceived.
		Games.TurnBasedMultiplayer.registerMatchUpdateListener(googleApiClient,
				this);
		// Loads the player's all-time public score on the current leaderboard; PlayerScoreCallback
		// receives it.
		PendingResult r = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
				googleApiClient, LeaderboardManager.getInstance(this)
						.getCurrentLeaderboard().getId(),
				LeaderboardVariant.TIME_SPAN_ALL_TIME,
				LeaderboardVariant.COLLECTION_PUBLIC);

		r.setResultCallback(new PlayerScoreCallback(this));

		localPlayer = Games.Players.getCurrentPlayer(googleApiClient);

		showLocalPlayerInfo(localPlayer);

		// With a match already set, the version goes out at once and ReloadRunnable runs 2 seconds
		// later, after the version turn has been posted.
		if (currentMatch != null) {
			opponentPlayer = findOpponentPlayer();
			showOpponentInfo(opponentPlayer);
			statusText.setText(R.string.c_est_pas_encore_ton_tour_);
			new Handler().postDelayed(new SendVersionRunnable(this), 0);
			new Handler().postDelayed(new ReloadRunnable(this),
					2000);
		} else if (connectionHint != null) {
			// Retrieve the TurnBasedMatch from the connectionHint
			TurnBasedMatch match = connectionHint
					.getParcelable("turn_based_match");

			if (match != null) {
				if (googleApiClient == null
						|| !googleApiClient.isConnected()) {
					Log.d(TAG,
							"Warning: accessing TurnBasedMatch when not connected");
				}

				showMessage("Connected : " + match.getMatchId());
				currentMatch = match;
			}

		} else {
			// Neither case applies, so the user is asked to choose between friends and auto-match.
			statusText.setText(R.string.choisir_l_adversaire_);
			ImageUtils.show(vsFriendsButton, autoMatchButton);
			ImageUtils.hide(progressBar);
		}
	}

	private void requestOpponentInvite() {
		// Clearing this makes onRoundFinished use hasProgress instead of getPartialBonus; the
		// picker starts from SelectOpponentsRunnable after 300 ms.
		autoMatchMode = false;
		new Handler()
				.postDelayed(new SelectOpponentsRunnable(this), 300);
	}

	/**
	 * Requires at least two participants and picks the one whose player id differs from the local
	 * player's; for example, if the participants are A and B and the local player is B, it returns
	 * A. Any exception is logged and null is returned.
	 */
	private Player findOpponentPlayer() {
		Player opponentPlayer;
		try {
			Player player1 = currentMatch.getParticipants().get(0).getPlayer();
			Player player2 = currentMatch.getParticipants().get(1).getPlayer();

			if (!localPlayer.getPlayerId().equals(player1.getPlayerId())) {
				opponentPlayer = player1;
			} else {
				opponentPlayer = player2;
			}
		} catch (Exception exc) {
			opponentPlayer = null;
			handleError(exc);
		}
		return opponentPlayer;
	}

	/**
	 * The version goes out with takeAndKeepTurn, so the turn stays with the local player.
	 */
	final PendingResult<UpdateMatchResult> sendVersion() {
		showMessage("Send Version : " + version);
		outgoingMessage = new OutgoingMessage();
		outgoingMessage.message = "Version:" + version;
		return takeAndKeepTurn();
	}

	/**
	 * Both handshake messages replace outgoingMessage and pass the turn with takeTurn.
	 */
	final void acceptInvitation() {
		outgoingMessage = new OutgoingMessage();
		outgoingMessage.message = "ACCEPT_INVITATION";
		takeTurn();
	}

	public void sendInvitation() {
		outgoingMessage = new OutgoingMessage();
		outgoingMessage.message = "SEND_INVITATION";
		takeTurn();
	}

	@Override
	public void onConnectionSuspended(int i) {
		Log.d(TAG, "onConnectionSuspended():  Trying to reconnect.");
		// Reconnects at once on suspension; the result comes back through the usual callbacks.
		googleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d(TAG, "onConnectionFailed(): attempting to resolve");

		// Only one resolution runs at a time; onActivityResult clears resolvingConnection when
		// request code 9001 returns.
		if (resolvingConnection) {
			Log.d(TAG,
					"onConnectionFailed(): ignoring connection failure, already resolving.");
			return;
		} else if (signInRequested || resolveRequested) {
			resolveRequested = false;
			signInRequested = false;
			resolvingConnection = BaseGameUtils.resolveConnectionFailure(this,
					googleApiClient, connectionResult, 9001,
					getString(R.string.signin_other_error));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		Log.d(TAG, "+++ onActivityResult");

		// Code 9001 is the sign-in resolution started in onConnectionFailed; a successful result
		// reconnects and any other result shows an error.
		if (requestCode == 9001) {
			signInRequested = false;
			resolvingConnection = false;
			if (responseCode == RESULT_OK) {
				googleApiClient.connect();
			} else {
				BaseGameUtils.showActivityResultError(this, requestCode,
						responseCode,
						R.string.signin_other_error);
			}
		} else if (requestCode == 10000) {
			if (responseCode != RESULT_OK) {
				exitToMenu();
			} else {
				createMatchFromInvite(intent);
			}
		}
	}

	void showOpponentInfo(Player opponentPlayer) {
		if (opponentPlayer != null) {
			opponentNameText.setText(opponentPlayer.getDisplayName());
			if (opponentPlayer.hasIconImage()) {
				// The avatar loads asynchronously, and OppoImageLoadedListener applies it; players
				// with no icon keep the default image.
				ImageManager.create(self())
						.loadImage(
								new OppoImageLoadedListener(this),
								opponentPlayer.getIconImageUri());
			}
		}
	}

	private void showLocalPlayerInfo(Player localPlayer) {
		if (localPlayer != null) {
			userNameText.setText(localPlayer.getDisplayName());
			if (localPlayer.hasIconImage()) {
				ImageManager.create(self()).loadImage(
						new UserImageLoadedListener(this),
						localPlayer.getIconImageUri());
			}
		}
	}

	private void createMatchFromInvite(Intent data) {
		// Invites get 60 seconds, and the timer ticks every 5 seconds.
		timeoutMillis = 60000;
		matchTimer = new InviteTimeoutTimer(this, timeoutMillis, 5000).start();
		// All invitees go into the match config, but only the first one's profile is loaded,
		// through LoadPlayersCallback.
		final ArrayList<String> invitees = data
				.getStringArrayListExtra("players");

		PendingResult<LoadPlayersResult> loadPlayers = Games.Players.loadPlayer(
				googleApiClient, invitees.get(0), false);

		loadPlayers.setResultCallback(new LoadPlayersCallback(this));

		TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
				.addInvitedPlayers(invitees).build();

		Log.e(TAG, "++ Create Match");
		pendingMatchResult = Games.TurnBasedMultiplayer.createMatch(googleApiClient, tbmc);
		// The createMatch result is handled by MatchInitiatedCallback; the same timeout bounds how
		// long the callback waits.
		pendingMatchResult.setResultCallback(
				new MatchInitiatedCallback(this), timeoutMillis,
				TimeUnit.MILLISECONDS);

		statusText.setText(R.string.en_attente_de_la_r_ponse_de_l_adversaire);
		progressDialog.show();
	}

	/**
	 * Requires currentMatch and outgoingMessage to be set; it sends the serialized message and
	 * hands the turn to nextParticipantId, which may be null while an auto-match slot is open.
	 */
	public PendingResult<UpdateMatchResult> takeTurn() {
		String nextParticipantId = nextParticipantId();
		String matchId = currentMatch.getMatchId();
		byte[] data = outgoingMessage.toBytes();

		return Games.TurnBasedMultiplayer.takeTurn(googleApiClient, matchId,
				data, nextParticipantId);
	}

	public PendingResult<UpdateMatchResult> takeAndKeepTurn() {
		// Naming the local participant as the next player sends the data without giving up the
		// turn.
		final String myId = currentMatch.getParticipantId(localPlayer
				.getPlayerId());
		final String matchID = currentMatch.getMatchId();
		showMessage("Send TakeAndKeepTurn");
		return Games.TurnBasedMultiplayer.takeTurn(googleApiClient, matchID,
				outgoingMessage.toBytes(), myId);
	}

	@Override
	public void leaveMatch() {

		showMessage("LeaveMatch");

		// Without a match there is nothing to cancel on the server, so any pending createMatch is
		// cancelled and the activity exits at once; otherwise LeaveMatchCallback continues after
		// the server cancel.
		if (currentMatch == null) {
			showMessage("turnBasedMatch is null");
			if (pendingMatchResult != null) {
				pendingMatchResult.cancel();
			}
			resultDialog.dismiss();
			progressDialog.dismiss();
			exitToMenu();
		} else {
			Games.TurnBasedMultiplayer
					.cancelMatch(googleApiClient, currentMatch.getMatchId())
					.setResultCallback(new LeaveMatchCallback(this));
		}
	}

	public void updateMatch(TurnBasedMatch match) {
		// The match is stored before the status checks, so currentMatch is updated even when a
		// case below returns early.
		currentMatch = match;

		int status = match.getStatus();
		int turnStatus = match.getTurnStatus();

		switch (status) {
		case TurnBasedMatch.MATCH_STATUS_EXPIRED:
			GameUtils.showAlert(this, "Expired!", "This game is expired.  So sad!");

			return;
		case TurnBasedMatch.MATCH_STATUS_AUTO_MATCHING:
			GameUtils.showAlert(this, "Waiting for auto-match...",
					"We're still waiting for an automatch partner.");
			return;
		case TurnBasedMatch.MATCH_STATUS_COMPLETE:
			if (turnStatus == TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE) {
				showMessage("Complete! This game is over; someone finished it, and so did you!  There is nothing to be done.");
			} else {
				showMessage("Complete! this game is over; someone finished it!  You can only finish it now.");
			}
			break;
		// A cancel while the result dialog is open is shown as the opponent declining a rematch;
		// otherwise the progress dialog shows the match description with the retry button.
		case TurnBasedMatch.MATCH_STATUS_CANCELED:
			if (resultDialog.isShowing()) {
				resultDialog.showOppoMessage(R.string.je_ne_veux_pas_rejouer_);
				return;
			}
			ImageUtils.show(validButton);
			ImageUtils.hide(progressBar);
			statusText.setText(match.getDescription());
			progressDialog.show();
			return;
		}

		switch (turnStatus) {
		case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
			// On the local turn the received data is parsed into outgoingMessage, so the next
			// sendMessage builds on its count.
			outgoingMessage = OutgoingMessage
					.parse(currentMatch.getData());
			showMessage("Alas...It's my turn.");
			break;
		case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:
			showMessage("Alas...It's not your turn.");
			break;
		case TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE:
			break;
		case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
			showMessage("Good inititative! Still waiting for invitations.\n\nBe patient!");
		}
	}

	@Override
	public void onTurnBasedMatchReceived(TurnBasedMatch match) {

		try {
			showMessage("onTurnBasedMatchReceived");

			updateMatch(match);

			// A cancelled match has already been handled by updateMatch, and there is no action
			// data to read.
			if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_CANCELED) {
				return;
			}

			outgoingMessage = OutgoingMessage
					.parse(currentMatch.getData());

			showMessage("[Data] : " + outgoingMessage.message);

			// The checks use contains and run in this order, so the first keyword found in the
			// data decides the branch; action batches reach the last branch only when none of the
			// earlier keywords appear.
			if (outgoingMessage.message.contains("INIT")) {
				showMessage("[READ] : INIT");
				resultDialog.showOppoMessage(R.string.je_veux_rejouer);
				new Handler()
						.postDelayed(new NotYourTurnRunnable(this),
								300);
			} else if (outgoingMessage.message.contains("Version")) {
				// "Version:" plus a number splits on ":" into two parts; the second is parsed and
				// compared with the local version.
				if (Integer.parseInt(outgoingMessage.message.split(":")[1]) == version) {
					versionPending = false;
				} else {
					versionPending = true;
				}
			} else if (outgoingMessage.message.contains("SEND_INVITATION")) {
				showMessage("[READ] : SEND_INVITATION");
			} else if (outgoingMessage.message.contains("ACCEPT_INVITATION")) {
				// Acceptance ends the invite wait: the countdown stops, the dialog closes, the
				// version is re-sent at once and ResumeRunnable runs 2 seconds later.
				showMessage("[READ] : ACCEPT_INVITATION");
				if (matchTimer != null) {
					matchTimer.cancel();
				}
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				new Handler().postDelayed(new ResendVersionRunnable(
						this), 0);
				new Handler().postDelayed(new ResumeRunnable(this),
						2000);
			} else if (outgoingMessage.message.contains("#")) {

				showMessage("[READ] : Action");
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}

				// A batch such as a play followed by EndTurn splits into two entries; String.split
				// drops the trailing empty string after the final "#", and each entry is replayed
				// in order.
				String[] messages = outgoingMessage.message.trim().split("#");

				for (String m : messages) {
					onMessageReceived(m.trim());
				}
			}
		} catch (Exception exception) {
			handleError(exception);
		}
	}

	@Override
	public void onTurnBasedMatchRemoved(String matchId) {
		// Called by the event listener when a turn-based match has been
		// removed.

		showMessage("A match was removed.");
	}

	public String nextParticipantId() {
		String myId = Games.Players.getCurrentPlayerId(googleApiClient);
		String playerId = currentMatch.getParticipantId(myId);
		ArrayList<String> participantIds = currentMatch.getParticipantIds();

		// desiredIndex ends at the slot after the local participant; for example, with ids [p1,
		// p2], p1 yields index 1, which is p2.
		int desiredIndex = -1;

		for (int i = 0; i < participantIds.size(); i++) {

			if (participantIds.get(i).equals(playerId)) {
				desiredIndex = i + 1;
			}
		}

		// For the last participant, desiredIndex equals the size, so it falls through; for
		// example, p2 in [p1, p2] gives 2.
		if (desiredIndex < participantIds.size()) {
			return participantIds.get(desiredIndex);
		}

		if (currentMatch.getAvailableAutoMatchSlots() <= 0) {
			// You've run out of automatch slots, so we start over.
			return participantIds.get(0);
		} else {
			// You have not yet fully automatched, so null will find a new
			// person.
			return null;
		}
	}

	// Actions are buffered; a turn-ending type sends the whole buffer.
	private void sendMessage(String message, String type) {
		Log.i(TAG, "+++ Write");
		// Each action ends with "#", the separator onTurnBasedMatchReceived splits on.
		message += "#";

		boolean takeTurn = false;
		boolean takeAndKeepTurn = false;

		if (type != null) {
			pendingMessage = pendingMessage + message;
		}

		// Only these four types pass the turn; INIT keeps it, QUIT leaves the match, and every
		// other type (CHAT, PLAY, DRAW, FIELD, JUDGE, SwitchPlayer, ChangeGameState, TAKE2_DONE)
		// stays buffered until the next flush.
		if (type.equals("EndTurn") || type.equals("REST")
				|| type.equals("TAKE2") || type.equals("REVANCHE")) {
			takeTurn = true;
		}

		if (type.equals("INIT")) {
			takeAndKeepTurn = true;
		}

		// QUIT leaves the match without sending the buffer.
		if (type.equals("QUIT")) {
			Games.TurnBasedMultiplayer.leaveMatch(googleApiClient,
					currentMatch.getMatchId());
		} else {
			// A flush sends the whole buffer and bumps the message counter; for example,
			// sendPlayCard then sendEndTurn go out as one takeTurn carrying the play and EndTurn.
			if (takeTurn || takeAndKeepTurn) {
				message = pendingMessage;
				pendingMessage = "";

				outgoingMessage.count++;
			}

			// outgoingMessage must already exist, from a handshake or a parsed match; for buffered
			// types it holds only this action, and nothing is sent.
			outgoingMessage.message = message;

			if (takeTurn) {
				takeTurn();
			} else if (takeAndKeepTurn) {
				takeAndKeepTurn();
			}
		}

	}

	public void sendChat(String message) {
		// Chat is not a turn-ending type, so it waits in the buffer until the next flush.
		sendMessage("CHAT-" + message, "CHAT");
	}

	@Override
	public void sendTake2Done() {
		sendMessage("TAKE2_DONE", "TAKE2_DONE");
	}

	public void sendFieldCard(Card card) {

		// Card actions are encoded as keyword, number and suit joined by "-".
		sendMessage("FIELD-" + card.number + "-" + card.suit, "FIELD");
	}

	public void drawAndEndTurn(Card card) {
		// The draw is buffered first, and EndTurn then flushes both in one turn.
		sendDrawCard(card);
		sendEndTurn();
	}

	public void sendDrawCard(Card card) {

		sendMessage("DRAW-" + card.number + "-" + card.suit, "DRAW");
	}

	public void playAndEndTurn(Card card) {
		sendPlayCard(card);
		sendEndTurn();
	}

	public void sendPlayCard(Card card) {
		sendMessage("PLAY-" + card.number + "-" + card.suit, "PLAY");
	}

	@Override
	public void onSuitChosen(Suit suit) {

		sendMessage("JUDGE-" + suit, "JUDGE");
	}

	@Override
	public void sendTake2() {

		sendMessage("TAKE2", "TAKE2");
	}

	@Override
	public void sendRest() {
		sendMessage("REST", "REST");
	}

	public void switchPlayer() {
		sendMessage("SwitchPlayer", "SwitchPlayer");
	}

	@Override
	public void onPhaseChanged(GameState state) {
		sendMessage("ChangeGameState-" + state.name(), "ChangeGameState");
	}

	@Override
	public void sendEndTurn() {
		sendMessage("EndTurn", "EndTurn");
	}

	@Override
	public void sendRevanche() {
		sendMessage("REVANCHE", "REVANCHE");
	}

	@Override
	public void sendQuit() {
		sendMessage("QUIT", "QUIT");
	}

	protected void handleError(Exception exc) {
		Log.e(TAG, "Online game error", exc);
	}

	@Override
	public void onMessageReceived(String message) {
		// Each action runs on the UI thread through a MessageHandler, in the order the split batch
		// produced them.
		runOnUiThread(new MessageHandler(this, message));
	}

	@Override
	public void resetGame() {
		super.resetGame();
		resultDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		restoreGameState();
	}

	private void restoreGameState() {
		try {
			// The deal runs only while the game is still in the Init state; failures are logged.
			if (turnManager.getState() == GameState.Init) {
				initializeMatchState();
			}
		} catch (Exception e) {
			handleError(e);
		}

	}

	private void initializeMatchState() {

		Card cardOpened = null;

		// Only the side that won the last round draws the opening field card, sends it as FIELD
		// and shows it.
		if (playAgainFlag) {
			cardOpened = deck.drawCard(getBaseContext(), Effect.JUDGE,
					Effect.REST, Effect.TAKE2);
			sendFieldCard(cardOpened);
			applyDrawnCard(cardOpened);
		}

		com.wellaren.hez2.domain.model.Player oppoDomain = new com.wellaren.hez2.domain.model.Player();

		// The opponent may be unknown here if onConnected did not resolve it.
		if (opponentPlayer == null) {
			opponentPlayer = findOpponentPlayer();
			showOpponentInfo(opponentPlayer);
		}

		oppoDomain.setBluetoothId(opponentPlayer.getPlayerId());

		oppoDomain.setName(opponentPlayer.getDisplayName());
		oppoDomain.setPlayerType(PlayerType.Player);

		// The previous round's winner, the one with playAgainFlag set, gets whoStarts 0.
		whoStarts = playAgainFlag ? 0 : 1;

		// Setup exceptions are swallowed, and the engines are still read below.
		try {
			turnManager.setupBluetoothGame(whoStarts, oppoDomain);
		} catch (Exception e) {
		}

		userEngine = turnManager.getUserView();
		com.wellaren.hez2.domain.model.Player userDomain = userEngine
				.getPlayer();

		userDomain.setBluetoothId(localPlayer.getPlayerId());
		userDomain.setName(localPlayer.getDisplayName());

		opponentEngine = turnManager.getBluetoothOpponentView();
		oppoDomain = opponentEngine.getPlayer();

		match = new Match();

		// On the side that did not open the field, cardOpened is null, so this throws and the
		// match keeps no field card.
		try {
			match.setCardNumber(cardOpened.number);
			match.setCardType(cardOpened.suit);
		} catch (Exception e) {

		}

		match.setOppo(oppoDomain);
		match.setWhoStarts(whoStarts);
		setMatch(match);

		// Only the opening side schedules TurnStartRunnable, 300 ms after setup.
		if (playAgainFlag) {
			new Handler().postDelayed(new TurnStartRunnable(this),
					300);
		}
	}

	/**
	 * Records the card on the match when possible, then puts it on the pile and field; setLastSuit
	 * sets the suit that tryPlayCard matches against.
	 */
	final void applyDrawnCard(Card card) {
		try {
			match.setCardNumber(card.number);
			match.setCardType(card.suit);
		} catch (Exception e) {

		}
		playedPile.addCard(card);
		fieldView.addCard(card);
		playedPile.setLastSuit(card.suit);
		setCardTypeIcon(card.suit);
		updateCounts();
	}

	final void initializeGame() {

		showMessage("+++++ initializeGame");

		// The ten cards must be drawn before dealInitialCards, which reads openingCards.
		prepareDeck();

		dealInitialCards();

	}

	final void initializeGameOld() {
		showMessage("+++++ Old Version initializeGameOld");
		// Deals one step at a time: while playAgainFlag is set, the current player draws until
		// holding five cards, and otherwise the UserTurn phase is announced and the engine plays.
		GameEngine engine = turnManager.getCurrentPlayer();

		if (playAgainFlag) {
			if (engine.getHand().size() < 5) {
				onDrawCard();
			} else {
				turnManager.setState(turnManager.isUserTurn() ? GameState.UserTurn
						: GameState.Computing);
				onPhaseChanged(GameState.UserTurn);
				engine.play();
			}

			// Once the hand reaches five during Init, the turn moves to the other player and
			// SwitchPlayer is buffered.
			if (engine.getHand().size() == 5
					&& turnManager.getState() == GameState.Init) {
				turnManager.advancePlayer();

				switchPlayer();

			}
		}
	}

	/**
	 * Deals openingCards alternately in two blocks. The first five go to the starting side, then an
	 * end-turn and player switch. The remaining five go to the other side, followed by another
	 * switch. Each draw is queued locally and also sent. INIT then flushes the whole batch while
	 * keeping the turn.
	 */
	private void dealInitialCards() {
		if (playAgainFlag) {

			for (int i = 0; i < openingCards.size(); i++) {
				Card c = openingCards.get(i);
				DrawCardAction2 action = new DrawCardAction2(
						this);
				action.card = c;
				// The local action queue and the buffered message get the same sequence, so the
				// opponent can replay the deal in the same order.
				actions.add(action);

				sendDrawCard(c);
				// After the fifth card (index 4) the deal switches sides; with ten cards, indices
				// 0 to 4 go to one side and 5 to 9 to the other.
				if (i == 4) {
					SwitchPlayerAction2 switchAction = new SwitchPlayerAction2(
							this);
					actions.add(switchAction);
					switchPlayer();
				}
			}

			SwitchPlayerAction2 switchAction = new SwitchPlayerAction2(this);
			actions.add(switchAction);
			switchPlayer();

			ChangeStateAction2 action = new ChangeStateAction2(
					this);
			// After the two switches, the phase is chosen by whoever has the turn.
			action.state = turnManager.isUserTurn() ? GameState.UserTurn
					: GameState.Computing;

			actions.add(action);

			onPhaseChanged(action.state);

			sendMessage("", "INIT");
		}

	}

	private void prepareDeck() {
		// Cleared first so a rematch does not add to the previous round's cards.
		openingCards.clear();

		// Draw ten cards from the deck.
		for (int i = 0; i < 10; i++) {
			openingCards.add(deck.drawCard(self()));
		}
	}

	public void checkDeckAndDrawPlayer(Card card) {
		// checkDeck runs before the card is animated into the hand.
		checkDeck();

		if (card != null) {
			drawCardPlayer(card);
		}
	}

	/**
	 * The drawing flag lets only the first call per turn draw. Later calls before it is cleared
	 * are ignored.
	 */
	public void onCardDrawnOnce(Card card) {
		if (!drawing) {

			drawing = true;

			// drawing stays set even when the card is null, so later calls this turn stay ignored.
			checkDeck();

			if (card != null) {
				try {

					this.drawCardOppo(card);
				} catch (Exception e) {
					handleError(e);
				}

			}
		}

	}

	/**
	 * Draws one card for the user, at most once while drawing is set. During the Init deal the
	 * draw is only buffered. Later it also ends the turn. drawing is cleared again when the deck
	 * gives no card, so the user can retry.
	 */
	@Override
	public void onDrawCard() {
		Log.i(TAG, "ActionUserDrawCard");

		if (!drawing) {

			drawing = true;

			Card card = deck.drawCard(getBaseContext());

			checkDeck();

			if (card != null) {
				// Outside Init, the state becomes Computing before the draw is sent and animated.
				if (turnManager.getState() != GameState.Init)
					turnManager.setState(GameState.Computing);

				if (turnManager.getState() == GameState.Init) {
					sendDrawCard(card);
				} else {
					drawAndEndTurn(card);
					// EndTurn is sent, so the draw-end listener must not send it again.
					endTurnSent = true;
				}

				// The draw is sent before it is animated locally.
				checkDeckAndDrawPlayer(card);
			} else {
				drawing = false;
			}
		}
	}

	/**
	 * The deck tap: the user draws.
	 */
	@Override
	public void onTurnTimeout() {
		onDrawCard();
	}

	@Override
	public void updateActiveIndicator() {
		updateTurnHighlight();
	}

	public void onPlayerCardPlayed(CardView cardView) {
		// finished blocks a second play until onCardSelected resets it; a rejected card returns
		// the state to UserTurn.
		if (!finished) {
			if (tryPlayCard(cardView)) {
				finished = true;
			} else {
				turnManager.setState(GameState.UserTurn);
			}
		}
	}

	public void onOpponentCardPlayed(CardView cardView) {

		Log.d(TAG, "meth ActionOppoPlayCard");

		if (!finished) {
			// Same checks as the local play, but tryPlayOppoCard sends nothing, because opponent
			// moves arrive over the match data.
			if (tryPlayOppoCard(cardView)) {
				finished = true;
			} else {
				turnManager.setState(GameState.UserTurn);
			}
		}
	}

	@Override
	public void onCardSelected(Card card) {
		CardView cardView = getActiveHandView().findCardView(card);
		// finished is reset so each tap is evaluated afresh.
		finished = false;

		onPlayerCardPlayed(cardView);
	}

	public void onOpponentCardSelected(Card card) {
		CardView cardView = getActiveHandView().findCardView(card);
		finished = false;
		onOpponentCardPlayed(cardView);
	}

	/**
	 * Records a Draw move and adds the card to the current player's hand; the user's card is shown
	 * face up with a full deal animation, and the opponent's face down with the quick one.
	 * OppoDrawEndListener takes over when the animation ends.
	 */
	public void drawCardOppo(Card card) {

		if (card != null) {

			Move move = new Move();
			move.setMatch(match);
			move.setMoveType(MoveType.Draw);
			move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
			move.setCardNumber(card.number);
			move.setCardType(card.suit);
			move.setCardEffect(card.effect);

			addMove(move);

			turnManager.getCurrentPlayer().getHand().addCard(card);

			SimpleHandView activeHand = getActiveHandView();

			int resourceId = turnManager.isUserTurn() ? card.smallImage
					: R.drawable.s_back;

			CardView cardView = activeHand.addCard(card);

			if (turnManager.isUserTurn() && cardView != null) {
				cardView.setOnClickListener(new CardClickListener2(this));
			}

			com.nineoldandroids.animation.AnimatorSet anim;
			if (turnManager.isUserTurn()) {
				soundManager.playSound(self(), SoundManager.drawSound);
				anim = AnimationHelper.dealCardToHand(this, activeHand,
						deckStub, resourceId);
			} else {
				soundManager.playSound(self(), SoundManager.drawSound);
				anim = AnimationHelper.dealCardToHandQuick(this, activeHand,
						deckStub, resourceId);
			}

			anim.addListener(new OppoDrawEndListener(this,
					activeHand));

		}

	}

	/**
	 * Same steps as drawCardOppo, but new cards get HandCardClickListener, and UserDrawEndListener
	 * runs after the animation.
	 */
	public void drawCardPlayer(Card card) {

		if (card != null) {

			Move move = new Move();
			move.setMoveType(MoveType.Draw);
			move.setMatch(match);
			move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
			move.setCardNumber(card.number);
			move.setCardType(card.suit);
			move.setCardEffect(card.effect);

			addMove(move);

			turnManager.getCurrentPlayer().getHand().addCard(card);

			SimpleHandView activeHand = getActiveHandView();

			int resourceId = turnManager.isUserTurn() ? card.smallImage
					: R.drawable.s_back;

			CardView cardView = activeHand.addCard(card);

			if (turnManager.isUserTurn() && cardView != null) {
				cardView.setOnClickListener(new HandCardClickListener(this));
			}

			com.nineoldandroids.animation.AnimatorSet anim;
			if (turnManager.isUserTurn()) {
				soundManager.playSound(self(), SoundManager.drawSound);
				anim = AnimationHelper.dealCardToHand(this, activeHand,
						deckStub, resourceId);
			} else {
				soundManager.playSound(self(), SoundManager.drawSound);
				anim = AnimationHelper.dealCardToHandQuick(this, activeHand,
						deckStub, resourceId);
			}

			anim.addListener(new UserDrawEndListener(this, activeHand));

		}

	}

	public boolean tryPlayCard(CardView cardView) {
		boolean played = false;

		if (cardView != null) {
			final Card card = cardView.getCard();

			showMessage(turnManager.getCurrentPlayer().getClass().getSimpleName()
					+ " plays card : (" + card.number + ", " + card.suit + ")");

			// A card is legal when it matches the last suit or the last number; for example, a 7
			// on a 7 of another suit is accepted.
			if (playedPile.getLastSuit() == card.suit
					|| playedPile.getLastNumber() == card.number) {

				// A card with no effect sends PLAY and EndTurn together; an effect card sends only
				// PLAY, which stays buffered until its follow-up action flushes it.
				if (card.effect == Effect.NONE) {
					playAndEndTurn(cardView.getCard());
					endTurnSent = true;
				} else {
					sendPlayCard(card);
					endTurnSent = false;
				}

				Move move = new Move();
				move.setMatch(match);
				move.setMoveType(MoveType.Throw);
				move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
				move.setCardNumber(card.number);
				move.setCardType(card.suit);
				move.setCardEffect(card.effect);
				addMove(move);

				final ImageView stubView = getActiveStubView();

				final SimpleHandView handView = getActiveHandView();

				// A hand of one card at this point means this play empties it, so the turn-over
				// handling starts.
				if (turnManager.getCurrentPlayer().getHand().size() <= 1) {
					notifyTurnOver();
				}

				stubView.setImageResource(card.smallImage);

				// The fly animation is posted with no delay, so it runs after this method returns.
				new Handler().postDelayed(new CardFlyRunnable2(this,
						cardView, handView, stubView, card), 0);
				played = true;
			}
		}

		return played;
	}

	public boolean tryPlayOppoCard(CardView cardView) {
		boolean played = false;
		if (cardView != null) {

			Log.d(TAG, "meth oppoCardChosenFromHand");

			final Card card = cardView.getCard();

			String message = turnManager.getCurrentPlayer().getClass().getSimpleName()
					+ " plays card : (" + card.number + ", " + card.suit + ")";
			Log.i(TAG, message);

			if (playedPile.getLastSuit() == card.suit
					|| playedPile.getLastNumber() == card.number) {

				Move move = new Move();
				move.setMatch(match);
				move.setMoveType(MoveType.Throw);
				move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
				move.setCardNumber(card.number);
				move.setCardType(card.suit);
				move.setCardEffect(card.effect);
				addMove(move);

				final ImageView stubView = getActiveStubView();

				final SimpleHandView handView = getActiveHandView();

				Hand hand = turnManager.getCurrentPlayer().getHand();

				Log.w(TAG, turnManager.getCurrentPlayer().getClass().getSimpleName()
						+ " hand size : " + hand.size());

				if (hand.size() <= 1) {
					notifyTurnOver();
				}

				stubView.setImageResource(card.smallImage);

				new Handler().postDelayed(new CardFlyRunnable3(this,
						cardView, handView, stubView, card), 0);
				played = true;
			}
		}

		return played;
	}

	/**
	 * Skips sendEndTurn when the played card had no effect, because playAndEndTurn already sent
	 * EndTurn. Without this check EndTurn would be sent twice. The flag is cleared for the next
	 * play.
	 */
	final void endTurnIfNeeded() {
		// playCurrentTurn runs before EndTurn is sent.
		turnManager.playCurrentTurn();
		if (!endTurnSent)
			sendEndTurn();

		endTurnSent = false;
	}

	/**
	 * Draw penalty. One guarded draw while drawing is clear, and drawnCount counts each applied
	 * effect.
	 * The draw is sent before it is animated locally.
	 */
	@Override
	public void onEffectApplied() {
		Log.i(TAG, "Meth ActionTake2");
		// finished is set first, so card taps are ignored while the penalty draw is in progress.
		finished = true;
		if (!drawing) {
			drawing = true;
			drawnCount++;

			Card c = deck.drawCard(getBaseContext());

			// The draw is sent only when the deck yields a card; drawnCount still counts the
			// attempt.
			if (c != null) {
				sendDrawCard(c);
			}

			checkDeck();

			if (c != null) {
				this.drawCardTake2(c);
			}
		}

	}

	/**
	 * Same steps as drawCardOppo, but Take2AnimEndListener takes over after the animation.
	 */
	public void drawCardTake2(Card card) {

		if (card != null) {

			Move move = new Move();
			move.setMoveType(MoveType.Draw);
			move.setMatch(match);
			move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
			move.setCardNumber(card.number);
			move.setCardType(card.suit);
			move.setCardEffect(card.effect);

			addMove(move);

			turnManager.getCurrentPlayer().getHand().addCard(card);

			SimpleHandView activeHand = getActiveHandView();

			int resourceId = turnManager.isUserTurn() ? card.smallImage
					: R.drawable.s_back;

			CardView cardView = activeHand.addCard(card);

			if (turnManager.isUserTurn() && cardView != null) {
				cardView.setOnClickListener(new CardClickListener2(this));
			}

			com.nineoldandroids.animation.AnimatorSet anim;
			if (turnManager.isUserTurn()) {
				soundManager.playSound(self(), SoundManager.drawSound);
				anim = AnimationHelper.dealCardToHand(this, activeHand,
						deckStub, resourceId);
			} else {
				soundManager.playSound(self(), SoundManager.drawSound);
				anim = AnimationHelper.dealCardToHandQuick(this, activeHand,
						deckStub, resourceId);
			}

			anim.addListener(new Take2AnimEndListener(this, activeHand));
		}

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
	public void onPlayAgain() {
		Log.d(TAG, "onPlayAgain");
		resultDialog.showUserMessage(R.string.je_veux_rejouer);
		// The winner of the last round gets playAgainFlag and deals the next round.
		playAgainFlag = match.isUserWin();

		// While already waiting, the rematch is queued as a RevancheAction instead of being sent;
		// the button is then disabled so it cannot be pressed twice.
		if (isWaiting()) {
			RevancheAction action = new RevancheAction(
					this);
			actions.add(action);

		}
		waiting = true;
		resultDialog.getYesButton().setEnabled(false);
	}

	@Override
	public void onRevenge() {
		Log.d(TAG, "onRevange");
		resultDialog.showUserMessage(R.string.je_veux_rejouer);
		playAgainFlag = match.isUserWin();

		// REVANCHE is a turn-ending type, so sending it passes the turn; the waiting flag keeps it
		// from being sent twice.
		if (!isWaiting()) {
			setWaiting(true);
			resultDialog.getYesButton().setEnabled(false);
			sendRevanche();
		}
	}

	@Override
	public void quitGame() {
		showMessage("OnDontPlayAgain");
		leaveMatch();
	}

	@Override
	public void quitMatch() {
		showMessage("onQuitMatch");
		leaveMatch();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vs_amis:
			requestOpponentInvite();
			break;
		case R.id.vs_automatch:
			startAutoMatch();
			break;
		}
		// Either choice hides both buttons and shows the progress bar.
		ImageUtils.hide(vsFriendsButton, autoMatchButton);
		ImageUtils.show(progressBar);
	}

	private void startAutoMatch() {
		// Auto-match waits 30 seconds, and the timer ticks every 5 seconds.
		timeoutMillis = 30000;
		matchTimer = new MatchTimeoutTimer(this, timeoutMillis,
				5000).start();
		autoMatchMode = true;
		// Asks for exactly one auto-matched opponent, with no exclusive-role mask.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);
		TurnBasedMatchConfig tbmc = TurnBasedMatchConfig.builder()
				.setAutoMatchCriteria(autoMatchCriteria).build();
		Log.e(TAG, "++ Create Auto Match");
		pendingMatchResult = Games.TurnBasedMultiplayer.createMatch(googleApiClient, tbmc);
		pendingMatchResult.setResultCallback(
				new MatchInitiatedCallback(this), timeoutMillis,
				TimeUnit.MILLISECONDS);
		statusText.setText(R.string.en_attente_d_un_adversaire_);
		progressDialog.show();
	}
}
