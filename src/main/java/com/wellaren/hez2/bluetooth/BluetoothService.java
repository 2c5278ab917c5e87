package com.wellaren.hez2.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.wellaren.hez2.R;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * One RFCOMM link to another device running the game. It listens for the other device, or
 * connects to a chosen one, then reads and writes on its own threads. Every change is reported
 * to the handler as a MESSAGE_* message.
 */
public class BluetoothService {

    private static final String TAG = BluetoothService.class.getSimpleName();
    /**
     * Both devices listen and connect with this service UUID.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("6067bb9e-f238-41e4-bbff-137a54814557");

    /**
     * The states in order of a link's life; getState() and the arg1 of MESSAGE_STATE_CHANGE report
     * them.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /** arg1: the new state. */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /** arg1: the number of bytes read; obj: the bytes (byte[]). */
    public static final int MESSAGE_READ = 2;
    /** obj: the BluetoothDevice at the other end, sent just before the state becomes connected. */
    public static final int MESSAGE_DEVICE = 3;
    /** Connecting to the chosen device failed; the service listens again. */
    public static final int MESSAGE_CONNECTION_FAILED = 4;
    /** The link broke while connected. */
    public static final int MESSAGE_CONNECTION_LOST = 5;

    private final BluetoothAdapter adapter;
    private final Handler handler;
    private final String name;
    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;
    /**
     * Guarded by this object's lock, like the three thread fields; write() reads it under the
     * lock.
     */
    private int state = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        this.adapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = handler;
        this.name = context.getString(R.string.app_name);
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int state) {
        Log.d(TAG, "setState " + this.state + " -> " + state);
        this.state = state;
        // Sent while the lock is held, so the handler gets state changes in the order they were
        // made.
        handler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    /**
     * Listens for the other device. The state stays 0 when the adapter refuses to listen.
     */
    public synchronized void start() {
        cancelConnect();
        cancelConnected();
        // A running listener is kept, so calling start() again, as connectionFailed does, opens no
        // second server socket.
        if (acceptThread == null) {
            try {
                acceptThread = new AcceptThread(adapter.listenUsingRfcommWithServiceRecord(name, SERVICE_UUID));
            } catch (IOException e) {
                Log.e(TAG, "listen failed", e);
                return;
            }
            acceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * Connects to the device on a thread; listening goes on until the link is made.
     */
    public synchronized void connect(BluetoothDevice device) {
        // The accept thread is left running, so the other device can still connect in during this
        // attempt; AcceptThread takes a link in STATE_CONNECTING too.
        cancelConnect();
        cancelConnected();
        connectThread = new ConnectThread(device);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * Closes the pending attempt's socket through cancelConnect, which is why ConnectThread clears
     * connectThread before calling here with that socket.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        cancelConnect();
        cancelConnected();
        cancelAccept();
        adapter.cancelDiscovery();
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // Sent before the state change, so the opponent is known when the handler reacts to
        // STATE_CONNECTED.
        handler.obtainMessage(MESSAGE_DEVICE, device).sendToTarget();
        setState(STATE_CONNECTED);
    }

    /**
     * Closes everything; never throws.
     */
    public synchronized void stop() {
        cancelConnect();
        cancelConnected();
        cancelAccept();
        setState(STATE_NONE);
    }

    /**
     * Writes on the calling thread; false when not connected or when the write fails.
     */
    public boolean write(byte[] out, String type) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return false;
            }
            // The thread is taken under the lock but written to outside it, so a slow write blocks
            // no state change; a link closed meanwhile makes the write fail and return false.
            thread = connectedThread;
        }
        Log.d(TAG, "write " + type);
        return thread.write(out);
    }

    /**
     * Reported only for the current attempt, so one cancelled by stop(), by another connect() or
     * by an accepted link is not taken for a failed one.
     */
    private synchronized void connectionFailed(ConnectThread thread) {
        if (connectThread == thread) {
            connectThread = null;
            handler.obtainMessage(MESSAGE_CONNECTION_FAILED).sendToTarget();
            start();
        }
    }

    /**
     * Reported only while connected, so a link closed by stop() is not taken for a lost one.
     */
    private synchronized void connectionLost() {
        if (state == STATE_CONNECTED) {
            // The read loop has already ended, so only the reference is dropped here.
            connectedThread = null;
            handler.obtainMessage(MESSAGE_CONNECTION_LOST).sendToTarget();
            setState(STATE_NONE);
        }
    }

    /**
     * Callers hold the lock. Closing a socket makes the blocked accept, connect or read throw,
     * which ends that thread.
     */
    private void cancelAccept() {
        if (acceptThread != null) {
            close(acceptThread.serverSocket);
            acceptThread = null;
        }
    }

    private void cancelConnect() {
        if (connectThread != null) {
            close(connectThread.socket);
            connectThread = null;
        }
    }

    private void cancelConnected() {
        if (connectedThread != null) {
            close(connectedThread.socket);
            connectedThread = null;
        }
    }

    /**
     * Takes null; a close error is logged, never thrown, which lets stop() never throw.
     */
    private static void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "close failed", e);
        }
    }

    /**
     * Waits for the other device to connect.
     */
    private class AcceptThread extends Thread {
        final BluetoothServerSocket serverSocket;

        AcceptThread(BluetoothServerSocket serverSocket) {
            this.serverSocket = serverSocket;
        }

        @Override
        public void run() {
            try {
                // Blocks until a device connects or the server socket is closed; the thread ends
                // after one accept.
                BluetoothSocket socket = serverSocket.accept();
                synchronized (BluetoothService.this) {
                    // A link accepted after stop() or after another link was made is closed
                    // instead.
                    if (state == STATE_LISTEN || state == STATE_CONNECTING) {
                        connected(socket, socket.getRemoteDevice());
                        return;
                    }
                }
                close(socket);
            } catch (IOException e) {
                Log.d(TAG, "accept ended", e);
            }
        }
    }

    /**
     * Connects to the chosen device.
     */
    private class ConnectThread extends Thread {
        final BluetoothDevice device;
        /**
         * Written on this thread and closed by cancelConnect() on another to abort connect().
         */
        volatile BluetoothSocket socket;

        ConnectThread(BluetoothDevice device) {
            this.device = device;
        }

        @Override
        public void run() {
            // Discovery slows a connection down.
            adapter.cancelDiscovery();
            try {
                socket = device.createRfcommSocketToServiceRecord(SERVICE_UUID);
                socket.connect();
            } catch (IOException e) {
                Log.e(TAG, "connect failed", e);
                // Null when createRfcommSocketToServiceRecord threw; close() accepts that.
                close(socket);
                connectionFailed(this);
                return;
            }
            synchronized (BluetoothService.this) {
                // Only the current attempt becomes the link; connectThread is cleared first so
                // connected() does not close this socket.
                if (connectThread == this) {
                    connectThread = null;
                    connected(socket, device);
                    return;
                }
            }
            close(socket);
        }
    }

    /**
     * Reads from the link and hands every chunk to the handler; writes go through write().
     */
    private class ConnectedThread extends Thread {
        final BluetoothSocket socket;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            try {
                InputStream in = socket.getInputStream();
                int bytes;
                while ((bytes = in.read(buffer)) != -1) {
                    // Each chunk is copied because the next read reuses the buffer; e.g. a 5-byte
                    // read sends arg1 5 with a 5-byte array.
                    handler.obtainMessage(MESSAGE_READ, bytes, -1, Arrays.copyOf(buffer, bytes)).sendToTarget();
                }
            } catch (IOException e) {
                Log.d(TAG, "read ended", e);
            }
            // Also reached when stop() closes the socket; connectionLost ignores that case.
            connectionLost();
        }

        boolean write(byte[] bytes) {
            try {
                OutputStream out = socket.getOutputStream();
                // Runs on the caller's thread, alongside the read loop.
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                Log.e(TAG, "write failed", e);
                return false;
            }
        }
    }
}
