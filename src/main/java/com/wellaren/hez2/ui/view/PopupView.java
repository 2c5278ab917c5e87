/*
 * Base for popups anchored to a view. A subclass constructor inflates a layout, and setters choose
 * the anchor, the side, the arrow, touch handling and auto-dismiss. show() calls showAt, which
 * prepares the PopupWindow, measures the content and places it next to the anchor with an arrow
 * under the anchor's center. The layout must contain arrow_up and arrow_down image views; a close
 * view is optional. Auto-dismiss counts its posted timers in pendingDismissals.
 */
package com.wellaren.hez2.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wellaren.hez2.R;

public abstract class PopupView {

    protected Context context;
    protected PopupWindow popupWindow;
    protected View contentView;
    protected WindowManager windowManager;
    protected Drawable background;
    protected View anchor;
    protected ImageView arrowUp, arrowDown;
    protected boolean touchable, autoDismiss, animated = true, above, showArrow = true;

    public PopupView(Context context, int resId) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        setContentView(LayoutInflater.from(context).inflate(resId, null));
        arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);
        // A layout with no close view makes this call throw; the catch leaves such popups without
        // a close button.
        try {
            findViewById(R.id.close).setOnClickListener(new PopupCloseListener(this));
        } catch (Exception ex) {
            // squelch
        }
    }

    public void setContentView(View view) {
        this.contentView = view;
        popupWindow.setContentView(view);
    }

    public View findViewById(int resId) {
        return getContentView().findViewById(resId);
    }

    /**
     * Reapplies the window settings before every show. An empty BitmapDrawable is used when no
     * background is set, and the size wraps the content. Focus and outside touches are enabled
     * only when touchable is set; nothing here clears them again.
     */
    protected void prepareWindow() {
        if (contentView == null)
            throw new IllegalStateException("view undefined");
        if (background == null)
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        else
            popupWindow.setBackgroundDrawable(background);

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        if (touchable) {
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
        }
        popupWindow.setContentView(contentView);
    }

    /**
     * Needs setAnchor first. Each auto-dismiss show posts a 5000 ms task, for example shows at 0 s
     * and 3 s raise the count to 2; the task at 5 s lowers it to 1, and the task at 8 s reaches 0
     * and dismisses. new Handler() needs a thread with a Looper.
     */
    public void show() {
        showAt(anchor);

        if (autoDismiss) {
            pendingDismissals++;
            new Handler().postDelayed(new AutoDismissTask(this), 5000);
        }
    }

    /**
     * Auto-dismiss tasks posted but not yet run; AutoDismissTask decrements this count and
     * dismisses at zero.
     */
    int pendingDismissals = 0;

    @SuppressLint("NewApi")
    protected void showAt(View anchor) {
        prepareWindow();
        int[] location = new int[2];
        // Screen coordinates are used because showAtLocation positions the window on screen.
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());
        // The content is measured before it is shown, so its width, its height and the arrow width
        // are known for placement.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();

        // With above set, the top is the anchor's bottom edge; otherwise the popup ends at the
        // anchor's top edge. For example, an anchor spanning y 500 to 560 with a popup 200 high
        // gives top 560 or 300.
        int top = above ? anchorRect.bottom : anchorRect.top
                - popupHeight;
        (above ? arrowDown : this.arrowUp).setVisibility(View.INVISIBLE);
        ImageView arrow = above ? arrowUp : arrowDown;
        arrow.setVisibility(showArrow ? View.VISIBLE : View.INVISIBLE);
        int arrowWidth = arrow.getMeasuredWidth();
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) arrow
                .getLayoutParams();

        int anchorX = anchorRect.centerX();
        int screenWidth, screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        } else {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        // keep the popup on screen, centered on the anchor where possible
        int x;
        // Example on a screen 1080 wide with a popup 400 wide: an anchor at left 800 overflows, so
        // x is 680. An anchor at left 100 would start left of 0 if centered, so x is 100. An
        // anchor at left 500 that is 100 wide is centered at 550, so x is 350.
        if (anchorRect.left + popupWidth > screenWidth) {
            x = screenWidth - popupWidth;
        } else if (anchorRect.left - popupWidth / 2 < 0) {
            x = anchorRect.left;
        } else {
            x = anchorRect.centerX() - popupWidth / 2;
        }
        // Shifts the arrow so it points at the anchor's center. For an anchor center of 850, x of
        // 680 and an arrow 40 wide, the margin is 150.
        param.leftMargin = anchorX - x - arrowWidth / 2;

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, top);
        // The float animation is attached to the content view, separately from the window
        // animation style.
        if (animated)
            contentView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.float_anim));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Turning auto-dismiss on also turns touchable off; turning it off leaves touchable unchanged.
     */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        if (autoDismiss)
            setTouchable(false);
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public View getContentView() {
        return contentView;
    }

    public void setAbove(boolean above) {
        this.above = above;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    /**
     * The arrow pointing at the anchor shows by default.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    /**
     * above is read when this is called, so a later setAbove does not change the chosen fade. The
     * value 0 removes the window animation.
     */
    public void applyAnimationStyle(boolean animated) {
        if (!animated)
            popupWindow.setAnimationStyle(0);
        else if (above)
            popupWindow.setAnimationStyle(R.style.window_animation_fade_top_bottom);
        else
            popupWindow.setAnimationStyle(R.style.window_animation_fade_bottom_top);
    }

}
