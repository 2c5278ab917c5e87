/*
 * Loads four typefaces from the app's assets, each from fonts/<name>.ttf, into a static map on the
 * first getInstance call, then serves them by name; later calls ignore their context.
 */
package com.wellaren.hez2.game;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontManager {
    public static final String[] fontNames = {"neuropol", "lunchds", "arcade", "wds"};
    private static FontManager instance;
    private static Map<String, Typeface> typefaces;

    private FontManager() {

    }

    public static FontManager getInstance(Context context) {
        if (instance == null) {
            typefaces = new HashMap<>();

            loadFonts(context);

            instance = new FontManager();
        }
        return instance;
    }

    private static void loadFonts(Context context) {
        Typeface typeface = null;
        for (String fontName : fontNames) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            typefaces.put(fontName, typeface);
        }
    }

    public boolean hasFont(String fontName) {
        return typefaces.containsKey(fontName);
    }

    public Typeface getFont(String fontName) {
        if (!hasFont(fontName)) {
            // An unknown name such as "serif" falls back to wds rather than returning null.
            fontName = "wds";
        }
        return typefaces.get(fontName);
    }
}
