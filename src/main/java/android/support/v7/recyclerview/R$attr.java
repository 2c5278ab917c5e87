/*
 * Holds integer resource identifiers for four layout attributes, which R$styleable reuses in its
 * array.
 */
package android.support.v7.recyclerview;

public final class R$attr {
    public static final int layoutManager = 2130903240;
    public static final int reverseLayout = 2130903318;
    public static final int spanCount = 2130903355;
    public static final int stackFromEnd = 2130903361;
}
