/*
 * Runs the turn order of a two-player match: who plays now, the list of player views, and the
 * current game phase. One of the setup methods first builds the list for a Bluetooth, CPU or
 * same-device game. For each seat it reuses the player record stored in DatabaseManager, or
 * creates and stores one. playCurrentTurn moves to the next player, refreshes the highlight
 * through the controller, then asks that player to play or to play an effect. The controller and
 * repository are static and bound on the first getInstance; dispose clears them, so the next
 * getInstance binds the new controller.
 */
package com.wellaren.hez2.game;

import android.util.Log;

import com.wellaren.hez2.R;
import com.wellaren.hez2.controller.BaseGameController;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.domain.model.Player;
import com.wellaren.hez2.domain.model.PlayerType;
import com.wellaren.hez2.ui.player.BluetoothOpponentView;
import com.wellaren.hez2.ui.player.BluetoothUserView;
import com.wellaren.hez2.ui.player.CpuView;
import com.wellaren.hez2.ui.player.GameEngine;
import com.wellaren.hez2.ui.player.HotseatPlayerView;
import com.wellaren.hez2.ui.player.LocalUserView;
import com.wellaren.hez2.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class TurnManager {
    private static final String TAG = TurnManager.class.getSimpleName();
    /**
     * Set only when the instance is created; later getInstance calls with another controller leave
     * this one in place until dispose.
     */
    private static BaseGameController controller;
    private static DatabaseManager playerRepository;
    private static TurnManager instance;
    public int pendingDraws = 0;
    /**
     * Null until reset or setState runs, and playCurrentTurn treats null like an active phase.
     */
    private GameState state;
    private boolean bluetoothMode;
    private GameEngine currentPlayer;
    private GameEngine userView;
    private BluetoothOpponentView bluetoothOpponentView;
    private CpuView cpuView;
    private List<GameEngine> players = new ArrayList<>();

    private TurnManager() {
    }

    public static TurnManager getInstance(BaseGameController controller) {
        if (instance == null) {
            Log.d(TAG, "=========== CREATE");
            TurnManager.controller = controller;
            TurnManager.playerRepository = DatabaseManager.getInstance(controller);
            instance = new TurnManager();
        }
        return instance;
    }

    public void dispose() {
        Log.d(TAG, "=========== DISPOSE");
        userView = null;
        currentPlayer = null;
        controller = null;
        // Leaves the players list and the views created earlier; a new instance starts with an
        // empty list.
        instance = null;
    }

    public GameState getState() {
        return state;
    }

    public void setState(GameState state) {
        // Once End is set, every change is ignored until reset assigns Init directly; End to
        // UserTurn, for example, does nothing.
        if (this.state != state && this.state != GameState.End) {
            Log.i(TAG, "State :  " + this.state + " => " + state);
            this.state = state;
            // Only a real change refreshes the highlight; setting the same state again does
            // nothing.
            controller.updateTurnHighlight();
        }
    }

    public void reset() {
        pendingDraws = 0;
        state = GameState.Init;
    }

    /**
     * Player 0 is always the local user; whoStarts picks who starts.
     */
    public void setupBluetoothGame(int whoStarts, Player opponentPlayer) {
        Log.d(TAG, "initializeBluetoothPlayers : controller=" + TurnManager.controller);
        // Must be set before createUserView, which uses it to choose BluetoothUserView over
        // LocalUserView.
        this.bluetoothMode = true;
        this.bluetoothOpponentView = createBluetoothOpponentView(opponentPlayer);
        this.userView = createUserView();
        this.players.clear();
        this.players.add(userView);
        this.players.add(this.bluetoothOpponentView);
        // whoStarts must be 0 or 1, since the list holds two players.
        currentPlayer = this.players.get(whoStarts);
    }

    /**
     * Runs the same steps as setupBluetoothGame.
     */
    public void setupBluetoothGameAlt(int whoStarts, Player opponentPlayer) {
        Log.d(TAG, "initializeBluetoothPlayers : controller=" + TurnManager.controller);
        this.bluetoothMode = true;
        this.bluetoothOpponentView = createBluetoothOpponentView(opponentPlayer);
        this.userView = createUserView();
        this.players.clear();
        this.players.add(userView);
        this.players.add(this.bluetoothOpponentView);
        currentPlayer = this.players.get(whoStarts);
    }

    public void setupCpuGame(int whoStarts) {
        this.bluetoothMode = false;
        this.userView = createUserView();
        this.cpuView = createCpuView();
        this.players.clear();
        this.players.add(userView);
        this.players.add(cpuView);
        currentPlayer = this.players.get(whoStarts);
    }

    public void setupLocalGame(int whoStarts) {
        this.bluetoothMode = false;
        this.userView = createUserView();
        // Both seats use HotseatPlayerView; seat one takes the stored user record and seat two the
        // CPU record, and createUserView and createCpuView are called only to get those records.
        HotseatPlayerView playerOneView = new HotseatPlayerView(controller);
        playerOneView.setPlayer(userView.getPlayer());
        HotseatPlayerView playerTwoView = new HotseatPlayerView(controller);
        this.cpuView = createCpuView();
        playerTwoView.setPlayer(cpuView.getPlayer());
        this.players.clear();
        this.players.add(playerOneView);
        this.players.add(playerTwoView);
        currentPlayer = this.players.get(whoStarts);
    }

    /**
     * Uses the stored player for this device, or stores the given one.
     */
    private BluetoothOpponentView createBluetoothOpponentView(Player opponentPlayer) {
        // Matches the opponent by Bluetooth id among records of type Player.
        Player player = playerRepository
                .findPlayerByBluetoothId(PlayerType.Player, opponentPlayer.getBluetoothId());
        if (player != null) {
            bluetoothOpponentView = new BluetoothOpponentView(controller);
            bluetoothOpponentView.setPlayer(player);
        }
        if (player == null) {
            bluetoothOpponentView = new BluetoothOpponentView(controller);
            bluetoothOpponentView.setPlayer(opponentPlayer);
            playerRepository.createPlayer(bluetoothOpponentView.getPlayer());
        }
        return bluetoothOpponentView;
    }

    private CpuView createCpuView() {
        Player player = playerRepository
                .findPlayerByType(PlayerType.CPU);
        if (player != null) {
            cpuView = new CpuView(controller);
            cpuView.setPlayer(player);
        }
        // Tests the cpuView field rather than player, so a view kept from an earlier setup is
        // reused when no CPU record is found.
        if (cpuView == null) {
            cpuView = new CpuView(controller);
            Player cpuPlayer = new Player();
            // The CPU record is stored with the text "null" as its Bluetooth id and the localized
            // CPU name.
            cpuPlayer.setBluetoothId("null");
            cpuPlayer.setName(controller.getString(R.string.cpu));
            cpuPlayer.setPlayerType(PlayerType.CPU);
            cpuView.setPlayer(cpuPlayer);
            playerRepository.createPlayer(cpuView.getPlayer());
        }
        return cpuView;
    }

    private GameEngine createUserView() {
        Player player = playerRepository
                .findPlayerByType(PlayerType.User);
        if (player != null) {
            // Overwrites the loaded record's name with the current preference on every setup.
            player.setName(Preferences.getUserName(controller));
            if (!bluetoothMode) {
                userView = new LocalUserView(controller);
            } else {
                userView = new BluetoothUserView(controller);
            }
            userView.setPlayer(player);
        }
        if (userView == null) {
            if (!bluetoothMode) {
                userView = new LocalUserView(controller);
            } else {
                userView = new BluetoothUserView(controller);
            }
            Player player2 = new Player();
            player2.setName(Preferences.getUserName(controller));
            player2.setPlayerType(PlayerType.User);
            userView.setPlayer(player2);
            playerRepository.createPlayer(userView.getPlayer());
        }
        return userView;
    }

    public void playCurrentTurn() {
        advancePlayer();
        controller.updateTurnHighlight();
        // Outside Bluetooth mode the Effect phase makes the new current player play its effect; in
        // any other phase except Init and End it plays a normal turn.
        if (!bluetoothMode && state == GameState.Effect && state != GameState.End) {
            currentPlayer.playEffect();
        } else if (state != GameState.Init && state != GameState.End) {
            currentPlayer.play();
        }
    }

    public void advancePlayer() {
        // Any exception ends the method silently; with an empty players list, get throws before
        // currentPlayer changes.
        try {
            GameEngine firstPlayer = currentPlayer;
            int x = players.indexOf(currentPlayer);
            // Wraps around: with two players index 0 goes to 1 and 1 goes to 0, and a current
            // player missing from the list (index -1) goes to 0.
            x = x != (players.size() - 1) ? (x + 1) : 0;
            currentPlayer = players.get(x);
            Log.i(TAG, "change player : " + players.indexOf(firstPlayer) + " TO " + players.indexOf(currentPlayer));
            Log.i(TAG, "change player : " + players.get(players.indexOf(firstPlayer)).getClass().getSimpleName()
                    + " TO " + currentPlayer.getClass().getSimpleName());
            // Init, End and Effect survive a player change; any other phase becomes UserTurn or
            // Computing depending on whose turn it now is.
            if (getState() != GameState.Init && getState() != GameState.End && getState() != GameState.Effect) {
                if (!isUserTurn()) {
                    setState(GameState.Computing);
                } else {
                    setState(GameState.UserTurn);
                }
            }
        } catch (Exception e) {
        }
    }

    public GameEngine getCurrentPlayer() {
        return currentPlayer;
    }

    public GameEngine getUserView() {
        return userView;
    }

    public GameEngine getBluetoothOpponentView() {
        return bluetoothOpponentView;
    }

    public boolean isUserTurn() {
        boolean isUserTurn;
        try {
            // Seat 0 counts as the user, including seat one of a same-device game.
            isUserTurn = currentPlayer == players.get(0);
        } catch (Exception e) {
            // Only reached if get throws, as with an empty list.
            isUserTurn = currentPlayer == userView;
        }
        return isUserTurn;
    }

    public void endGame() {
        // Bypasses setState, so no highlight refresh happens, and later setState calls are ignored
        // until reset.
        state = GameState.End;
    }

    public GameEngine getPlayer(int i) {
        // i must be 0 or 1 once a game has been set up.
        return players.get(i);
    }
}
