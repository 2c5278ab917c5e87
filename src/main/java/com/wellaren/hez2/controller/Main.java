/*
 * Acts as the home screen. On the first launch it loads the ad, opens the guided tour and sets
 * WHATS_NEW, building nothing else. Later launches set up the invitation popup, the Play Games
 * client, the menu buttons, the first-run preferences and a profile dialog with win and loss
 * counts for four group sizes. The client connects in onStart while autoConnect is true and
 * disconnects in onStop. onConnected swaps the sign-in button for the sign-out section and stores
 * the player name, then either opens a turn-based match from the connection bundle or loads the
 * leaderboard score and listens for invitations.
 */
package com.wellaren.hez2.controller;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.ads.mediation.chartboost.ChartboostAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.database.DatabaseManager;
import com.wellaren.hez2.game.LeaderboardManager;
import com.wellaren.hez2.game.Score;
import com.wellaren.hez2.game.SoundManager;
import com.wellaren.hez2.game.ThemeManager;
import com.wellaren.hez2.ui.dialog.MessageDialog;
import com.wellaren.hez2.ui.view.InvitationView;
import com.wellaren.hez2.util.AnimationHelper;
import com.wellaren.hez2.util.ImageUtils;
import com.wellaren.hez2.util.GameUtils;
import com.wellaren.hez2.util.Preferences;

import java.util.TimerTask;

public class Main extends BaseMainController implements
        View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnInvitationReceivedListener {

    /**
     * The listed test devices are added every time, while the Chartboost mediation extras are
     * attached only when GameUtils reports a network.
     */
    public static AdRequest buildAdRequest(Context context) {
        Bundle extras = new ChartboostAdapter.ChartboostExtrasBundleBuilder()
                .setFramework(Chartboost.CBFramework.CBFrameworkOther, "7.0.0")
                .build();
        AdRequest.Builder builder = new AdRequest.Builder()
                .addTestDevice("C5B8EBB85F4C2FD9151AC903E9EFCFC6")
                .addTestDevice("3206C629947A0E0A9A4C485C57E39904")
                .addTestDevice("165D0F7F38D177C2847D19032B0C2AD2")
                .addTestDevice("8B3306580169EF579047C90772E98561")
                .addTestDevice("165D0F7F38D177C2847D19032B0C2AD2")
        ;
        if (GameUtils.isNetworkAvailable(context)) {
            builder.addNetworkExtrasBundle(ChartboostAdapter.class, extras);
        }
        return builder.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen(this);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        setContentView(R.layout.main);

        // Ads load on every launch, including the first one that goes straight to the tour.
        MobileAds.initialize(this, getString(R.string.app_ad_id));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(buildAdRequest(self()));


        // On the first launch only the tour is opened, so googleApiClient, profileDialog and the
        // dialogs stay null here; the null checks in onStart, onStop and applyAdSettings allow for
        // that.
        if (!Preferences.contains(self(), "WHATS_NEW")) {
            startActivity(new Intent(this, GuidedTourControler.class));
            Preferences.put(self(), "WHATS_NEW", true);
        } else {
            fetchRemoteConfig();

            // Create an invitation dialog
            invitationDialog = new InvitationView(self());
            invitationDialog.setAnchor(findViewById(R.id.notif));
            invitationDialog.setAutoDismiss(false);
            invitationDialog.setAbove(true);
            invitationDialog.applyAnimationStyle(true);
            invitationDialog.setAnimated(false);

            // Create the Google Api Client with access to the Play Games services
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();

            findViewById(R.id.play_offline).setOnClickListener(this);
            findViewById(R.id.multiplayer).setOnClickListener(this);
            findViewById(R.id.me).setOnClickListener(this);
            // With no Bluetooth adapter on the device, the Bluetooth game button is hidden instead
            // of wired.
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                findViewById(R.id.play_bluetooth).setVisibility(View.GONE);
            } else {
                findViewById(R.id.play_bluetooth).setOnClickListener(this);
            }
            findViewById(R.id.replay).setOnClickListener(this);
            findViewById(R.id.info).setOnClickListener(this);
            findViewById(R.id.settings).setOnClickListener(this);
            findViewById(R.id.leaderboard).setOnClickListener(this);

            // Created in code and added to login_layout; it starts invisible and is shown after a
            // failed connection or a sign-out.
            signInButton = new SignInButton(self());
            signInButton.setId(R.id.sign_in_button);
            ViewGroup bar = (ViewGroup) findViewById(R.id.login_layout);
            bar.addView(signInButton);
            ImageUtils.makeInvisible(signInButton);
            signInButton.setOnClickListener(this);

            AnimationHelper.pulse(findViewById(R.id.play_offline));
            AnimationHelper.pulse(findViewById(R.id.multiplayer));
            AnimationHelper.pulse(findViewById(R.id.play_bluetooth));
            AnimationHelper.pulse(findViewById(R.id.replay));
            AnimationHelper.pulse(signInButton);

            // Default name, sound flag and theme are written only while INIT is absent, so later
            // launches keep the user's own values.
            if (!Preferences.contains(self(), "INIT")) {
                Preferences.put(self(), "USER_NAME", getString(R.string.player));
                Preferences.put(self(), "SON", true);
                Preferences.put(self(), "THEME", ThemeManager.defaultTheme.id);
            }
            Preferences.put(self(), "INIT", true);

            ThemeManager.getInstance(self());
            SoundManager.getInstance(this);
            // Only the shared instances are wanted here; the leaderboard returned is discarded.
            LeaderboardManager.getInstance(self()).getCurrentLeaderboard();
            dbHelper = DatabaseManager.getInstance(self());

            // These counts are read once, so the profile dialog does not change until Main is
            // created again.
            GroupStats st10 = dbHelper.getGroupStats(10);
            GroupStats st25 = dbHelper.getGroupStats(25);
            GroupStats st50 = dbHelper.getGroupStats(50);
            GroupStats st100 = dbHelper.getGroupStats(100);

            profileDialog = new MessageDialog(this);
            profileDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            profileDialog.setContentView(R.layout.dialog_main_profile);
            ((TextView) profileDialog.findViewById(R.id.w_10)).setText(st10.wins + "");
            ((TextView) profileDialog.findViewById(R.id.l_10)).setText(st10.losses + "");
            ((TextView) profileDialog.findViewById(R.id.w_25)).setText(st25.wins + "");
            ((TextView) profileDialog.findViewById(R.id.l_25)).setText(st25.losses + "");
            ((TextView) profileDialog.findViewById(R.id.w_50)).setText(st50.wins + "");
            ((TextView) profileDialog.findViewById(R.id.l_50)).setText(st50.losses + "");
            ((TextView) profileDialog.findViewById(R.id.w_100)).setText(st100.wins + "");
            ((TextView) profileDialog.findViewById(R.id.l_100)).setText(st100.losses + "");
            profileDialog.findViewById(R.id.close).setOnClickListener(this);
            profileDialog.findViewById(R.id.sign_out_button).setOnClickListener(this);

            // Stays hidden until onConnected shows it, and is hidden again on sign-out.
            disconnectLayout = profileDialog.findViewById(R.id.layout_disconnect);
            ImageUtils.hide(disconnectLayout);
            // Loaded here before the client has connected, and again after connecting and after
            // signing out.
            ImageUtils.loadProfileImage(self(),
                    googleApiClient,
                    (ImageView) findViewById(R.id.me),
                    (ImageView) profileDialog.findViewById(R.id.user_icon));

            findViewById(R.id.layout_hints).setVisibility(View.GONE);
            findViewById(R.id.layout_score).setVisibility(View.GONE);
        }
    }


    /**
     * Turned off after a failed connection or a sign-out so onStart stops connecting; sign-in then
     * happens through the button or the resolution, which turn it on again.
     */
    private boolean autoConnect = true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect automatically unless a previous connection attempt failed
        if (autoConnect && googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 carries a chosen turn-based match in its extras; 9001 returns from
        // the sign-in resolution, after which the client connects again, as on each later start.
        if (requestCode == 100 &&
                resultCode == Activity.RESULT_OK) {

            // Only request 100 with RESULT_OK reaches this branch, and data must not be null here.
            Bundle extras = data.getExtras();
            handleTurnBasedMatch(extras);

        } else if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            autoConnect = true;
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // if we're connected, disconnect the client.

        if (googleApiClient != null && googleApiClient.isConnected()) {
            // The invitation listener registered in onConnected is removed first, and only while
            // still connected.
            Games.Invitations.unregisterInvitationListener(googleApiClient);
            googleApiClient.disconnect();
        }
    }

    private MessageDialog profileDialog;

    @Override
    public void onClick(View v) {
        // Handles this screen's buttons as well as those in profileDialog and invitationDialog;
        // any other id is ignored.
        switch (v.getId()) {
            case R.id.close:
                profileDialog.dismiss();
                break;
            case R.id.play_offline:
                startActivity(new Intent(this, GameController.class));
                break;
            case R.id.info:
                startActivity(new Intent(this, RulesActivity.class));
                break;
            case R.id.replay:
                startActivity(new Intent(this, History.class));
                break;
            case R.id.settings:
                startActivity(new Intent(this, Settings.class));
                break;
            case R.id.play_bluetooth:
                startActivity(new Intent(this, GameBluetoothController.class));
                break;
            case R.id.multiplayer:
                // Multiplayer and the leaderboard both need a connected client; without one a
                // toast asks the user to sign in.
                if (applyAdSettings()) {
                    startActivity(new Intent(this, GameGplusController.class));
                } else {
                    showToast(getString(R.string.connecte_toi_d_abord_en_cliquant_sur_gplus));
                }
                break;
            case R.id.leaderboard:
                if (applyAdSettings()) {
                    // Request code 101 has no branch in onActivityResult, so nothing is done with
                    // this screen's result.
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googleApiClient, LeaderboardManager.getInstance(this).getCurrentLeaderboard().getId(), LeaderboardVariant.TIME_SPAN_WEEKLY), 101);
                } else {
                    // For the leaderboard the toast is skipped when no client exists at all, as on
                    // the first-launch path.
                    if (googleApiClient != null) {
                        showToast(getString(R.string.connecte_toi_d_abord_en_cliquant_sur_gplus));
                    }
                }
                break;

            case R.id.sign_in_button:
                // start the sign-in flow, and connect again on later starts
                autoConnect = true;
                googleApiClient.connect();
                break;

            case R.id.me:
                profileDialog.show();
                break;
            case R.id.sign_out_button:
                // Only acts while connected; otherwise the press does nothing.
                if (googleApiClient.isConnected()) {
                    // Signed out of the games service too, and not signed in again on the next start.
                    Games.signOut(googleApiClient);
                    autoConnect = false;
                    googleApiClient.disconnect();
                    // The stored score is reset to 0 and the image cache cleared before both
                    // profile images are loaded again with the disconnected client.
                    Preferences.put(this, "SCORE", 0);
                    ImageUtils.hide(disconnectLayout);
                    ImageUtils.show(signInButton);
                    ImageUtils.clearCache(this);
                    ImageUtils.loadProfileImage(this,
                            googleApiClient,
                            (ImageView) findViewById(R.id.me),
                            (ImageView) profileDialog.findViewById(R.id.user_icon));
                }
                break;
            // Uses the invitation saved by the latest onInvitationReceived; the accept result goes
            // to AcceptInvitationCallback.
            case R.id.yes:
                Games.TurnBasedMultiplayer.acceptInvitation(googleApiClient,
                        invitation.getInvitationId()).setResultCallback(
                        new AcceptInvitationCallback(this)
                );
                invitationDialog.dismiss();
                break;
            case R.id.no:
                Games.TurnBasedMultiplayer.declineInvitation(googleApiClient, invitation.getInvitationId());
                invitationDialog.dismiss();
                break;
        }
    }

    /**
     * Serves as the signed-in check for multiplayer and the leaderboard: true only when a client
     * exists and is connected.
     */
    private boolean applyAdSettings() {
        return googleApiClient != null
                && googleApiClient.isConnected();
    }

    private View signInButton;
    private View disconnectLayout;

    @Override
    public void onConnected(Bundle bundle) {
        logMessage("Connected.");
        ImageUtils.makeInvisible(signInButton);
        ImageUtils.show(disconnectLayout);
        ImageUtils.loadProfileImage(this, googleApiClient,
                (ImageView) findViewById(R.id.me),
                (ImageView) profileDialog.findViewById(R.id.user_icon));
        Player currentPlayer = Games.Players.getCurrentPlayer(googleApiClient);
        // The Games display name replaces the stored USER_NAME, and the profile dialog then shows
        // the stored value.
        Preferences.put(self(), "USER_NAME", currentPlayer.getDisplayName());
        ((TextView) profileDialog.findViewById(R.id.user_name)).setText(Preferences.getUserName(this));

        // We got a TurnBasedMatch invite !
        if (handleTurnBasedMatch(bundle)) return;

        // Retrieve the score from the leaderboard
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(
                googleApiClient,
                LeaderboardManager.getInstance(this).getCurrentLeaderboard().getId(),
                LeaderboardVariant.TIME_SPAN_ALL_TIME,
                LeaderboardVariant.COLLECTION_PUBLIC
        ).setResultCallback(new PlayerScoreCallback(this));
        logMessage("MyScore : " + Score.getScore(this));

        // Reached only when the connection bundle held no match; from here onInvitationReceived
        // gets incoming invitations until onStop unregisters.
        Games.Invitations.registerInvitationListener(googleApiClient, this);
    }

    /**
     * Looks for a TurnBasedMatch under turn_based_match. If one is found, it is passed through
     * GameGplusController's static currentMatch field, that screen is started and true is
     * returned. A null bundle or a missing match returns false. Not being connected is only
     * logged, and the match still opens.
     */
    private boolean handleTurnBasedMatch(Bundle bundle) {
        if (bundle != null) {
            TurnBasedMatch match = bundle.getParcelable("turn_based_match");
            if (match != null) {
                if (googleApiClient == null || !googleApiClient.isConnected()) {
                    Log.d(Main.class.getSimpleName(), "Warning: accessing TurnBasedMatch when not connected");
                }
                Intent intent = new Intent(self(), GameGplusController.class);
                GameGplusController.currentMatch = match;
                startActivity(intent);
                return true;
            }
        }
        return false;
    }


    @Override
    public void onConnectionSuspended(int i) {
        Log.d(Main.class.getSimpleName(), "onConnectionSuspended():  Trying to reconnect.");
        // Reconnects at once, whatever the suspension cause.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(Main.class.getSimpleName(), "onConnectionFailed(): attempting to resolve");
        // The resolution uses request code 9001, which onActivityResult answers by reconnecting on
        // success; autoConnect stays off meanwhile, so onStart does not retry by itself.
        BaseGameUtils.resolveConnectionFailure(this, googleApiClient, connectionResult,
                9001, getString(R.string.signin_other_error));
        autoConnect = false;
        ImageUtils.show(signInButton);
    }

    /**
     * The body is empty, so every message passed here is dropped.
     */
    private void logMessage(String message) {
    }

    private Invitation invitation;
    private InvitationView invitationDialog;

    @Override
    public void onInvitationReceived(Invitation invitation) {
        logMessage("[Invitation] FROM : " + invitation.getInviter().getDisplayName());
        this.invitation = invitation;
        showInvitation();
    }

    /**
     * The yes and no listeners are attached again for each invitation shown, and both lead to
     * onClick.
     */
    private void showInvitation() {
        invitationDialog.bindInvitation(invitation);
        invitationDialog.show();
        invitationDialog.findViewById(R.id.yes).setOnClickListener(this);
        invitationDialog.findViewById(R.id.no).setOnClickListener(this);
    }

    TimerTask refreshTask = new RefreshTask(this);

    @Override
    public void onInvitationRemoved(String s) {
        logMessage("onInvitationRemoved");
        // The removed invitation's id is not checked; whatever invitation is held is cleared and
        // the popup is closed.
        this.invitation = null;
        this.invitationDialog.dismiss();
    }

    private void showToast(String s) {
        Toast.makeText(self(), s, Toast.LENGTH_SHORT).show();
    }

    GoogleApiClient googleApiClient;
    private DatabaseManager dbHelper;
}
