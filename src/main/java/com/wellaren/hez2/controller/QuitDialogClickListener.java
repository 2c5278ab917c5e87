/*
 * Closes the quit alert, then leaves for the menu through the controller of the QuitAction2 that
 * built the alert.
 */
package com.wellaren.hez2.controller;

import android.view.View;

import com.wellaren.hez2.ui.dialog.MessageDialog;

class QuitDialogClickListener implements View.OnClickListener {
        final QuitAction2 action;
        final MessageDialog dialog;

        QuitDialogClickListener(QuitAction2 action, MessageDialog dialog) {
            this.action = action;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            action.controller.exitToMenu();
        }
    }
