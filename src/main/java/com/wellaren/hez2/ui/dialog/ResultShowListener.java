/*
 * Starts the delayed chat on each showing of a ResultDialog by posting ChatMessageTask after one
 * second.
 */
package com.wellaren.hez2.ui.dialog;

import android.content.DialogInterface;
import android.os.Handler;

class ResultShowListener implements DialogInterface.OnShowListener {
    final ResultDialog dialog;

    ResultShowListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Runs on the looper of the thread delivering onShow; the delay lets the dialog appear
        // before the bubbles do.
        new Handler().postDelayed(new ChatMessageTask(this), 1000);
    }
}
