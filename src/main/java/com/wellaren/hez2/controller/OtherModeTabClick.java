/*
 * Switches the series dialog to the resume tab. It marks that a saved series will be resumed,
 * styles the two tabs the same way as ModeTabClick, and shows the list of saved matches. The
 * action button then reads "continuer". Because it mirrors ModeTabClick, any styling change must
 * be made in both listeners.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellaren.hez2.R;

final class OtherModeTabClick implements View.OnClickListener {

    private final GameController controller;
    private final TextView selectedTab;
    private final TextView otherTab;
    private final View newContent;
    private final View resumeContent;
    private final Button actionButton;

    OtherModeTabClick(final GameController controller, final TextView selectedTab,
            final TextView otherTab, final View newContent,
            final View resumeContent, final Button actionButton) {
        // The tabs and content views are the same ones given to ModeTabClick, with selectedTab and
        // otherTab swapped.
        this.controller = controller;
        this.selectedTab = selectedTab;
        this.otherTab = otherTab;
        this.newContent = newContent;
        this.resumeContent = resumeContent;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(final View view) {
        // newSeries false makes NewMatchClick resume selectedMatchGroup, doing nothing while none
        // is chosen.
        this.controller.newSeries = false;
        // The selected tab gets a green border and dark green text. The other tab gets a white
        // background and the background_ color for text.
        this.selectedTab.setBackgroundResource(R.drawable.border_green);
        this.selectedTab.setTextColor(this.controller.getResources()
                .getColor(R.color.holo_green_dark));

        this.otherTab.setBackgroundColor(this.controller.getResources()
                .getColor(R.color.white));
        this.otherTab.setTextColor(this.controller.getResources()
                .getColor(R.color.background_));

        // The reverse of ModeTabClick: hides newContent and shows resumeContent.
        this.newContent.setVisibility(View.GONE);
        this.resumeContent.setVisibility(View.VISIBLE);

        // The "continuer" label matches the resume path in NewMatchClick.
        this.actionButton.setText(R.string.continuer);
    }
}
