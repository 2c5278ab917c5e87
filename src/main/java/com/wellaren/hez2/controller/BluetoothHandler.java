package com.wellaren.hez2.controller;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.wellaren.hez2.bluetooth.BluetoothService;

import java.io.ByteArrayOutputStream;

/**
 * Receives the Bluetooth service's messages on the main thread: the other device, the link's
 * state, the bytes read and a failed or lost link.
 */
class BluetoothHandler extends Handler {

    final GameBluetoothController controller;
    /**
     * Bytes read since the last "#", the end mark sendMessage puts after every message.
     */
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    BluetoothHandler(GameBluetoothController controller) {
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case BluetoothService.MESSAGE_DEVICE:
                // startNewMatch builds the opponent from these.
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                controller.playerName = device.getName();
                controller.playerBluetoothId = device.getAddress();
                break;
            case BluetoothService.MESSAGE_STATE_CHANGE:
                if (msg.arg1 == BluetoothService.STATE_CONNECTED) {
                    // progressDialog may be null here; playersDialog is dismissed without a check.
                    if (controller.progressDialog != null)
                        controller.progressDialog.dismiss();
                    controller.playersDialog.dismiss();
                    // Drops partial bytes from an earlier link so they are not joined to this
                    // link's first message.
                    buffer.reset();
                    // The match starts as a rematch does: the connecting side deals.
                    controller.resetGame();
                    controller.onResume();
                }
                break;
            case BluetoothService.MESSAGE_READ:
                byte[] bytes = (byte[]) msg.obj;
                // Only the first arg1 bytes count. A message split across reads is joined: reads
                // "ab" and "c#d" give "abc" and keep "d".
                for (int i = 0; i < msg.arg1; i++) {
                    if (bytes[i] == '#') {
                        // Decoded with the platform's default charset; a message can hold no "#",
                        // as that byte always ends it.
                        controller.onMessageReceived(buffer.toString());
                        buffer.reset();
                    } else {
                        buffer.write(bytes[i]);
                    }
                }
                break;
            case BluetoothService.MESSAGE_CONNECTION_FAILED:
                if (controller.progressDialog != null)
                    controller.progressDialog.dismiss();
                Toast.makeText(controller.self(), "Connexion impossible !", Toast.LENGTH_LONG).show();
                // This side goes back to not dealing before the players list shows again.
                controller.dealer = false;
                controller.showPlayersDialog();
                break;
            case BluetoothService.MESSAGE_CONNECTION_LOST:
                // Ends the game as a failed write does.
                controller.messageQueue.add(new QuitAction(controller));
                break;
            default:
                break;
        }
    }
}
