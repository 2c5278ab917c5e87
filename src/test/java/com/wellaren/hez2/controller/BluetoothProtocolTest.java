package com.wellaren.hez2.controller;

import static com.wellaren.hez2.controller.GameTestSupport.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.os.Message;

import com.wellaren.hez2.bluetooth.BluetoothService;
import com.wellaren.hez2.cards.Suit;
import com.wellaren.hez2.game.GameState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The wire's text on the receiving side: bytes framed by '#' into messages, and each message
 * turned into the action the controller queues.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothProtocolTest {

    GameBluetoothController c;

    @Before
    public void open() {
        // Bluetooth on, so setup skips the enable request and reaches the players list.
        Shadows.shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        c = Robolectric.buildActivity(GameBluetoothController.class).setup().get();
    }

    @After
    public void leave() {
        // The queue is only filled here, never run, so it is emptied before the controller is
        // reset.
        c.messageQueue.clear();
        reset(c);
    }

    /** The one action a message queues (the queue runs only when the looper does). */
    GameAction parse(String text) {
        // Run on the test thread: the action is queued but not performed, since the looper is not
        // pumped.
        new BluetoothMessageTask(c, text).run();
        assertEquals(text, 1, c.messageQueue.size());
        return c.messageQueue.remove(0);
    }

    @Test
    public void bytesSplitOrJoinedAreFramedOnTheHash() {
        BluetoothHandler handler = new BluetoothHandler(c);
        // "CHAT-msg_1#" takes bytes 0–10. The name starts at 11, Z at 22, o at 23, é at 24–25 and
        // '#' at 26. "REST#" ends the 32 bytes.
        byte[] bytes = "CHAT-msg_1#PlayerName-Zoé#REST#".getBytes(StandardCharsets.UTF_8);
        // Cut inside the name, then between the two bytes of its é: one, none, then two messages.
        int[] cuts = {0, 15, 25, bytes.length};
        // The counts add up across chunks. The handler must keep the raw bytes between chunks, or
        // the é cut at 25 could not be rebuilt.
        int[] queued = {1, 1, 3};
        for (int i = 0; i < 3; i++) {
            byte[] chunk = Arrays.copyOfRange(bytes, cuts[i], cuts[i + 1]);
            // arg1 carries the number of bytes read and obj the bytes, as the handler expects for
            // MESSAGE_READ.
            handler.handleMessage(Message.obtain(handler, BluetoothService.MESSAGE_READ, chunk.length, -1, chunk));
            assertEquals(queued[i], c.messageQueue.size());
        }
        assertEquals("msg_1", ((ChatAction) c.messageQueue.get(0)).text);
        assertEquals("Zoé", ((UserNameAction) c.messageQueue.get(1)).userName);
        assertTrue(c.messageQueue.get(2) instanceof EffectRestAction);
    }

    @Test
    public void eachMessageQueuesItsAction() {
        assertTrue(parse("SwitchPlayer") instanceof SwitchPlayerAction);
        assertTrue(parse("EndTurn") instanceof EndTurnAction);
        assertEquals(GameState.UserTurn, ((ChangeStateAction) parse("ChangeGameState-UserTurn")).state);
        assertEquals(Suit.Oros, ((EffectJudgeAction) parse("JUDGE-Oros")).suit);
        assertTrue(parse("TAKE2") instanceof EffectTake2Action);
        assertTrue(parse("REST") instanceof EffectRestAction);
        assertTrue(parse("QUIT") instanceof QuitAction);
        assertTrue(parse("REVANCHE") instanceof ReplayAction);
        assertEquals("msg_3", ((ChatAction) parse("CHAT-msg_3")).text);
        assertEquals("Bob", ((UserNameAction) parse("PlayerName-Bob")).userName);
        assertSame(c.deck.findCard(3, Suit.Copas), ((FieldAction) parse("FIELD-3-Copas")).card);
        assertSame(c.deck.findCard(12, Suit.Oros), ((DrawCardAction) parse("DRAW-12-Oros")).card);
        assertSame(c.deck.findCard(2, Suit.Espadas), ((PlayAction) parse("PLAY-2-Espadas")).card);

        // The end of the penalty draws clears the count at once, queuing nothing; a bad text is dropped.
        c.turnManager.pendingDraws = 4;
        new BluetoothMessageTask(c, "TAKE2_DONE").run();
        new BluetoothMessageTask(c, "PLAY-x-Oros").run();
        assertEquals(0, c.turnManager.pendingDraws);
        assertEquals(0, c.messageQueue.size());
    }
}
