package com.wellaren.hez2.ui.view;

import android.app.Activity;
import android.view.View;

/**
 * Helper class to hold back onClick callback
 */
class BackClickListener implements View.OnClickListener {
	final BackView owner;

	BackClickListener(BackView view) {
		owner = view;
	}

	@Override
    public void onClick(View v) {
		((Activity)owner.getContext()).onBackPressed();
	}
}
