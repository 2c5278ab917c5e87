/*
 * A delayed show for MessageDialog that holds the dialog weakly. If it is collected before the
 * post runs, nothing happens.
 */
package com.wellaren.hez2.ui.dialog;

import java.lang.ref.WeakReference;

class ShowDialogTask implements Runnable {
    private WeakReference<MessageDialog> dialogRef;

    public ShowDialogTask(MessageDialog dialog) {
        dialogRef = new WeakReference<>(dialog);
    }

    @Override
    public void run() {
        MessageDialog dialog = dialogRef.get();
        if (dialog != null) {
            dialog.show();
        }
    }
}
