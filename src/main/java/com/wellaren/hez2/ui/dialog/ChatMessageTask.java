/*
 * Fills in the chat bubbles on a shown ResultDialog. ResultShowListener posts it one second after
 * the dialog appears. It does nothing unless showMessages is set. Otherwise it makes both bubbles
 * visible and gives the opponent a random line from one of two string arrays, chosen by the
 * dialog's win flag.
 */
package com.wellaren.hez2.ui.dialog;

import android.view.View;

import com.wellaren.hez2.R;

class ChatMessageTask implements Runnable {
    /**
     * Reaches the dialog through the listener, so it reads the dialog's fields at run time, not
     * when posted.
     */
    final ResultShowListener showListener;

    ChatMessageTask(ResultShowListener resultShowListener) {
        this.showListener = resultShowListener;
    }

    @Override
    public void run() {
        // Only the opponent's text is set; the user bubble shows whatever text it already had.
        if (showListener.dialog.showMessages) {
            showListener.dialog.userMessageGroup.setVisibility(View.VISIBLE);
            showListener.dialog.oppoMessageGroup.setVisibility(View.VISIBLE);
            // When the user lost, the opponent speaks from the win array; when the user won, from
            // the lose array.
            if (!showListener.dialog.win) {
                String[] messages = showListener.dialog.getContext().getResources().getStringArray(R.array.win_chat_messages);
                // Math.random() is in [0,1), so the cast gives 0..length-1; e.g. length 4 and 0.9
                // give index 3. An empty array throws on messages[0].
                int i = (int) (Math.random() * messages.length);
                showListener.dialog.oppoMessage.setText(messages[i]);
            } else {
                String[] messages = showListener.dialog.getContext().getResources().getStringArray(R.array.lose_chat_messages);
                int i = (int) (Math.random() * messages.length);
                showListener.dialog.oppoMessage.setText(messages[i]);
            }
        }
    }
}
