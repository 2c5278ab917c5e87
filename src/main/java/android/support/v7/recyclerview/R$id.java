/*
 * A single integer view identifier, kept as a static constant.
 */
package android.support.v7.recyclerview;

public final class R$id {
    public static final int item_touch_helper_previous_elevation = 2131230896;
}
