/*
 * Switches the series dialog to the new-match tab. It marks a new series on the controller, styles
 * the two tabs and shows the new-match content. It also labels the action button to start a game.
 * OtherModeTabClick is its exact mirror, so the two must keep the same styling.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellaren.hez2.R;

final class ModeTabClick implements View.OnClickListener {

    private final GameController controller;
    private final TextView selectedTab;
    private final TextView otherTab;
    private final View newContent;
    private final View resumeContent;
    private final Button actionButton;

    ModeTabClick(final GameController controller, final TextView selectedTab,
            final TextView otherTab, final View newContent,
            final View resumeContent, final Button actionButton) {
        // selectedTab is the tab this listener highlights and otherTab the one it resets. The same
        // pair is passed in reverse to OtherModeTabClick.
        this.controller = controller;
        this.selectedTab = selectedTab;
        this.otherTab = otherTab;
        this.newContent = newContent;
        this.resumeContent = resumeContent;
        this.actionButton = actionButton;
    }

    @Override
    public void onClick(final View view) {
        // newSeries true makes NewMatchClick create a fresh match instead of resuming a saved one.
        this.controller.newSeries = true;
        // The selected tab gets a green border and dark green text. The other tab gets a white
        // background and the background_ color for text.
        this.selectedTab.setBackgroundResource(R.drawable.border_green);
        this.selectedTab.setTextColor(this.controller.getResources()
                .getColor(R.color.holo_green_dark));

        this.otherTab.setBackgroundColor(this.controller.getResources()
                .getColor(R.color.white));
        this.otherTab.setTextColor(this.controller.getResources()
                .getColor(R.color.background_));

        // newContent shown and resumeContent hidden; OtherModeTabClick does the reverse.
        this.newContent.setVisibility(View.VISIBLE);
        this.resumeContent.setVisibility(View.GONE);

        // The button shows the "jouer" label while a new series is selected.
        this.actionButton.setText(R.string.jouer);
    }
}
