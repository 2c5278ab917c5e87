/*
 * Builds two lookup lists for chat: text messages from a string-array resource, keyed msg_0, msg_1
 * and so on, and fifteen emoji drawables keyed emoji_0 to emoji_14. getInstance only creates the
 * shared object, so load must run before findItem or the getters have data. Calling load again
 * rebuilds both lists. findItem picks a list by the key's prefix and scans it for a matching name.
 */
package com.wellaren.hez2.game;

import android.content.Context;

import com.wellaren.hez2.R;
import com.wellaren.hez2.cards.labels.Localized;
import com.wellaren.hez2.cards.labels.Named;
import com.wellaren.hez2.cards.labels.Scored;

import java.util.ArrayList;
import java.util.List;

public class ChatManager {
    private static ChatManager instance;
    private List<Localized> messages;
    private List<Scored> emojis;
    private List<Scored> emojiSet;

    private ChatManager() {
    }

    public static ChatManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public ChatManager load(Context activity) {
        loadMessages(activity);
        loadEmojis(activity);
        return instance;
    }

    private void loadMessages(Context context) {

        String[] datArray = context.getResources()
                .getStringArray(R.array.chat_messages);

        messages = new ArrayList<>();
        for (int i = 0; i < datArray.length; i++) {
            String str = datArray[i];
            // The key is the array position, so msg_3 is the fourth string; reordering the
            // resource array changes which text a key finds.
            Localized msg = new Localized("msg_" + i, str);
            messages.add(msg);
        }
    }

    private void loadEmojis(Context context) {

        emojis = new ArrayList<>();
        // Emoji drawables have consecutive resource ids
        for (int i = 0; i < 15; i++) {
            int id = R.drawable.ic_emoji_204 + i;
            String str = context.getResources()
                    .getResourceEntryName(id);
            // Keeps the rest of the entry name as the value, so an entry named ic_emoji_204 at i =
            // 0 gives value 204 under key emoji_0.
            str = str.replaceFirst("ic_emoji_", "");
            Scored msg = new Scored("emoji_" + i, str, id);
            emojis.add(msg);
        }
    }

    public Named findItem(String itemKey) {
        Named result = null;
        List<? extends Named> list = null;
        // Keys must start with msg_ or emoji_, otherwise list stays null and the loop throws; a
        // known prefix with no matching name returns null.
        if (itemKey.startsWith("msg_")) {
            list = messages;
        } else if (itemKey.startsWith("emoji_")) {
            list = emojis;
        }
        for (Named item : list) {
            if (item.getName().equals(itemKey)) {
                result = item;
                break;
            }
        }
        return result;
    }

    public List<Localized> getMessages() {
        return messages;
    }

    public List<Scored> getEmojis() {
        return emojis;
    }

    public List<Scored> getEmojiSet() {
        return emojiSet;
    }
}
