/*
 * Dismisses the owning popup when the view it is attached to is clicked.
 */
package com.wellaren.hez2.ui.view;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
    final PopupView owner;

    PopupCloseListener(PopupView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
