/*
 * Horizontal hand of card views. A styleable boolean picks one of two layouts, and the reversed
 * one adds cards face down. addCard adds each card hidden, and revealLastCard shows it and updates
 * the count. removeCardView and clear keep the cards list, the container's children and the count
 * text in step. Cards can be found by object identity or by number, and scrollToCard animates the
 * scroller to center a card.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.wellaren.hez2.R;
import com.wellaren.hez2.Styleables;
import com.wellaren.hez2.cards.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of hand cards that may be scrolled horizontally when there's not enough
 * room for all the card views. The last card is scrolled into view whenever it
 * changes.
 * 
 */
public class SimpleHandView extends LinearLayout {
    private static final String TAG = SimpleHandView.class.getName();
    
    private List<CardView> cards = new ArrayList<CardView>();
    private ViewGroup container;
    private HorizontalScrollView scroller;
    private TextView countText;
    private boolean reversed;
    
    public SimpleHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        
        // In edit mode the styleable is not read, so reversed stays false and the normal layout is
        // inflated.
        if (!isInEditMode()) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.Card);
            reversed = a.getBoolean(0, false);
            a.recycle();
        }
        
        if (reversed) { 
            LayoutInflater.from(getContext()).inflate(R.layout.view_simple_hand_reverse, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_simple_hand, this);
        }
        
        // Child lookups run only outside edit mode; in the editor these fields stay null and the
        // view just renders its layout.
        if (!isInEditMode()) {
            container = (ViewGroup) findViewById(R.id.container);
            scroller = (HorizontalScrollView) findViewById(R.id.scroller);
            countText = (TextView)findViewById(R.id.count);
        }
    }

    /**
     * Only views tracked in cards are removed from the container, and the list is then replaced.
     */
    public void clear() {
        countText.setText("0");
        for (CardView card : cards) {
            container.removeView(card);
        }
        cards = new ArrayList<CardView>();
    }

    /**
     * A null card is logged and returns null without adding anything. A new view stays invisible
     * and the count text unchanged until revealLastCard runs.
     */
    public CardView addCard(Card card) {
        CardView cardView = null;
        if (card != null) {
            cardView = new CardView(getContext());
            cardView.setCard(card);
            if (reversed) {
                cardView.setFaceDown();
            }
            
            cards.add(cardView);
    
            container.addView(cardView);
            cardView.setVisibility(View.INVISIBLE);
            scroller.fullScroll(View.FOCUS_RIGHT);
        } else {
        	Log.d(TAG, "null card view");
        }
        return cardView;
    }

    /**
     * Only the most recently added card is made visible, so a card added before it and not
     * revealed stays hidden. On an empty hand, cards.get(-1) throws IndexOutOfBoundsException.
     */
    public void revealLastCard() {
        scroller.fullScroll(FOCUS_RIGHT);
        cards.get(cards.size() - 1).setVisibility(View.VISIBLE);
        countText.setText("" + cards.size());
    }

    /**
     * A view that is not in this hand is ignored, and the count is left unchanged.
     */
    public void removeCardView(View cardView) {
        if (cards.contains(cardView)) {
            cards.remove(cardView);
            container.removeView(cardView);
            countText.setText("" + cards.size());
        }
    }

    /**
     * Matches by reference, not equals, and returns the first match or null.
     */
    public CardView findCardView(Card card) {
        for (CardView cv : cards) {
            if (card == cv.getCard())
                return cv;
        }
        return null;
    }

    /**
     * Returns the first card view whose card number matches, or null; it calls getCard() on each
     * view.
     */
    public CardView findCardViewByNumber(int number) {
        for (CardView cv : cards) {
            if (number == cv.getCard().number)
                return cv;
        }
        return null;
    }

    /**
     * Uses getRight(), the right edge in the parent, as the width. For example, with a right edge
     * of 600 and a card at left 900 that is 100 wide, the scroll target is 650. A card at left 100
     * gives -150, which falls back to 100.
     */
    public void scrollToCard(CardView cardView) {
        // scroll the hand so that this card is in the center
        int myWidth = getRight();
        int total = cardView.getLeft() - myWidth / 2 + cardView.getWidth()/2;
        if (total < 0) {
            total = cardView.getLeft();
        }
        
        // Animates the scroller's scrollX property from its current value to the target.
        ObjectAnimator.ofInt(scroller, "scrollX", total).start();
    }
}
