package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.widget.ImageView;

import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.Card;

/**
 * One card in a hand: shows the card's small image, or the back when it is face down.
 */
public class CardView extends ImageView {

    private Card card;

    public CardView(Context context) {
        super(context);
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        // The card must be non-null. It is kept, so getCard still returns it after setFaceDown,
        // which only swaps the image.
        this.card = card;
        setImageResource(card.smallImage);
    }

    public void setFaceDown() {
        setImageResource(R.drawable.s_back);
    }
}
