/*
 * Builds the chat popup's pages for a ViewPager, one per entry of icons, which also supplies each
 * tab's icon. Position 0 becomes a list of the chat messages' local names, and any other position
 * becomes a five-column grid of emojis; both come from the ChatManager loaded in the constructor.
 * The adapter listens for clicks on every page it builds. A click goes to the callback given
 * through setCallback, so that has to be set before the first click, and then the owning view is
 * dismissed.
 */
package com.wellaren.hez2.ui.view.chat;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Scored;
import com.wellaren.hez2.game.ChatManager;
import com.wellaren.hez2.ui.view.ChatPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat popup's two pages, one per tab icon: the chat messages as a list (page 0) and the
 * emojis as a grid (page 1). A pick goes to the callback and closes the popup.
 */
public class ChatPagerAdapter extends PagerAdapter
        implements PagerSlidingTabStrip.IconTabProvider, AdapterView.OnItemClickListener {

    private final ChatPagerView owner;
    private final Context context;
    private final int[] icons;
    private final ChatManager chatManager;
    private ChatPagerCallback callback;

    public ChatPagerAdapter(ChatPagerView owner, Context context, int[] icons) {
        this.owner = owner;
        this.context = context;
        this.icons = icons;
        // Loaded once here; the same manager serves both page building and the lookup of a clicked
        // message.
        chatManager = ChatManager.getInstance(context).load(context);
    }

    public void setCallback(ChatPagerCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public int getPageIconResId(int position) {
        return icons[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AbsListView page;
        // Only position 0 is the message list, so with more than two icons every later page is
        // another emoji grid.
        if (position == 0) {
            // The list shows plain Strings, and onItemClick finds the clicked Localized again by
            // its row position.
            List<String> texts = new ArrayList<>();
            for (Localized message : chatManager.getMessages()) {
                texts.add(message.getLocalName());
            }
            page = new ListView(context);
            // Rows in the light dialog theme: dark text on the popup's white.
            page.setAdapter(new ArrayAdapter<>(new ContextThemeWrapper(context, R.style.AppTheme_Dialog),
                    android.R.layout.simple_list_item_1, texts));
        } else {
            GridView grid = new GridView(context);
            grid.setNumColumns(5);
            // Layout id 0 is never inflated, because getView is overridden to build each cell
            // itself.
            grid.setAdapter(new ArrayAdapter<Scored>(context, 0, chatManager.getEmojis()) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = new ImageView(getContext());
                    // The emoji's score is used as the drawable resource id of its cell, and
                    // convertView is not reused.
                    image.setImageResource(getItem(position).getScore());
                    return image;
                }
            });
            page = grid;
        }
        page.setOnItemClickListener(this);
        // The page is added here and returned as its own key; isViewFromObject compares that key
        // by identity and destroyItem removes it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only grid items are Scored, while list rows are Strings, so the item type tells the
        // pages apart. A message row's position indexes getMessages in the same order texts was
        // built, so row 0 yields getMessages().get(0).
        if (item instanceof Scored) {
            callback.onEmojiSelected((Scored) item);
        } else {
            callback.onMessageSelected(chatManager.getMessages().get(position));
        }
        owner.dismiss();
    }
}
