/*
 * Asks the system to show its prompt for turning Bluetooth on. It starts the request through the
 * controller with request code 3, so the user's answer reaches the controller's result handling
 * under that code.
 */
package com.wellaren.hez2.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

class EnableBluetoothTask implements Runnable {

    final GameBluetoothController controller;

    EnableBluetoothTask(
            GameBluetoothController c) {

        controller = c;
    }

    @Override
    public void run() {

        // Ask the user to turn Bluetooth on
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        controller.startActivityForResult(enableBtIntent, 3);
    }
}
