/*
 * Describes one attribute array and the position of each attribute within it.
 */
package android.support.v7.recyclerview;

public final class R$styleable {
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 4;
    public static final int RecyclerView_stackFromEnd = 5;
    /**
     * Each RecyclerView_ index above points into this array, so reordering entries breaks them;
     * for example, index 5 finds stackFromEnd.
     */
    public static final int[] RecyclerView = new int[]{16842948, 16842993, R$attr.layoutManager, R$attr.reverseLayout, R$attr.spanCount, R$attr.stackFromEnd};
}
