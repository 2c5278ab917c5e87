/*
 * ProgressBar that is measured with width and height swapped and drawn on a canvas turned a
 * quarter turn, so the bar runs upward. Touches while enabled set the progress from the touch
 * height.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {
	public VerticalProgressBar(Context context) {
		super(context);
	}

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    // width and height are swapped so the horizontal bar is laid out vertically
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    /**
     * Measures with swapped specs, then swaps the measured size back, so the view gets the tall
     * shape.
     */
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    protected void onDraw(Canvas canvas) {
        // Rotating by -90 degrees points the drawing's x axis upward, and translating by -height
        // brings it back into view, so progress starts at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(),0);
        
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	if (!isEnabled())
    		return false;

    	switch (event.getAction()) {
    	case MotionEvent.ACTION_DOWN:
    	case MotionEvent.ACTION_MOVE:
    	case MotionEvent.ACTION_UP:

    		// For example, with max 100 and height 400, a touch at y 100 gives 100 - 25 = 75. The
    		// top gives max, the bottom gives 0, and setProgress keeps the value within 0 to max.
    		setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
    		Log.i("Progress", getProgress() + "");
    		onSizeChanged(getWidth(), getHeight(), 0, 0);
    		break;

    	case MotionEvent.ACTION_CANCEL:
    		break;
    	}
    	// While enabled, every event is consumed, including cancel and unlisted actions.
    	return true;
    }
}
