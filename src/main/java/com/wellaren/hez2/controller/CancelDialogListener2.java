/*
 * Leaves the current match when the dialog this listener is attached to is cancelled, for example
 * with the back button.
 */
package com.wellaren.hez2.controller;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnCancelListener {
        final GameGplusController controller;

        CancelDialogListener2(GameGplusController controller) {
            this.controller = controller;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            controller.leaveMatch();
        }
    }
