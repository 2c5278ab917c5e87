/*
 * Builds each history row from the platform's one-line list item, keeping the TextView that
 * ArrayAdapter creates or recycles and only replacing its text.
 */
package com.wellaren.hez2.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.domain.model.Match;

import java.util.List;

/**
 * One row per saved match: its title, the opponent and whether the user won.
 */
class MatchListAdapter extends ArrayAdapter<Match> {

    final History history;

    MatchListAdapter(History history, Context context, List<Match> matches) {
        super(context, android.R.layout.simple_list_item_1, matches);
        this.history = history;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is why the cast holds.
        TextView view = (TextView) super.getView(position, convertView, parent);
        Match match = getItem(position);
        // For example "Final - Alice - " followed by the you_win or you_loose string read from
        // History.
        view.setText(match.getTitle() + " - " + match.getOppo().getName() + " - "
                + history.getString(match.isUserWin() ? R.string.you_win : R.string.you_loose));
        return view;
    }
}
