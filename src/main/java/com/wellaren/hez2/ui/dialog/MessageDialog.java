/*
 * A themed, untitled dialog whose views come from whichever layout is passed to setContentView.
 * Optional views that a layout lacks are tolerated. It can be shown later through a handler and a
 * task that holds the dialog only weakly. Its check box reveals a match-title field pre-filled by
 * TitleCheckListener.
 */
package com.wellaren.hez2.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.hez2.R;

public class MessageDialog extends Dialog {

    /**
     * Each dialog owns its handler, so posted shows run on the looper of the thread that built the
     * dialog.
     */
    private final DelayHandler handler = new DelayHandler();
    /**
     * The task keeps only a weak reference, so a pending post does not by itself keep this dialog
     * alive.
     */
    private final ShowDialogTask showTask = new ShowDialogTask(this);
    /**
     * Package-private so TitleCheckListener can fill and toggle it.
     */
    EditText matchTitle;
    private TextView titleView;
    private TextView bodyView;
    private View yesButton;
    private View noButton;
    private CheckBox checkBox;
    private View validButton;
    private ImageView icon;

    public MessageDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        setup();
    }

    private void setup() {
        // Must run before any content is set; Android rejects window features requested after
        // setContentView. The constructor ensures that order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_animation);
    }

    /**
     * Must be called before setTitle, setTitleText or setBodyText, which dereference views cached
     * here. Casting a missing view's null is harmless.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        titleView = (TextView) findViewById(R.id.title);
        bodyView = (TextView) findViewById(R.id.body);
        icon = (ImageView) findViewById(R.id.icon);
        checkBox = (CheckBox) findViewById(R.id.checkBox1);
        matchTitle = (EditText) findViewById(R.id.match_title);
        // findViewById returns null for ids absent from the layout. The try blocks that
        // dereference icon, matchTitle or checkBox swallow the resulting NullPointerException, so
        // layouts without those views still work.
        try {
            yesButton = findViewById(R.id.yes);
        } catch (Exception ignored) {
        }
        try {
            noButton = findViewById(R.id.no);
        } catch (Exception ignored) {
        }
        try {
            icon.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            validButton = findViewById(R.id.valid);
        } catch (Exception ignored) {
        }
        try {
            matchTitle.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
        try {
            checkBox.setOnCheckedChangeListener(new TitleCheckListener(this));
        } catch (Exception ignored) {
        }
    }

    /**
     * Each call posts another show; two calls before the delay ends call show() twice.
     */
    public void showDelayed(long delay) {
        handler.postDelayed(showTask, delay);
    }

    /**
     * Overridden to write into the layout's own title view, since the window title bar is turned
     * off.
     */
    @Override
    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setBodyText(int id) {
        bodyView.setText(id);
    }

    public void setBodyText(String body) {
        bodyView.setText(body);
    }


    public View getYesButton() {
        return yesButton;
    }

    public View getNoButton() {
        return noButton;
    }
}
