package com.wellaren.hez2.ui.view;

class AutoDismissTask implements Runnable {
    final PopupView owner;

    AutoDismissTask(PopupView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // only the last pending task dismisses the popup
        owner.pendingDismissals--;
        if (owner.pendingDismissals == 0)
            owner.dismiss();
    }
}
