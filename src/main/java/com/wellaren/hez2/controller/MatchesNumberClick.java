/*
 * Handles a tap on one of the series length options. It stores the chosen number of matches on the
 * controller and shows it in both the main view and the result dialog. It then highlights the
 * tapped option and resets all the others.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.TextView;

import com.wellaren.hez2.R;

import java.util.Iterator;
import java.util.List;

final class MatchesNumberClick implements View.OnClickListener {

    private final GameController controller;
    /**
     * Every item in list must be a TextView, because each one is cast when the highlight is reset.
     */
    private final List list;

    MatchesNumberClick(final GameController controller,
            final List items) {
        this.controller = controller;
        this.list = items;
    }

    @Override
    public void onClick(final View view) {
        // The tapped option's text must be a whole number, or parseInt throws. Example: a tap on
        // "5" sets matchesNumber to 5.
        this.controller.matchesNumber = Integer
                .parseInt(((TextView) view).getText() + "");
        ((TextView) this.controller.findViewById(R.id.matches_number))
                .setText(this.controller.matchesNumber + "");
        ((TextView) this.controller.resultDialog
                .findViewById(R.id.matches_number))
                .setText(this.controller.matchesNumber + "");
        for (final Iterator it = this.list.iterator(); it.hasNext(); ) {
            final TextView v = (TextView) it.next();
            // Every option except the tapped one gets a white background. The tapped one then gets
            // the green border.
            if (view != v) {
                v.setBackgroundColor(this.controller.getResources()
                        .getColor(R.color.white));
            }
        }
        view.setBackgroundResource(R.drawable.border_green);
    }
}
