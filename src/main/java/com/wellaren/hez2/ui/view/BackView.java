package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Back arrow; a click acts as the back key of its activity.
 */
public class BackView extends ImageView {

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set in the constructor, so an inflated arrow works with no further wiring.
        setOnClickListener(new BackClickListener(this));
    }
}
