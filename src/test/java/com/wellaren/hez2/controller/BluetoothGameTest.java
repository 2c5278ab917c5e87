/*
 * Drives GameBluetoothController under Robolectric's shadow Bluetooth. One long test plays a round
 * against a scripted Peer, which reads the app's writes and answers on the same shadow socket. The
 * other tests cover a failed connection, storing the opponent per phone, a device without
 * Bluetooth and a refused enable request. pump, fromHome, reset and the four-argument rig come
 * from GameTestSupport. Each test keeps its activity in c so that leave can reset it afterwards.
 */
package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.domain.model.Player;
import com.wellaren.hez2.domain.model.PlayerType;
import com.wellaren.hez2.ui.view.SimpleHandView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The Bluetooth job: from the home screen a paired phone is tapped, the link is made and a round is
 * played against a scripted peer on the socket, in the protocol's '#'-framed text.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGameTest {

    GameBluetoothController c;

    @After
    public void leave() {
        // Runs after failing tests as well, so an activity left mid-game is still reset.
        reset(c);
    }

    /** Bluetooth on, with one paired phone. */
    static BluetoothDevice pairedPhone() {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        Shadows.shadowOf(device).setName("Peer phone");
        // BluetoothClass is built by reflection from the PHONE_SMART value. The headset further
        // down gets a headset value, and the list is expected to leave it out.
        Shadows.shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.PHONE_SMART)));
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Shadows.shadowOf(adapter).setEnabled(true);
        // There is exactly one bonded device, so the players list has a single row, at position 0.
        Shadows.shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        return device;
    }

    /** The other device: what the app wrote on the socket, and its answers. */
    static class Peer {
        /**
         * toApp feeds the socket's input, which the app reads; fromApp drains what the app writes.
         */
        final OutputStream toApp;
        final InputStream fromApp;
        /**
         * Holds a message whose '#' has not arrived yet, across polls and across until calls.
         */
        final StringBuilder pending = new StringBuilder();

        Peer(BluetoothSocket socket) {
            toApp = Shadows.shadowOf(socket).getInputStreamFeeder();
            fromApp = Shadows.shadowOf(socket).getOutputStreamSink();
        }

        void send(String... messages) throws Exception {
            for (String message : messages) {
                toApp.write((message + "#").getBytes());
            }
            toApp.flush();
        }

        /**
         * Runs the app until it has written the given message (null: for a second); returns all it
         * wrote till then.
         */
        List<String> until(String last) throws Exception {
            List<String> got = new ArrayList<>();
            // Up to 500 rounds of a 5 ms sleep followed by pump(50); the bytes are split on '#',
            // and the '#' itself is dropped.
            for (int i = 0; i < 500; i++) {
                Thread.sleep(5);
                pump(50);
                while (fromApp.available() > 0) {
                    char ch = (char) fromApp.read();
                    if (ch == '#') {
                        got.add(pending.toString());
                        pending.setLength(0);
                    } else {
                        pending.append(ch);
                    }
                }
                // With null, it returns after the 21st round (i == 20) with whatever has arrived.
                // Otherwise it returns as soon as the newest complete message starts with last, so
                // until("CHAT") accepts CHAT-msg_0.
                if (last == null ? i == 20 : !got.isEmpty() && got.get(got.size() - 1).startsWith(last)) {
                    return got;
                }
            }
            throw new AssertionError("never got " + last + ", got " + got);
        }
    }

    /** Replaces a seat's hand (0 the user, 1 the peer) with the given cards. */
    static void rig(GameBluetoothController c, int seat, Card... cards) {
        GameTestSupport.rig(c, new StrictCardClickListener(c), seat, cards);
    }

    @Test
    public void roundPlayedWithAPeerToTheLostLink() throws Exception {
        BluetoothDevice peerPhone = pairedPhone();
        c = Robolectric.buildActivity(GameBluetoothController.class, fromHome(R.id.play_bluetooth)).setup().get();
        pump(100);

        // The list shows the paired phone; a tap connects and this side deals.
        assertTrue(c.playersDialog.isShowing());
        ListView list = (ListView) c.playersDialog.findViewById(R.id.listView1);
        assertEquals("Peer phone", text(list.getAdapter().getView(0, null, list), R.id.name));
        // A headset found while discovering adds no row.
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        Shadows.shadowOf(headset).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)));
        c.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        pump(100);
        // Still one row after the ACTION_FOUND broadcast, because the headset-class device is not
        // listed.
        assertEquals(1, list.getAdapter().getCount());
        // The Peer takes the streams of the paired phone's shadow socket before the tap, so
        // everything the app writes once connected can be read from it.
        Peer peer = new Peer(peerPhone.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        Shadows.shadowOf(list).performItemClick(0);
        List<String> deal = peer.until("ChangeGameState-UserTurn");
        // FIELD comes first and this side's name second. The list up to ChangeGameState-UserTurn
        // also holds ten DRAW and two SwitchPlayer messages. The deck count follows as 40 cards
        // minus 10 dealt and 1 on the field, which leaves 29.
        assertEquals("FIELD-" + c.playedPile.getLastNumber() + "-" + c.playedPile.getLastSuit(), deal.get(0));
        assertEquals("PlayerName-" + c.userNameText.getText(), deal.get(1));
        assertEquals(10, deal.stream().filter(m -> m.startsWith("DRAW-")).count());
        assertEquals(2, Collections.frequency(deal, "SwitchPlayer"));
        assertEquals(5, cards(c.userHandView).getChildCount());
        assertEquals(5, cards(c.opponentHandView).getChildCount());
        assertEquals("29", c.deckCountText.getText().toString());
        // A name is only a name, even one that holds a keyword of the protocol.
        peer.send("PlayerName-FOREST");
        peer.until(null);
        assertEquals("FOREST", c.opponentNameText.getText().toString());

        // Known hands from here: the user holds a card of the field's suit and one of another; the
        // peer a TAKE2 and its last card, both of the field's suit.
        Suit suit = c.playedPile.getLastSuit();
        List<Integer> plain = new ArrayList<>(Arrays.asList(3, 4, 5, 6, 10, 11, 12));
        // Removes by value, not by index. With a field of 5 the list becomes 3, 4, 6, 10, 11, 12,
        // so the user holds the 3 of the field's suit and a 4 of another suit, and the peer's last
        // card is the 6 of the field's suit. If the field's number is not in the list, nothing is
        // removed.
        plain.remove(Integer.valueOf(c.playedPile.getLastNumber()));
        Card mine = c.deck.findCard(plain.get(0), suit);
        // The second card is Copas when the field is Oros and Oros otherwise, so it never shares
        // the field's suit.
        rig(c, 0, mine, c.deck.findCard(plain.get(1), suit == Suit.Oros ? Suit.Copas : Suit.Oros));
        Card take2 = c.deck.findCard(2, suit);
        Card last = c.deck.findCard(plain.get(2), suit);
        rig(c, 1, take2, last);

        // The user plays by tapping; the peer's TAKE2 makes the app draw two and hand the turn back.
        c.userHandView.findCardView(mine).performClick();
        // A tap sends the play as PLAY-number-suit, then EndTurn.
        assertEquals(Arrays.asList("PLAY-" + mine.number + "-" + suit, "EndTurn"), peer.until("EndTurn"));
        assertEquals(mine, c.playedPile.getCards().get(c.playedPile.getCards().size() - 1));
        peer.send("PLAY-2-" + suit, "TAKE2");
        List<String> draws = peer.until("TAKE2_DONE");
        // The app answers TAKE2 with two DRAW messages, then ChangeGameState-UserTurn, EndTurn and
        // TAKE2_DONE, which hands the turn back. The user goes from 2 - 1 + 2 = 3 cards, and the
        // peer from 2 to 1.
        assertEquals(Arrays.asList("ChangeGameState-UserTurn", "EndTurn", "TAKE2_DONE"), draws.subList(2, 5));
        assertTrue(draws.get(0).startsWith("DRAW-") && draws.get(1).startsWith("DRAW-"));
        assertEquals(take2, c.playedPile.getCards().get(c.playedPile.getCards().size() - 1));
        assertEquals(1, cards(c.opponentHandView).getChildCount());
        assertEquals(3, cards(c.userHandView).getChildCount());
        // No draws are left pending once TAKE2_DONE has been sent.
        assertEquals(0, c.turnManager.pendingDraws);

        // Chat both ways.
        String[] chat = c.getResources().getStringArray(R.array.chat_messages);
        peer.send("CHAT-msg_1");
        peer.until(null);
        // The number after msg_ indexes the chat_messages array, so msg_1 shows chat[1] in the
        // opponent's popup.
        assertEquals(chat[1], text(c.opponentChatPopup.getContentView(), R.id.text));
        c.findViewById(R.id.chat_action).performClick();
        pump(100);
        ViewGroup pager = (ViewGroup) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pager);
        // Row 0 of the list page sends CHAT-msg_0 and shows chat[0] in the user's own popup.
        Shadows.shadowOf((ListView) pager.getChildAt(0)).performItemClick(0);
        assertEquals(Collections.singletonList("CHAT-msg_0"), peer.until("CHAT"));
        assertEquals(chat[0], text(c.userChatPopup.getContentView(), R.id.text));

        // The peer's last card wins it the round and, at 4-0 with the network gone, the match,
        // whose scores go back to 0; the user asks for a rematch, which the peer answers.
        c.setScores(0, 4, 5);
        Shadows.shadowOf(c.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        peer.send("PLAY-" + last.number + "-" + suit, "EndTurn");
        peer.until(null);
        assertTrue(c.resultDialog.isShowing());
        assertEquals(c.getString(R.string.you_loose), text(c.resultDialog.getWindow().getDecorView(), R.id.title));
        assertEquals(c.getString(R.string.revenge), c.resultDialog.getYesButton().getText().toString());
        assertEquals("0", c.opponentScoreText.getText().toString());
        c.resultDialog.getYesButton().performClick();
        assertEquals(Collections.singletonList("REVANCHE"), peer.until("REVANCHE"));
        peer.send("REVANCHE");
        // After the peer's answer the app writes REVANCHE again, then its name. The new round
        // starts from a full deck of 40, with the user's hand still empty.
        assertEquals(Arrays.asList("REVANCHE", "PlayerName-" + c.userNameText.getText()), peer.until("PlayerName"));
        assertEquals("40", c.deckCountText.getText().toString());
        assertEquals(0, cards(c.userHandView).getChildCount());

        // The link is lost: the quit dialog leads home.
        peer.toApp.close();
        // The feeder closed above ends the app's read, which the app takes as the lost link.
        peer.until(null);
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit.isShowing());
        assertEquals(c.getString(R.string.le_joueur_a_quitt_le_jeu), text(quit.getWindow().getDecorView(), R.id.title));
        quit.findViewById(R.id.yes).performClick();
        assertEquals(Main.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedConnectionSaysSoAndListsThePhonesAgain() throws Exception {
        BluetoothDevice peerPhone = pairedPhone();
        c = Robolectric.buildActivity(GameBluetoothController.class).setup().get();
        // The socket is closed before the tap so that the connection attempt fails.
        peerPhone.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        Shadows.shadowOf((ListView) c.playersDialog.findViewById(R.id.listView1)).performItemClick(0);
        // Polls up to 200 times, 5 ms apart, until a toast appears.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(5);
            pump(50);
        }
        assertEquals("Connexion impossible !", ShadowToast.getTextOfLatestToast());
        assertTrue(c.playersDialog.isShowing());
        assertFalse(c.progressDialog.isShowing());
        assertFalse(c.dealer);
    }

    @Test
    public void eachNewPhoneIsStoredAsTheOpponentOfItsGame() {
        pairedPhone();
        c = Robolectric.buildActivity(GameBluetoothController.class).setup().get();
        for (String address : new String[]{"00:11:22:33:44:55", "00:11:22:33:44:66"}) {
            Player phone = new Player();
            phone.setBluetoothId(address);
            phone.setPlayerType(PlayerType.Player);
            // Called twice on the same controller with different addresses; each time the opponent
            // view has to carry the newest phone, not the first one stored.
            c.turnManager.setupBluetoothGame(0, phone);
            assertEquals(address, c.turnManager.getBluetoothOpponentView().getPlayer().getBluetoothId());
        }
    }

    @Test
    public void withoutAnAdapterTheScreenSaysSoAndGoesHome() {
        // With no adapter, setup shows a toast and starts Main.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        c = Robolectric.buildActivity(GameBluetoothController.class).setup().get();
        assertEquals("Bluetooth n'est pas support par ce device !", ShadowToast.getTextOfLatestToast());
        assertEquals(Main.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedBluetoothGoesHomeAndIsAskedForAgainNextTime() {
        pairedPhone();
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivityController<GameBluetoothController> first = Robolectric.buildActivity(GameBluetoothController.class).setup();
        c = first.get();
        pump(100);
        // Bluetooth is off, so setup asks for it to be enabled, for a result; cancelling leads
        // home without listing the phones.
        Intent ask = Shadows.shadowOf(c).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        Shadows.shadowOf(c).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(Main.class.getName(), Shadows.shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        assertFalse(c.playersDialog.isShowing());
        // The first activity is torn down before a second one is built.
        first.pause().stop().destroy();

        // Bluetooth still off: devices found are listened for from the first resume on, and once
        // Bluetooth is on the phones are listed.
        c = Robolectric.buildActivity(GameBluetoothController.class).setup().get();
        pump(100);
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(new Intent(BluetoothDevice.ACTION_FOUND)));
        ask = Shadows.shadowOf(c).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(c).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(c.playersDialog.isShowing());
    }

    /**
     * Text of the TextView with the given id under parent.
     */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The hand's R.id.container, whose child count is the number of cards shown.
     */
    static ViewGroup cards(SimpleHandView hand) {
        return (ViewGroup) hand.findViewById(R.id.container);
    }
}
