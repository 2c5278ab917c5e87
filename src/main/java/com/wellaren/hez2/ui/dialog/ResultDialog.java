/*
 * An end-of-match dialog that can only be closed through its buttons. setContentView caches the
 * views and hides the chat bubbles and title field. It also installs ResultCheckListener and
 * ResultShowListener. Callers set the win flag, icons, messages and counts, then show it directly
 * or via showDelayed. A second after each showing, ChatMessageTask may fill the opponent bubble
 * from the win and showMessages fields. Package-private fields are that task's shared state.
 */
package com.wellaren.hez2.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.hez2.R;

public class ResultDialog extends Dialog {

    /**
     * Package-private so HideResultTask and ChatMessageTask can change these views and read the
     * flags.
     */
    Button yesButton;
    TextView oppoMessage;
    EditText matchTitle;
    ViewGroup oppoMessageGroup;
    ViewGroup userMessageGroup;
    /**
     * Read by ChatMessageTask to choose its message array; set only through setWin.
     */
    boolean win;
    boolean showMessages;
    private TextView titleView;
    private Button noButton;
    private CheckBox checkBox;
    private TextView userMessage;
    private ImageView icon, userIcon, oppoIcon;


    public ResultDialog(Context context) {
        super(context, R.style.AppTheme_Dialog);
        setup();
    }

    private void setup() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setWindowAnimations(R.style.dialog_animation);
        // Back press and outside touches do not dismiss the dialog, so it closes only through its
        // own controls.
        setCancelable(false);

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        titleView = (TextView) findViewById(R.id.title);
        icon = (ImageView) findViewById(R.id.icon);
        checkBox = (CheckBox) findViewById(R.id.checkBox1);
        matchTitle = (EditText) findViewById(R.id.match_title);
        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        userIcon = (ImageView) findViewById(R.id.user_icon);
        oppoIcon = (ImageView) findViewById(R.id.oppo_icon);

        userMessage = (TextView) findViewById(R.id.user_msg);
        oppoMessage = (TextView) findViewById(R.id.oppo_msg);

        userMessageGroup = (ViewGroup) findViewById(R.id.win_msg_user);
        oppoMessageGroup = (ViewGroup) findViewById(R.id.win_msg_oppo);

        // INVISIBLE rather than GONE keeps the bubbles' space, so the layout does not jump when
        // they appear.
        userMessageGroup.setVisibility(View.INVISIBLE);
        oppoMessageGroup.setVisibility(View.INVISIBLE);

        matchTitle.setVisibility(View.GONE);
        checkBox.setOnCheckedChangeListener(new ResultCheckListener(this));

        // Replaces any earlier show listener; each showing schedules the chat message.
        setOnShowListener(new ResultShowListener(this));
    }

    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one, such as the UI thread.
     */
    public void showDelayed(long delay) {
        // The task resets the bubbles and enables the yes button before showing, clearing state
        // from an earlier showing.
        new Handler().postDelayed(new HideResultTask(this), delay);
    }

    /**
     * Shows the opponent bubble at once; ChatMessageTask may later overwrite its text if
     * showMessages is on.
     */
    public void showOppoMessage(int id) {
        oppoMessageGroup.setVisibility(View.VISIBLE);
        oppoMessage.setText(id);
    }

    public void showUserMessage(int id) {
        userMessageGroup.setVisibility(View.VISIBLE);
        userMessage.setText(id);
    }

    public void setOppoIcon(int id) {
        oppoIcon.setImageResource(id);
    }

    public ImageView getUserIcon() {
        return userIcon;
    }

    public ImageView getOppoIcon() {
        return oppoIcon;
    }

    /**
     * Writes into the custom title view because the window's own title is disabled in setup.
     */
    @Override
    public void setTitle(int id) {
        titleView.setText(id);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public Button getYesButton() {
        return yesButton;
    }

    public void resetCheckBox() {
        checkBox.setChecked(false);
    }

    public boolean isCheckBoxChecked() {
        return checkBox.isChecked();
    }

    /**
     * Returns the field's text even when it is hidden, so check isCheckBoxChecked first.
     */
    public String getMatchTitle() {
        return matchTitle.getText().toString();
    }

    /**
     * Stores the flag for ChatMessageTask and updates the icon immediately; a Match only gets its
     * result through its own setter.
     */
    public void setWin(boolean win) {
        this.win = win;
        icon.setImageResource(win ? R.drawable.ic_win : R.drawable.ic_lose);
    }

    public void setShowMessages(boolean showMessages) {
        this.showMessages = showMessages;
    }

    /**
     * Shows or hides the close button, so a network game can keep the dialog open until both
     * sides answer.
     */
    public void setClosable(boolean closable) {
        findViewById(R.id.close).setVisibility(closable ? View.VISIBLE : View.GONE);
    }

    /**
     * Concatenating with "" passes a String; setText(int) would treat the number as a resource id.
     */
    public void setMatchesNumber(int number) {
        ((TextView) findViewById(R.id.matches_number)).setText("" + number);
    }
}
