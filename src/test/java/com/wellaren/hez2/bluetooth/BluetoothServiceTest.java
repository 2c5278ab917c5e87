/*
 * Runs the real BluetoothService over Robolectric's shadow sockets and records each message it
 * posts to its Handler as text in reports. The service works on its own threads while the handler
 * sits on the main looper, so messages only arrive when the test idles that looper; waitFor does
 * this in a polling loop. The first test covers listen, accept, write, read and the peer closing
 * the link. The second stops a connection attempt that is being held.
 */
package com.wellaren.hez2.bluetooth;

import static com.wellaren.hez2.bluetooth.BluetoothService.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * The link's states and what it reports: listening, accepting, connecting, reading, writing, a
 * lost link and a stop.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {

    /** What the service told its handler, in order. */
    final List<String> reports = new ArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE_CHANGE: reports.add("state " + msg.arg1); break;
                // arg1 is the number of bytes read, so only that prefix of the buffer becomes
                // text.
                case MESSAGE_READ: reports.add("read " + new String((byte[]) msg.obj, 0, msg.arg1)); break;
                case MESSAGE_DEVICE: reports.add("device " + ((BluetoothDevice) msg.obj).getAddress()); break;
                case MESSAGE_CONNECTION_FAILED: reports.add("failed"); break;
                case MESSAGE_CONNECTION_LOST: reports.add("lost"); break;
            }
        }
    };
    final BluetoothService service = new BluetoothService(RuntimeEnvironment.getApplication(), handler);
    final BluetoothDevice peer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");

    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 400 polls 5 ms apart, about two seconds in all; after that the final assert fails
        // if the condition is still false.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(5);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void listensAcceptsCarriesBytesBothWaysAndReportsTheLostLink() throws Exception {
        // The write is refused before start, since there is no connected link to write to.
        assertFalse(service.write("EndTurn#".getBytes(), "EndTurn"));
        service.start();
        assertEquals(STATE_LISTEN, service.getState());

        // Reaches the private server socket of acceptThread by reflection, so the shadow can fake
        // an incoming connection on it.
        BluetoothServerSocket server = ReflectionHelpers.getField(ReflectionHelpers.getField(service, "acceptThread"), "serverSocket");
        BluetoothSocket socket = Shadows.shadowOf(server).deviceConnected(peer);
        waitFor(() -> service.getState() == STATE_CONNECTED);
        assertTrue(service.write("PLAY-3-Oros#".getBytes(), "PLAY"));
        InputStream sent = Shadows.shadowOf(socket).getOutputStreamSink();
        byte[] bytes = new byte[sent.available()];
        sent.read(bytes);
        assertArrayEquals("PLAY-3-Oros#".getBytes(), bytes);

        OutputStream fromPeer = Shadows.shadowOf(socket).getInputStreamFeeder();
        fromPeer.write("EndTurn#".getBytes());
        fromPeer.flush();
        waitFor(() -> reports.contains("read EndTurn#"));
        fromPeer.close();
        waitFor(() -> service.getState() == STATE_NONE);
        // getState already reads NONE, but the last report may still be queued; this idle delivers
        // it.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Each state number is the arg1 of a state report: 1 when listening, 3 once connected and
        // 0 after the loss. The device report comes between listening and connected.
        assertEquals(Arrays.asList("state 1", "device 00:11:22:33:44:55", "state 3", "read EndTurn#", "lost", "state 0"), reports);
        assertFalse(service.write("EndTurn#".getBytes(), "EndTurn"));
    }

    @Test
    public void stopWhileConnectingEndsQuietly() throws Exception {
        BluetoothSocket socket = peer.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Holds the connect so the service is still connecting when stop runs.
        Shadows.shadowOf(socket).blockConnect();
        service.connect(peer);
        assertEquals(STATE_CONNECTING, service.getState());
        assertFalse(service.write("EndTurn#".getBytes(), "EndTurn"));
        service.stop();
        assertEquals(STATE_NONE, service.getState());
        Shadows.shadowOf(socket).unblockConnect();
        // Gives the released connect thread time to post anything; the expected list shows it
        // reports neither a failure nor a further state.
        Thread.sleep(100);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("state 2", "state 0"), reports);
    }
}
