/*
 * Keeps no list of cards: addCard just swaps in the medium image of the card it is given, so the
 * pile shows whichever card came last, and clear leaves it blank.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellaren.hez2.cards.Card;

/**
 * The pile of played cards, showing the top one.
 */
public class FieldView extends ImageView {

    public FieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCard(Card card) {
        setImageResource(card.mediumImage);
    }

    public void clear() {
        setImageDrawable(null);
    }
}
