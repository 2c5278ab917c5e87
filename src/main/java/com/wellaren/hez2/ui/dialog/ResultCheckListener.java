/*
 * Toggles the match-title field in a ResultDialog when its check box changes. Checking shows the
 * field, pre-filled with the "match_" string plus the next match number taken from the database
 * count. Unchecking hides it.
 */
package com.wellaren.hez2.ui.dialog;

import android.view.View;
import android.widget.CompoundButton;

import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.database.DatabaseManager;

class ResultCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ResultDialog dialog;

    ResultCheckListener(ResultDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // One past the current count; e.g. 4 stored matches give the suffix 5. Re-checking
            // overwrites any text the user typed.
            dialog.matchTitle.setText(dialog.getContext().getString(R.string.match_)
                    + (DatabaseManager.getInstance(dialog.getContext()).countMatches() + 1));
            dialog.matchTitle.setVisibility(View.VISIBLE);
        } else {
            // Only hidden: the typed title remains and getMatchTitle still returns it.
            dialog.matchTitle.setVisibility(View.GONE);
        }
    }
}
