/*
 * Builds a touchable popup that holds a two-tab pager, one tab for chat messages and one for
 * emojis. The adapter's selections go through a ChatPagerForwarder to whichever listener
 * setListener last stored.
 */
package com.wellaren.hez2.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.astuetz.PagerSlidingTabStrip;
import com.wellaren.hez2.R;
import com.wellaren.hez2.ui.view.chat.ChatPagerAdapter;

public class ChatPagerView extends PopupView {

    private ViewPager pager;
    private ChatPagerAdapter adapter;
    private PagerSlidingTabStrip tabs;
    private final int[] icons = new int[] {
            R.drawable.ic_chat_msg, R.drawable.ic_emoji
    };

    ChatSelectionListener listener;

    public ChatPagerView(Context context, int resId) {
        super(context, resId);
        // With touchable set, prepareWindow enables focus and outside touches. With animated
        // false, showAt skips the float animation, while applyAnimationStyle(true) still sets a
        // window fade that is chosen from above, which is false at this point.
        touchable = true;
        animated = false;
        applyAnimationStyle(true);

        pager = (ViewPager) contentView.findViewById(R.id.pager);
        adapter = new ChatPagerAdapter(this, context, icons);
        pager.setAdapter(adapter);
        // An offscreen limit equal to the tab count (two) keeps both pages alive while switching
        // tabs.
        pager.setOffscreenPageLimit(icons.length);
        tabs = (PagerSlidingTabStrip) contentView.findViewById(R.id.tabs);
        tabs.setViewPager(pager);
        adapter.setCallback(new ChatPagerForwarder(this));
    }

    public ChatPagerView(Context context) {
        this(context, R.layout.anchore_pager);
    }

    public void setListener(ChatSelectionListener listener) {
        this.listener = listener;
    }
}
