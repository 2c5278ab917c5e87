/*
 * Button whose typeface is looked up by name through the shared FontManager, using the first
 * attribute of the TypefaceText styleable.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.wellaren.hez2.Styleables;
import com.wellaren.hez2.game.FontManager;

/**
 * Button that has a font setting.
 * 
 */
public class HButton extends Button {

	public HButton(Context context) {
		this(context, null);
	}

	public HButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				Styleables.TypefaceText);
		String defFont = a.getString(0);
		a.recycle();

		// In the layout editor the lookup is skipped and the default typeface stays; outside it, a
		// missing attribute passes a null name to getFont.
		if (!isInEditMode())
			setTypeface(FontManager.getInstance(getContext()).getFont(defFont));
	}
}
