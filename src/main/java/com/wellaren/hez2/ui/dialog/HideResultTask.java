/*
 * Runnable posted by ResultDialog.showDelayed: it resets both chat bubbles, enables the yes
 * button, then shows the dialog.
 */
package com.wellaren.hez2.ui.dialog;

import android.view.View;

class HideResultTask implements Runnable {
    final ResultDialog dialog;

    HideResultTask(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.oppoMessageGroup.setVisibility(View.INVISIBLE);
        dialog.userMessageGroup.setVisibility(View.INVISIBLE);
        dialog.yesButton.setEnabled(true);
        // Showing triggers ResultShowListener, which schedules the chat messages again.
        dialog.show();
    }
}
