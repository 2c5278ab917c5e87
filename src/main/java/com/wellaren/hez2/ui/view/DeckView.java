package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.wellaren.hez2.R;

/**
 * The deck the players draw from: the card back, or an empty place once every card is drawn.
 */
public class DeckView extends ImageView {

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A new deck shows the card back.
        setDeckIcon();
    }

    public void setDeckIcon() {
        setImageResource(R.drawable.s_back);
    }

    public void setEmptyDeckIcon() {
        // A null drawable leaves the place empty; setDeckIcon shows the back again.
        setImageDrawable(null);
    }
}
