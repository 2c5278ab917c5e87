package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellaren.hez2.R;

/**
 * Tab click that selects the resume-saved-match mode.
 */
final class OtherModeTabClick implements View.OnClickListener {

    private final GameController controller;
    private final TextView selectedTab;
    private final TextView otherTab;
    private final View selectedContent;
    private final View otherContent;
    private final Button actionButton;

    OtherModeTabClick(final GameController controller, final TextView selectedTab,
            final TextView otherTab, final View selectedContent,
            final View otherContent, final Button actionButton) {
        this.controller = controller;
        this.selectedTab = selectedTab;
        this.otherTab = otherTab;
        this.selectedContent = selectedContent;
        this.otherContent = otherContent;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(final View view) {
        // firstRun false makes NewMatchClick resume selectedMatchGroup, doing nothing while none
        // is chosen.
        this.controller.firstRun = false;
        this.selectedTab.setBackgroundResource(R.drawable.border_green);
        this.selectedTab.setTextColor(this.controller.getResources()
                .getColor(R.color.holo_green_dark));

        this.otherTab.setBackgroundColor(this.controller.getResources()
                .getColor(R.color.white));
        this.otherTab.setTextColor(this.controller.getResources()
                .getColor(R.color.background_));

        // The reverse of ModeTabClick: hides selectedContent and shows otherContent.
        this.selectedContent.setVisibility(View.GONE);
        this.otherContent.setVisibility(View.VISIBLE);

        this.actionButton.setText(R.string.continuer);
    }
}
