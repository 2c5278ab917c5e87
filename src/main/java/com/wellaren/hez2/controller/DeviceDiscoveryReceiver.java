package com.wellaren.hez2.controller;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crash.FirebaseCrash;
import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.model.Player;

/**
 * Adds each discovered Bluetooth device to the player list shown to the user.
 */
class DeviceDiscoveryReceiver extends BroadcastReceiver {

    final GameBluetoothController controller;

    DeviceDiscoveryReceiver(
            GameBluetoothController c) {

        controller = c;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        System.out.println("Action : "+action);
        try {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // An intent without a device extra makes this throw; the error is reported and
            // discovery carries on.
            Player player = controller.createPlayer(
                    device,
                    'B',
                    context.getString(R.string.joueurs));
            // Add the device as a player to the list
            // (createPlayer gives none for a device that is neither a phone nor a tablet)
            if (player != null) {
                controller.playersAdapter.add(player);
            }
        }
        catch (Exception e) {
            FirebaseCrash.report(e);
        }
    }
}
