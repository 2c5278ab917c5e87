/*
 * Popup that looks up the layout's text view and sets the window fade for the default above value
 * of false.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.wellaren.hez2.R;

public class TextPopupView extends PopupView {

    private TextView textView;

    public TextPopupView(Context context, int resId) {
        super(context, resId);
        textView = (TextView) contentView.findViewById(R.id.text);
        applyAnimationStyle(true);
    }
}
