/*
 * The MessageDialog twin of ResultCheckListener. Checking the box reveals the title field, filled
 * with the "match_" string plus the stored-match count plus one. Unchecking only hides it.
 */
package com.wellaren.hez2.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.database.DatabaseManager;

class TitleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MessageDialog dialog;

    TitleCheckListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The number is read from the database on each check; e.g. with 0 matches stored the
            // suffix is 1. Any typed text is replaced.
            String title = dialog.getContext().getString(R.string.match_) + (DatabaseManager.getInstance(dialog.getContext()).countMatches() + 1);
            dialog.matchTitle.setText(title);
            dialog.matchTitle.setVisibility(View.VISIBLE);
        } else {
            dialog.matchTitle.setVisibility(View.GONE);
        }
    }
}
