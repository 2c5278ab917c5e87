/*
 * Returns to the menu whenever the dialog this listener is attached to is cancelled, for example
 * by the back button.
 */
package com.wellaren.hez2.controller;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final GameBluetoothController controller;

    DialogCancelListener(
            GameBluetoothController c) {

        controller = c;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        controller.exitToMenu();
    }
}
