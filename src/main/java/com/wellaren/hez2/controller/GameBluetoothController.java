/*
 * Runs a two-player card match over a Bluetooth link, on top of the shared game logic in
 * BaseGameController. onCreate builds the Google Play Games client, the interstitial ad, the
 * players dialog and chat popups, then setupBluetooth either asks for Bluetooth to be enabled or
 * lists bonded phones and laptops; picking one leads to connectToDevice, which marks this side as
 * dealer. Each local action is sent to the peer as a dash-separated text message through
 * sendMessage, and incoming messages are replayed on the UI thread by BluetoothMessageTask. The
 * dealer drives dealing through startNewMatch and handleTurn, while the shared drawing and
 * finished flags stop a draw or a play from being applied twice. onRoundFinished counts round wins
 * until one side reaches matchesNumber, then submits a leaderboard score and shows an ad or the
 * result dialog.
 */
package com.wellaren.hez2.controller;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards.LoadScoresResult;
import com.google.android.gms.plus.Plus;
import com.wellaren.hez2.bluetooth.BluetoothService;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Deck;
import com.wellaren.hez2.cards.Effect;
import com.wellaren.hez2.cards.Hand;
import com.wellaren.hez2.cards.PlayedPile;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.domain.model.DeviceType;
import com.wellaren.hez2.domain.model.Match;
import com.wellaren.hez2.domain.model.Move;
import com.wellaren.hez2.domain.model.Player;
import com.wellaren.hez2.domain.model.PlayerType;
import com.wellaren.hez2.domain.model.Stats;
import com.wellaren.hez2.game.ChatManager;
import com.wellaren.hez2.game.GameState;
import com.wellaren.hez2.game.Leaderboard;
import com.wellaren.hez2.game.LeaderboardManager;
import com.wellaren.hez2.game.Score;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.ui.dialog.MessageDialog;
import com.wellaren.hez2.ui.player.GameEngine;
import com.wellaren.hez2.ui.view.CardView;
import com.wellaren.hez2.ui.view.ChatMessageView;
import com.wellaren.hez2.ui.view.ChatPagerView;
import com.wellaren.hez2.ui.view.FlipView;
import com.wellaren.hez2.ui.view.SimpleHandView;
import com.wellaren.hez2.util.AnimationHelper;
import com.wellaren.hez2.util.GameUtils;
import com.wellaren.hez2.util.ImageUtils;
import com.wellaren.hez2.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Also receives Google API client callbacks: a successful connection loads the profile image and
 * the player's leaderboard score, while connection failure and suspension are ignored.
 */
public class GameBluetoothController extends BaseGameController 
implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
static final String logTag = GameBluetoothController.class.getSimpleName();
	/**
	 * Read once in onCreate by setContentView, so a different value has to be in place before
	 * onCreate runs.
	 */
	protected int layoutResId = com.wellaren.hez2.R.layout.controller_game_bluetooth;
	/**
	 * Copied, together with playerName, into the local Player that startNewMatch builds for the
	 * turn manager.
	 */
	protected String playerBluetoothId;
	private ListView playersListView;
	MessageDialog playersDialog;
	String playerName;
	private ImageView chatActionView;
	ChatMessageView userChatPopup;
	ChatMessageView opponentChatPopup;
	private ChatPagerView chatPopup;
	private BluetoothService btConnection;
	private BluetoothAdapter bluetoothAdapter ;
	BluetoothDevice selectedDevice;
	/**
	 * Starts with ACTION_FOUND only; registerBluetoothReceiver adds the name-change and
	 * pairing-request actions before each registration.
	 */
	IntentFilter foundFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
	ChatManager chatManager;
	SoundManager soundManager;
	PlayerAdapter playersAdapter;
	private InterstitialAd interstitialAd;
	ProgressDialog progressDialog;
	private GoogleApiClient googleApiClient;
	/**
	 * sendMessage appends a QuitAction here whenever the Bluetooth service reports a failed write.
	 */
	public List<GameAction> messageQueue = new ActionList(this);
	ActionQueue actionQueue = new ActionQueue(this);
	/**
	 * Registered in registerBluetoothReceiver on every resume and unregistered in stopBluetooth
	 * from onDestroy.
	 */
	private final BroadcastReceiver deviceReceiver = new DeviceDiscoveryReceiver(this);

    /**
     * Called once from onCreate and again at a match end when no ad was ready, so a later match
     * end may find one loaded.
     */
    final void loadInterstitialAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
    	interstitialAd.loadAd(adRequest);
    }
    
	/**
	 * The failure result is ignored; the score paths in onRoundFinished check isConnected before
	 * using the client.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult cr) {
	}

	@Override
	public void onConnectionSuspended(int arg0) {
	}

	/**
	 * Fills both the board's user image and the result dialog's user icon, then asks for the
	 * all-time public score on the current leaderboard; PlayerScoreCallback handles the reply.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		showMessage("Connected");
		ImageUtils.loadProfileImage(self(), googleApiClient, (ImageView)findViewById(com.wellaren.hez2.R.id.user), resultDialog.getUserIcon());
		// load the current player's score on the leaderboard
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApiClient, LeaderboardManager.getInstance(this).getCurrentLeaderboard().getId(),
        		LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC).
        		setResultCallback(new PlayerScoreCallback(this));
	}

	/**
	 * Paired with disconnect in onStop, so isConnected is false while the activity is stopped and
	 * the leaderboard block in onRoundFinished is skipped.
	 */
	@Override
	public void onStart() {
		super.onStart();
		googleApiClient.connect();
	}

	@Override
	public void onStop() {
		super.onStop();
		googleApiClient.disconnect();
	}

	/**
	 * The side whose turn it is when the round ends is counted as the round winner. Example with
	 * matchesNumber 5: user at 4, opponent at 3, user's turn, so userScore becomes 5, matchEnd is
	 * true, the yes button reads the replay text, the score is submitted if online, both scores
	 * reset to 0 and the ad or the dialog is shown.
	 */
	@Override
	protected void onRoundFinished(){
		int topBarBackground;
        // The dialog cannot be closed from here; resetGame makes it closable again.
        resultDialog.setClosable(false);
		resultDialog.setMatchesNumber(matchesNumber);
		resultDialog.getYesButton().setText(com.wellaren.hez2.R.string.continuer);
		String title;
		if(turnManager.isUserTurn()){
			// whoStarts records the round winner: 0 for the user and 1 for the opponent.
			whoStarts = 0;
			userScore++;
			title =	getString(com.wellaren.hez2.R.string.you_win);
			match.setUserWin(true);
			topBarBackground = com.wellaren.hez2.R.drawable.border_holo_green_top_rounded;
			GameUtils.playSound(getBaseContext(),SoundManager.soundIds.get(com.wellaren.hez2.R.raw.win));
			resultDialog.findViewById(com.wellaren.hez2.R.id.top_bar).setBackgroundResource(topBarBackground);
    	}else {
			whoStarts = 1;
			opponentScore++;
			title = getString(com.wellaren.hez2.R.string.you_loose);
			match.setUserWin(false);
			topBarBackground = com.wellaren.hez2.R.drawable.border_holo_red_top_rounded;
    		GameUtils.playSound(getBaseContext(),SoundManager.soundIds.get(com.wellaren.hez2.R.raw.lose));
			resultDialog.findViewById(com.wellaren.hez2.R.id.top_bar).setBackgroundResource(topBarBackground);
    	}
    	
    	setScores(userScore, opponentScore, matchesNumber);
        final FlipView flipView = (FlipView)resultDialog.findViewById(com.wellaren.hez2.R.id.flip_view);
        flipView.setFlipEffect(false);
    	// show/hide layout of match result
        resultDialog.findViewById(com.wellaren.hez2.R.id.horizontalScrollView1).setVisibility(View.GONE);		
    	// Scores rise by one per round, so first to matchesNumber (5, set in onCreate) ends the
    	// match, and an exact equality test is enough.
    	boolean matchEnd = userScore == matchesNumber || opponentScore ==  matchesNumber;
    	if(matchEnd){
			resultDialog.getYesButton().setText(match.isUserWin() ? com.wellaren.hez2.R.string.rejouer :  com.wellaren.hez2.R.string.revenge);
    	}
        // The leaderboard work runs only at a match end, with network available and the Games
        // client connected.
        if(matchEnd && GameUtils.isNetworkAvailable(self()) && googleApiClient.isConnected()){
			final TextView matchScoreText = (TextView)resultDialog.findViewById(com.wellaren.hez2.R.id.match_score_txt);
			final TextView newScoreText = (TextView)resultDialog.findViewById(com.wellaren.hez2.R.id.new_score_txt);
			Leaderboard leaderboard = LeaderboardManager.getInstance(this).getCurrentLeaderboard();
			// The old score is displayed first; FlipRunnable3 receives both the score before
			// addScore and the one after it, together with the win value, and runs 2000 ms later.
			newScoreText.setText(""+Score.getScore(self()));
			matchScoreText.setText("");
			// The win value depends on matchesNumber and the round margin, for example 5 and 5 - 3
			// = 2; only a positive value turns on the flip effect.
			final int win = Score.hasAnyProgress(matchesNumber, userScore - opponentScore);
			final int score = Score.getScore(self());
			final int newScore = Score.addScore(win, this);
			if(win > 0){
				flipView.setFlipEffect(true);
				Handler h = new Handler();
				h.postDelayed(new FlipRunnable3(this, flipView, matchScoreText, win, newScoreText, score, newScore), 2000);
			}
	
			// Match report updating
			resultDialog.findViewById(com.wellaren.hez2.R.id.horizontalScrollView1).setVisibility(View.VISIBLE);		
			resultDialog.findViewById(com.wellaren.hez2.R.id.progressBar1).setVisibility(View.GONE);		
			final ViewGroup listContainer = (ViewGroup)resultDialog.findViewById(com.wellaren.hez2.R.id.container);
			// Cleared so a second match end does not add to the entries already in the list before
			// LeaderboardResultCallback fills it.
			listContainer.removeAllViews();
			TextView messageText = (TextView)resultDialog.findViewById(com.wellaren.hez2.R.id.msg);
			messageText.setVisibility(View.GONE);
	    	if(GameUtils.isNetworkAvailable(self())){
    			if(googleApiClient.isConnected()){
    				resultDialog.findViewById(com.wellaren.hez2.R.id.progressBar1).setVisibility(View.VISIBLE);		
    				// The new score is submitted before the weekly public scores are loaded, up to
    				// 15 entries centred on the player, into listContainer.
    				Games.Leaderboards.submitScoreImmediate(googleApiClient, leaderboard.getId(), newScore);
    				PendingResult<LoadScoresResult> result = Games.Leaderboards.loadPlayerCenteredScores(googleApiClient, leaderboard.getId(),
    		    			LeaderboardVariant.TIME_SPAN_WEEKLY, LeaderboardVariant.COLLECTION_PUBLIC, 15);
    		    	result.setResultCallback(new LeaderboardResultCallback(this, listContainer));
    			}else{
    				resultDialog.findViewById(com.wellaren.hez2.R.id.progressBar1).setVisibility(View.GONE);		
    				messageText.setVisibility(View.VISIBLE);
    				messageText.setText(getString(com.wellaren.hez2.R.string.not_connected_to_google_));
    			}
    		}else{
				resultDialog.findViewById(com.wellaren.hez2.R.id.progressBar1).setVisibility(View.GONE);		
				messageText.setVisibility(View.VISIBLE);
				messageText.setText(getString(com.wellaren.hez2.R.string.not_connected_to_internet_));
    		}
    	}
		resultDialog.setTitleText(title);		
		resultDialog.setWin(match.isUserWin());
		// At match end both counters return to 0 on screen; a loaded ad is shown at once,
		// otherwise the dialog appears after 300 ms and a new ad request starts.
		if(matchEnd){
			userScore = 0;
			opponentScore = 0;
			userScoreText.setText(""+userScore);
			opponentScoreText.setText(""+opponentScore);
			if(interstitialAd.isLoaded())
	    		interstitialAd.show();
			else{
				resultDialog.showDelayed(300);
				loadInterstitialAd();
			}
		}else
			resultDialog.showDelayed(300);
	}
	/**
	 * Order matters here: the layout is set before any findViewById, the players list view exists
	 * before setupBluetooth gives it an adapter, and uiHandler is already built at field
	 * initialisation when BluetoothService needs it.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(layoutResId);
        resultLayoutId = com.wellaren.hez2.R.layout.dialog_win_offline;
        matchesNumber = 5;
        // The client asks for Plus login and Games scopes; connect and disconnect follow onStart
        // and onStop.
        googleApiClient = new GoogleApiClient.Builder(this)
		        .addConnectionCallbacks(this)
		        .addOnConnectionFailedListener(this)
		        .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
		        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
		        .build();
        // Admob interstitial
        interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(com.wellaren.hez2.R.string.ad_inter_bt));
		loadInterstitialAd();
        interstitialAd.setAdListener(new AdClosedListener(this));

        chatManager = ChatManager.getInstance(self());
        ThemeManager.getInstance(self()).setTheme(self(), ThemeManager.chibaniTheme);
        // Any SoundManager instance left from earlier is released before this screen fetches the
        // one it uses.
        SoundManager.getInstance(self()).release();
        soundManager = SoundManager.getInstance(self());
        
        // The name texts, images, score texts and dialogs used below are read only after bindViews
        // has run.
        bindViews();
        
        opponentNameText.setText("");
        userNameText.setText(Preferences.getUserName(this));
        // Shows the cached profile image until onConnected loads a fresh one.
        ImageUtils.loadCachedProfileImage(self(), (ImageView)findViewById(com.wellaren.hez2.R.id.user), resultDialog.getUserIcon());
        playersDialog = new MessageDialog(this);
        playersDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        playersDialog.setContentView(com.wellaren.hez2.R.layout.dialog_simple_list_players);
        // Only the cancel listener or the dialog's button can take the user out of the players
        // dialog, not a touch outside it.
        playersDialog.setCanceledOnTouchOutside(false);
        playersDialog.setOnCancelListener(new CancelDialogListener(this));
        playersDialog.findViewById(com.wellaren.hez2.R.id.bt).setOnClickListener(new PlayersButtonListener(this));
        playersListView = (ListView) playersDialog.findViewById(com.wellaren.hez2.R.id.listView1);
        playersListView.setOnItemClickListener(new PlayerItemClickListener(this));

        userChatPopup = new ChatMessageView(self());
        userChatPopup.setAnchor(userImage);
        userChatPopup.setShowArrow(true);
        userChatPopup.setTouchable(true);
        userChatPopup.setAnimated(true);
        opponentChatPopup = new ChatMessageView(self());
        opponentChatPopup.setAnchor(opponentImage);
        opponentChatPopup.setShowArrow(true);
        opponentChatPopup.setTouchable(true);
        opponentChatPopup.setAnimated(true);
        

        chatActionView = (ImageView)findViewById(com.wellaren.hez2.R.id.chat_action);
        chatPopup = new ChatPagerView(self());
        chatPopup.setTouchable(true);
        chatPopup.setAnchor(chatActionView);
        chatPopup.setAnimated(true);
        // Each click shows the chat pager and sets a new MessageListener on it.
        chatActionView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chatPopup.show();
				chatPopup.setListener(new MessageListener(GameBluetoothController.this));
			}
		});

        userHandStub = (ImageView) findViewById(com.wellaren.hez2.R.id.stub_handView);
        opponentHandStub = (ImageView) findViewById(com.wellaren.hez2.R.id.stub_handView_opponent);
        deckStub = (ImageView) findViewById(com.wellaren.hez2.R.id.stub_deckView);
        // Deck and played pile come from getInstance, so they are shared instances rather than
        // objects owned by this screen.
        deck = Deck.getInstance(getBaseContext());
        playedPile = PlayedPile.getInstance();
        
        deckView.setOnClickListener(new DeckClickListener(this));

        // Runs after the players dialog and its list view exist, because the enabled-Bluetooth
        // branch fills that list and shows the dialog.
        setupBluetooth();
        
        userScore = 0;
        opponentScore = 0;
        userScoreText.setText(""+userScore);
        opponentScoreText.setText(""+opponentScore);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopBluetooth();
	}
	/**
	 * unregisterReceiver throws if the receiver is not registered; the catch logs that through
	 * handleError instead of letting it escape onDestroy.
	 */
	public void stopBluetooth(){
		try{
			if(btConnection != null){
				btConnection.stop();
			}
			unregisterReceiver(deviceReceiver);
		}catch (Exception e) {
			handleError(e);
		}
	}
	/**
	 * Reached from restoreGameState on each onResume, so the receiver is registered again on every
	 * resume.
	 */
	public synchronized void registerBluetoothReceiver() {
		// The service is started only from STATE_NONE, so calling this again on every resume does
		// not restart a running service.
		if ((btConnection != null) && (btConnection.getState() == BluetoothService.STATE_NONE)) {
			// Start the Bluetooth  services
			btConnection.start();
		}
        // Register the BroadcastReceiver
        foundFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
        // addAction runs on every call, adding the same actions again to the one shared filter.
        foundFilter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        registerReceiver(deviceReceiver, foundFilter);
	}
	/**
	 * Passed to each BluetoothService built in setupBluetooth and onActivityResult.
	 */
	private Handler uiHandler = new BluetoothHandler(this);
    public void sendMessage(String message, String messageType) {
    	// Messages go out only while the service exists and reports STATE_CONNECTED. In any other
    	// state the call is dropped silently, with no queued retry and no error.
    	if(btConnection != null && btConnection.getState() == BluetoothService.STATE_CONNECTED){
            // Every message ends with '#', for example "PLAY-7-" plus the suit plus "#"; since the
            // string is then non-empty, the length check below always passes.
            message += "#";
            // Check that there's actually something to send
            if (message.length() > 0) {
                // Get the message bytes and tell the Bluetooth service to write
	            byte[] send = message.getBytes();
	            // A failed write does not throw here; it queues a QuitAction in messageQueue for
	            // later handling.
	            if(!btConnection.write(send, messageType)){
					GameAction action = new QuitAction(this);
					messageQueue.add(action);
	            }
            }
        }
    }
	/**
	 * Each sender uses the same layout: the type word, then dash-separated fields, with the type
	 * also given to write as a separate argument.
	 */
	public void sendChat(String message) {
		sendMessage("CHAT-"+message, "CHAT");
    }
	public void sendPlayerName(String message) {
		sendMessage("PlayerName-"+message, "PlayerName");
    }
	@Override
	public void sendTake2Done(){
		sendMessage("TAKE2_DONE", "TAKE2_DONE");
	}
	/**
	 * Card fields go in the order number then suit, using the suit's string form; the peer must
	 * read them back in that order.
	 */
	public void sendFieldCard(Card card) {
    	sendMessage("FIELD" + "-" + card.number + "-" + card.suit, "FIELD");
	}
	public void sendDrawCard(Card card) {
    	sendMessage("DRAW" + "-" + card.number + "-" + card.suit, "DRAW");
	}
	public void sendPlayCard(Card card) {
    	sendMessage("PLAY" + "-" + card.number + "-" + card.suit, "PLAY");
	}
	@Override
	public void onSuitChosen(Suit suit){
		// The chosen suit is sent with the JUDGE type word.
		sendMessage("JUDGE"+"-"+suit, "JUDGE");
	}
	@Override
	public void sendTake2() {
		sendMessage("TAKE2", "TAKE2");
	}
	@Override
	public void sendRest() {
		sendMessage("REST", "REST");
	}
	public void sendSwitchPlayer() {
    	sendMessage("SwitchPlayer", "SwitchPlayer");
	}
    @Override
	public void onPhaseChanged(GameState state) {
		// The state is sent by enum name, such as "ChangeGameState-UserTurn".
		sendMessage("ChangeGameState" + "-" + state.name(), "ChangeGameState");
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
	public void sendQuit(){
		sendMessage("QUIT", "QUIT");
	}
	protected void handleError(Exception e){
		Log.e(logTag, "Bluetooth game error", e);
	}
	/**
	 * Incoming text may arrive off the UI thread; runOnUiThread makes sure BluetoothMessageTask
	 * touches views only on the main thread.
	 */
	@Override
	public void onMessageReceived(String message) {
		this.runOnUiThread(new BluetoothMessageTask(this, message));
	}
	/**
	 * With no adapter the game cannot run, so it exits to the menu. A disabled adapter defers to
	 * EnableBluetoothTask, and the result comes back in onActivityResult with request code 3. An
	 * enabled adapter fills the players list, creates the service and shows the dialog.
	 */
	private void setupBluetooth(){
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(bluetoothAdapter == null){
			Toast.makeText(self(), "Bluetooth n'est pas support par ce device !", Toast.LENGTH_LONG).show();
			exitToMenu();
			return;
		}
		if(!bluetoothAdapter.isEnabled()){
	        // Posting with zero delay runs the task after the current main-thread message, so
	        // onCreate finishes first.
	        new Handler().postDelayed(new EnableBluetoothTask(this), 0);
		}else {
			List<Player> devices = getPlayerList();
			playersAdapter = new PlayerAdapter(this, self(), devices);
			
			playersListView.setAdapter(playersAdapter);
			btConnection = new BluetoothService(this, uiHandler);
	        showPlayersDialog();
		}
	}
	/**
	 * Each call restarts device discovery; found devices reach deviceReceiver only while it is
	 * registered.
	 */
	void showPlayersDialog() {
        Log.v(logTag, "Showing players dialog.");
		playersDialog.show();
		bluetoothAdapter.startDiscovery();
	}
	/**
	 * The list holds known opponents first, then other bonded devices that createPlayer accepts.
	 * Example: a paired phone and a paired headset give one player, the phone, under header 'B',
	 * while the headset returns null and is dropped. Because dbDevices is cleared right after it
	 * is loaded, every bonded device goes through createPlayer.
	 */
	public List<Player> getPlayerList(){
		List<Player> devices;
		List<Player> dbDevices, remoteDevs;
		dbDevices = matchRepository.getOpponents();
		dbDevices.clear();
		remoteDevs = new ArrayList<>();
		Player player;
		boolean found;
		char tab = 'A';
		final Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        
		for (BluetoothDevice dev : pairedDevices) {
			found = false;
			for (Player dbDev : dbDevices) {
				if(dbDev.getBluetoothId().equals(dev.getAddress())){
					found = true;
					dbDev.device = dev;
					dbDev.headerID = tab;
					dbDev.header = getString(com.wellaren.hez2.R.string.players);
					break;
				}
			}
			if(!found){
				player = createPlayer(dev, 'B', getString(com.wellaren.hez2.R.string.joueurs));
				if(player != null)
					remoteDevs.add(player);
			}
		}
		// Removes any remote entry equal to a known opponent, so a device is not listed twice.
		remoteDevs.removeAll(dbDevices);
		devices = new ArrayList<>();
		devices.addAll(dbDevices);
		devices.addAll(remoteDevs);
		return devices;
	}
	public Player createPlayer(BluetoothDevice dev, char headerId, String header) {
		final Player player = new Player();
		DeviceType deviceType = null;
		
		// Only phones, and devices whose full class is COMPUTER_LAPTOP, become players. Any other
		// bonded device returns null and the caller skips it.
		if(dev.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PHONE)
			deviceType = DeviceType.Phone;
		else if(dev.getBluetoothClass().getDeviceClass() == BluetoothClass.Device.COMPUTER_LAPTOP)
			deviceType = DeviceType.Tablet;
		else
			return null;
		// The device address becomes the player's Bluetooth id, which is the key that
		// getPlayerList compares against known opponents.
		player.setName(dev.getName());
		player.setBluetoothId(dev.getAddress());
		player.setPlayerType(PlayerType.Player);
		player.setDeviceType(deviceType);
		player.device = dev;
		player.headerID = headerId;
		player.header = header;
		return player;
	}
	/**
	 * Request code 3 is the enable-Bluetooth result. Success repeats the enabled branch of
	 * setupBluetooth; refusal resets the turn manager, returns to the main activity with CLEAR_TOP
	 * so the activities above it close, and releases sound and theme.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 3:
			if(resultCode == RESULT_OK){
				List<Player> devices = getPlayerList();
				playersAdapter = new PlayerAdapter(this, self(), devices);
				
				playersListView.setAdapter(playersAdapter);
				btConnection = new BluetoothService(this, uiHandler);
		        showPlayersDialog();
			}else
			{
				if(turnManager != null)
					turnManager.reset();

				Intent i = new Intent(self(), mainActivityClass);
	            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivity(i);
	            SoundManager.getInstance(self()).release();
	            ThemeManager.getInstance(self()).stop();
			}
			break;	
		}
	}
	/**
	 * selectedDevice must be set before this runs; its address is turned back into a
	 * BluetoothDevice through the adapter before connect. Cancelling the progress dialog is
	 * handled by DialogCancelListener.
	 */
	final void connectToDevice(){
		progressDialog = new ProgressDialog(self());
		progressDialog.setMessage(getString(com.wellaren.hez2.R.string.connecting_));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setOnCancelListener(new DialogCancelListener(this));
		String address = selectedDevice.getAddress();
		// Get the BluetoothDevice object
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		btConnection.connect(device);
		// The side that starts the connection sets dealer. In startNewMatch this flag makes it
		// deal the field card and start first (whoStarts 0).
		dealer = true;
	}
	/**
	 * Besides the base reset, this makes the result dialog closable again, restores the default
	 * opponent icon and hides it.
	 */
	@Override
	public void resetGame(){
		super.resetGame();
        userNameText.setText(Preferences.getUserName(self()));
        resultDialog.setClosable(true);
        resultDialog.setOppoIcon(com.wellaren.hez2.R.drawable.oppo);
        resultDialog.dismiss();
	}
	@Override
	public void onResume() {
		super.onResume();
		restoreGameState();
	}
	/**
	 * A new match starts only while the turn manager is still in Init, so resuming mid-game does
	 * not redeal. An error there is logged, and the receiver is registered either way.
	 */
	final void restoreGameState(){
		try{
	    	if(turnManager.getState() == GameState.Init)
	    		startNewMatch();
		}catch (Exception e) {
			handleError(e);
		}
		registerBluetoothReceiver();
	}
	/**
	 * Only the dealer draws the field card and sends it before showing it, so both boards open on
	 * the same card. The dealer starts (whoStarts 0), sends its name to the peer, and alone
	 * schedules UpdateRunnable after 300 ms.
	 */
	private void startNewMatch() {
		resultDialog.setClosable(false);
		Card card = null;
		if(dealer){
			card = deck.drawCard(getBaseContext(), Effect.JUDGE, Effect.REST, Effect.TAKE2);
			sendFieldCard(card);
	        applyDrawnCard(card);
		}
        Player user = new Player();
        user.setBluetoothId(playerBluetoothId);
        user.setName(playerName);
        user.setPlayerType(PlayerType.Player);
    	whoStarts = dealer ? 0 : 1;
        turnManager.setupBluetoothGame(whoStarts, user);
        userEngine = turnManager.getUserView();
        userNameText.setText(userEngine.getPlayer().getName());
        // The opponent's name is left blank here; the peer's own PlayerName message carries its
        // name.
        sendPlayerName(userEngine.getPlayer().getName());
        opponentEngine = turnManager.getBluetoothOpponentView();
        Player oppo = opponentEngine.getPlayer();
        opponentNameText.setText("");
        match = new Match();
        // On the non-dealer side card is still null, so card.number throws; the catch logs it and
        // the match keeps no field card.
        try{
	        match.setCardNumber(card.number);
	        match.setCardType(card.suit);
        }catch (Exception e) {
			handleError(e);
		}
	    match.setOppo(oppo);
	    match.setWhoStarts(whoStarts);
        setMatch(match);
		// The profile dialog shows overall stats first, then stats against this opponent, each
		// with win, lose, both streaks and percent.
		Stats myStats = matchRepository.getOverallStats();
		TextView winText = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.win);
    	TextView loseText = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.lose);
    	TextView streakWinText = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.streak_win);
    	TextView streakLoseText = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.streak_lose);
    	TextView percentText = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.percent);
    	winText.setText(""+myStats.win);
    	loseText.setText(""+myStats.lose);
    	streakWinText.setText(""+myStats.streakWin);
    	streakLoseText.setText(""+myStats.streakLose);
    	percentText.setText(myStats.percent + "%");
    	Stats stats = matchRepository.getPlayerStats(oppo);
		TextView winText1 = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.win_against_player);
    	TextView loseText1 = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.lose_against_player);
    	TextView streakWinText1 = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.streak_win_against_player);
    	TextView streakLoseText1 = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.streak_lose_against_player);
    	TextView percentText1 = (TextView) profileDialog.findViewById(com.wellaren.hez2.R.id.percent_against_player);
    	winText1.setText(""+stats.win);
    	loseText1.setText(""+stats.lose);
    	streakWinText1.setText(""+stats.streakWin);
    	streakLoseText1.setText(""+stats.streakLose);
    	percentText1.setText(stats.percent + "%");
        if(dealer) new Handler().postDelayed(new UpdateRunnable(this), 300);
	}
    /**
     * Sets the field card: the match record, the pile and its view, the last suit that
     * playUserCard matches against, the suit icon and the counters. A failure in the match record
     * is logged and the rest still runs.
     */
    final void applyDrawnCard(Card card) {
		try{
	        match.setCardNumber(card.number);
	        match.setCardType(card.suit);
        }catch (Exception e) {
			handleError(e);
		}
		playedPile.addCard(card);
		fieldView.addCard(card);
		playedPile.setLastSuit(card.suit);
		setCardTypeIcon(card.suit);
		updateCounts();
	}
    /**
     * Example: the current hand holds 4 cards, so onTurnTimeout adds the fifth at once through
     * showDrawnCard; the size is then 5 and the state is still Init, so the turn passes and the
     * peer is told to switch. With 5 cards already, the state leaves Init first, so no switch
     * happens.
     */
    final void handleTurn() {
    	GameEngine engine = turnManager.getCurrentPlayer();
    	// Only the side that set dealer drives the dealing. Each hand is filled to five cards
    	// by repeated timeout draws before normal play begins.
    	if(dealer){
	    	if(engine.getHand().size() < 5)
	    		onTurnTimeout();
	    	else{
    			turnManager.setState((turnManager.isUserTurn() ? GameState.UserTurn : GameState.Computing));
    			// Always sends UserTurn to the peer, whichever local state was set just above.
    			onPhaseChanged(GameState.UserTurn);
		    	engine.play();
    		}
    		
    		if(engine.getHand().size() == 5){
    			if(turnManager.getState() == GameState.Init){
	    			turnManager.advancePlayer();
	        		sendSwitchPlayer();
	    		}
    		}
    	}
    }
    /**
     * Shows a card drawn from the local deck in the current player's hand, after checkDeck; a null
     * card is only checked and not shown.
     */
    public void showDrawnCard(Card card) {
    	checkDeck();
    	if(card != null)
    		drawCardForOppo(card);
    }
    public void showRemoteDrawnCard(Card card) {
    	// The drawing flag guards against a draw being applied twice while one is still in
    	// progress. A second call is ignored until the flag is cleared.
    	if(!drawing){
    		drawing = true;
    		checkDeck();
    		if(card != null){
    			try{
    				drawCardForUser(card);
    			}catch (Exception e) {
    				handleError(e);
    			}
    		}
    	}
    }
    /**
     * Draws from the local deck, shows it, then sends DRAW so the peer can mirror it. During
     * dealing (Init) the state is left alone, otherwise it becomes Computing. An empty deck clears
     * the drawing flag at once so a later draw is not blocked.
     */
    @Override
    public void onTurnTimeout() {
    	Log.i(logTag, "ActionUserDrawCard");
    	if(!drawing){
    		drawing = true;
    		Card card = deck.drawCard(getBaseContext());
    		checkDeck();
    		if(card != null){
    			if(turnManager.getState() != GameState.Init)
    				turnManager.setState(GameState.Computing);
    			showDrawnCard(card);
    			sendDrawCard(card);
    		}else
    			drawing = false;
    	}
    }
    /**
     * A legal play is sent as PLAY and sets finished; a rejected card puts the state back to
     * UserTurn so the user can pick again.
     */
    public void onUserCardChosen(CardView selectedCard) {
    	if(!finished)
			if(playUserCard(selectedCard)) 
				{
					sendPlayCard(selectedCard.getCard());
					finished = true;
				}else
					turnManager.setState(GameState.UserTurn);
    }
    /**
     * Mirrors a card the peer already played, so nothing is sent back; only the local state and
     * the finished flag change.
     */
    public void onOppoCardChosen(CardView selectedCard) {
    	Log.d(logTag,"meth ActionOppoPlayCard");
    	if(!finished)
			if(playOppoCard(selectedCard)){
				finished = true;
			}else
				turnManager.setState(GameState.UserTurn);
    }
	/**
	 * finished is cleared before each attempt, so every new selection is checked; a card missing
	 * from the active hand gives null and is rejected by playUserCard.
	 */
	@Override
	public void onCardSelected(Card card){
    	CardView selectedCard = getActiveHandView().findCardView(card);
		finished = false;
        onUserCardChosen(selectedCard);
	}
    public void onOppoCardPlayed(Card card) {
    	CardView selectedCard = getActiveHandView().findCardView(card);
		finished = false;
		onOppoCardChosen(selectedCard);
    }
    /**
     * Records a Draw move, adds the card to the current player's hand, shows the face only on the
     * user's turn (the back otherwise), makes the card clickable only on the user's turn, and
     * plays the full deal animation for the user and the quick one for the opponent.
     */
    public void drawCardForUser(Card card){
    	if(card != null){
    		final Move move = new Move();
    		move.setMatch(match);
    		move.setMoveType(Move.MoveType.Draw);
    		move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
    		move.setCardNumber(card.number);
    		move.setCardType(card.suit);
    		move.setCardEffect(card.effect);
    		addMove(move);
    		turnManager.getCurrentPlayer().getHand().addCard(card);
			final SimpleHandView handView = getActiveHandView();
			int imageResId = turnManager.isUserTurn() ? card.smallImage : com.wellaren.hez2.R.drawable.s_back;
    		CardView selectedCard = handView.addCard(card);
    		if(turnManager.isUserTurn() && selectedCard != null){
	    		selectedCard.setOnClickListener(new CardClickListener4(this));
    		}
			com.nineoldandroids.animation.AnimatorSet set = null;
    		if(turnManager.isUserTurn()){
    			soundManager.playSound(self(), soundManager.drawSound);
    			set = AnimationHelper.dealCardToHand(this, handView, deckStub, imageResId);
    		}else{
    			soundManager.playSound(self(), soundManager.drawSound);
    			set = AnimationHelper.dealCardToHandQuick(this, handView, deckStub, imageResId);
    		}
    		set.addListener(new HandAnimationListener(this, handView));
    	}
	}
    /**
     * Same steps as drawCardForUser but with different click and animation listeners, so what
     * happens after the animation depends on which path drew the card.
     */
    public void drawCardForOppo(Card card){
    	if(card != null){
    		final Move move = new Move();
    		move.setMoveType(Move.MoveType.Draw);
    		move.setMatch(match);
    		move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
    		move.setCardNumber(card.number);
    		move.setCardType(card.suit);
    		move.setCardEffect(card.effect);
    		addMove(move);
    		turnManager.getCurrentPlayer().getHand().addCard(card);
			final SimpleHandView handView = getActiveHandView();
			int imageResId = turnManager.isUserTurn() ? card.smallImage : com.wellaren.hez2.R.drawable.s_back;
    		CardView selectedCard = handView.addCard(card);
    		if(turnManager.isUserTurn() && selectedCard != null){
	    		selectedCard.setOnClickListener(new StrictCardClickListener(this));
    		}
			com.nineoldandroids.animation.AnimatorSet set = null;
    		if(turnManager.isUserTurn()){
    			soundManager.playSound(self(), soundManager.drawSound);
    			set = AnimationHelper.dealCardToHand(this, handView, deckStub, imageResId);
    		}else{
    			soundManager.playSound(self(), soundManager.drawSound);
    			set = AnimationHelper.dealCardToHandQuick(this, handView, deckStub, imageResId);
    		}
    		set.addListener(new HandShowAnimListener(this, handView));
    	}
	}

    /**
     * A card is legal when its suit equals the pile's last suit or its number equals the last
     * number. Example: pile on 7 of suit A, then 7 of suit B or 3 of suit A is accepted, while 3
     * of suit B returns false. A hand of one card or less means this card empties it, so the
     * turn-over notice comes first.
     */
    public boolean playUserCard(CardView selectedCard){
		boolean ok = false;
		if(selectedCard != null)
		{
	        Card card = selectedCard.getCard();
	        Log.i("", turnManager.getCurrentPlayer().getClass().getSimpleName() + " plays card : (" + card.number + ", " + card.suit +")");
			if (playedPile.getLastSuit() == card.suit || playedPile.getLastNumber() == card.number)
			{
				Move move = new Move();
	    		move.setMatch(match);
	    		move.setMoveType(Move.MoveType.Throw);
	    		move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
	    		move.setCardNumber(card.number);
	    		move.setCardType(card.suit);
	    		move.setCardEffect(card.effect);
	    		addMove(move);

	    		final ImageView stubView = getActiveStubView();
	            final SimpleHandView handView = getActiveHandView();
	            
	            if(turnManager.getCurrentPlayer().getHand().size() <= 1)
	            	notifyTurnOver();
	            stubView.setImageResource(card.smallImage);

				// A zero delay still defers the move animation to a later main-thread message,
				// after this method has returned true.
				new Handler().postDelayed(new CardMoveRunnable(this, selectedCard, handView, stubView, card), 0);
	            ok = true;
			}
		}
		return ok;
	}
    /**
     * Uses the same legality rule and the same hand-size check as playUserCard, but animates with
     * CardFlyRunnable and sends nothing.
     */
    public boolean playOppoCard(CardView selectedCard){
		boolean ok = false;
		if(selectedCard != null)
		{
			Log.d(logTag, "meth oppoCardChosenFromHand");
	        Card card = selectedCard.getCard();
	        Log.i(logTag, turnManager.getCurrentPlayer().getClass().getSimpleName() + " plays card : (" + card.number + ", " + card.suit +")");
			if (playedPile.getLastSuit() == card.suit || playedPile.getLastNumber() == card.number)
			{
				Move move = new Move();
	    		move.setMatch(match);
	    		move.setMoveType(Move.MoveType.Throw);
	    		move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
	    		move.setCardNumber(card.number);
	    		move.setCardType(card.suit);
	    		move.setCardEffect(card.effect);
	    		addMove(move);
	
	    		final ImageView cardImage = getActiveStubView();
	            final SimpleHandView playSide = getActiveHandView();
	            Hand hand = turnManager.getCurrentPlayer().getHand();
	            Log.w(logTag, turnManager.getCurrentPlayer().getClass().getSimpleName() + " hand size : " + hand.size());
	            if(hand.size() <= 1)
	            	notifyTurnOver();
	            cardImage.setImageResource(card.smallImage);

				new Handler().postDelayed(new CardFlyRunnable(this, selectedCard, playSide, cardImage, card), 0);
	        	ok = true;
			}
		}
		return ok;
	}

    /**
     * The local turn advances before EndTurn is sent, so the peer is told only after this side has
     * moved on.
     */
    final void finishTurn() {
    	turnManager.playCurrentTurn();
		sendEndTurn();
    }
    /**
     * Sets finished so no card play goes through while the effect draw runs. drawnCount rises even
     * when the deck is empty, and then nothing is sent or shown.
     */
    @Override
    public void onEffectApplied(){
		Log.i(logTag, "Meth ActionTake2");
		finished = true;
		// Effect draws use the same drawing guard as ordinary draws. The card is sent before it is
		// shown, and only when the deck is not empty.
		if(!drawing){
			drawing = true;
        	drawnCount++;
			Card card = deck.drawCard(getBaseContext());
			if(card != null)
				sendDrawCard(card);
			checkDeck();
			if(card != null)
				drawTake2Card(card);
		}
    }
    /**
     * Same draw steps as drawCardForUser, ending with TurnEndAnimListener and using
     * Take2CardClickListener for the user's cards.
     */
    public void drawTake2Card(Card card){
    	if(card != null){
	    	final Move move = new Move();
			move.setMoveType(Move.MoveType.Draw);
			move.setMatch(match);
			move.setPlayer(turnManager.getCurrentPlayer().getPlayer());
			move.setCardNumber(card.number);
			move.setCardType(card.suit);
			move.setCardEffect(card.effect);
			addMove(move);
			turnManager.getCurrentPlayer().getHand().addCard(card);
			final SimpleHandView handView = getActiveHandView();
			int imageResId = turnManager.isUserTurn() ? card.smallImage : com.wellaren.hez2.R.drawable.s_back;
			CardView selectedCard = handView.addCard(card);
    		if(turnManager.isUserTurn() && selectedCard != null){
	    		selectedCard.setOnClickListener(new Take2CardClickListener(this));
    		}
			com.nineoldandroids.animation.AnimatorSet set = null;
			if(turnManager.isUserTurn()){
    			soundManager.playSound(self(), soundManager.drawSound);
    			set = AnimationHelper.dealCardToHand(this, handView, deckStub, imageResId);
    		}else{
    			soundManager.playSound(self(), soundManager.drawSound);
    			set = AnimationHelper.dealCardToHandQuick(this, handView, deckStub, imageResId);
    		}
			set.addListener(new TurnEndAnimListener(this, handView));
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
	public void updateActiveIndicator() {
		updateTurnHighlight();
	}

	/**
	 * The next dealer is the side that won the last round. The yes button is disabled and the
	 * screen waits until the peer answers the REVANCHE message.
	 */
	@Override
	public void onPlayAgain() {
		resultDialog.showUserMessage(com.wellaren.hez2.R.string.je_veux_rejouer_);
		resultDialog.getYesButton().setEnabled(false);
        dealer = match.isUserWin();
        setWaiting(true);
        sendRevanche();
	}

	/**
	 * QUIT is sent after exitToMenu and leaves only if the link still reports STATE_CONNECTED at
	 * that moment.
	 */
	@Override
	public void quitGame() {
		exitToMenu();
		sendQuit();
	}

	@Override
	public void leaveMatch() {
		exitToMenu();
		sendQuit();
	}

	/**
	 * Revenge and play again take the same path, so the last round's winner deals next.
	 */
	@Override
	public void onRevenge() {
		onPlayAgain();
	}

	/**
	 * A manual draw goes through the same path as a timeout, including the drawing guard and the
	 * DRAW message.
	 */
	@Override
	public void onDrawCard() {
		onTurnTimeout();
	}
}
