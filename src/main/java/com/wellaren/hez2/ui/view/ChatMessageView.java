/*
 * Shows either one chat line or one emoji in a popup. The layout must provide text and emoji
 * views. showText and showEmoji each hide the other child, so only the content of the last call is
 * visible.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.hez2.R;

/**
 * A pop-up view that displays a chat message or an emoji.
 * 
 */
public class ChatMessageView extends PopupView {

    private TextView textView;
    private ImageView emojiView;

    public ChatMessageView(Context context, int resId) {
        super(context, resId);
        textView = (TextView) contentView.findViewById(R.id.text);
        emojiView = (ImageView) contentView.findViewById(R.id.emoji);
    }

    public ChatMessageView(Context context) {
        this(context, R.layout.anchore_chat_msg);
    }

    /**
     * Hiding the emoji view first means a popup reused for text never shows a stale emoji beside
     * the message.
     */
    public void showText(String message) {
        emojiView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(message);
    }

    public void showEmoji(int emojiResId) {
        textView.setVisibility(View.GONE);
        emojiView.setVisibility(View.VISIBLE);
        emojiView.setImageResource(emojiResId);
    }
}
