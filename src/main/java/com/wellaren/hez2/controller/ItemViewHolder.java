/*
 * Holds the views of one saved-match row; MatchGroupAdapter fills it and tags it on the row view
 * and the delete button.
 */
package com.wellaren.hez2.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    TextView userScore;
    TextView oppoScore;
    TextView matchesNumber;
    ImageView deleteButton;
    View row;
    View confirmView;
    ImageView oppoIcon;
    ImageView userIcon;
}
