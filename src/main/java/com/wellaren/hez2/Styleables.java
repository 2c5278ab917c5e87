package com.wellaren.hez2;

/**
 * The styleable attribute arrays the custom views read, as declared in attrs.xml.
 */
public final class Styleables {

    /** Index 0: the font name. */
    public static final int[] TypefaceText = R.styleable.TypefaceText;

    /** Index 0: reversed (boolean). */
    public static final int[] Card = R.styleable.Card;
}
