/*
 * Integer identifiers for three dimension resources whose names tie them to item drag and swipe
 * handling.
 */
package android.support.v7.recyclerview;

public final class R$dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099762;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099763;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099764;
}
