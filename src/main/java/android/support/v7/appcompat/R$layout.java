/*
 * Maps layout names from the appcompat library, covering action bars, menus, dialogs, search views
 * and notification templates, to integer resource identifiers that code passes to Android's layout
 * inflation and resource lookup instead of names. Every entry is a compile-time constant int, so
 * the class keeps no state, needs no initialization order and has nothing to call.
 */
package android.support.v7.appcompat;

/**
 * Every value here shares the upper sixteen bits 0x7f0b and differs only in the low sixteen bits,
 * so no two names in this class resolve to the same identifier.
 */
public final class R$layout {
	/**
	 * Because these fields are static final ints initialized with literals, the Java compiler
	 * copies their values into each class that reads them; editing a value here leaves already
	 * compiled callers using the old number until they are rebuilt.
	 */
	public static final int abc_action_bar_title_item = 0x7f0b0000;
	public static final int abc_action_bar_up_container = 0x7f0b0001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f0b0002;
	public static final int abc_action_menu_item_layout = 0x7f0b0003;
	public static final int abc_action_menu_layout = 0x7f0b0004;
	public static final int abc_action_mode_bar = 0x7f0b0005;
	public static final int abc_action_mode_close_item_material = 0x7f0b0006;
	public static final int abc_activity_chooser_view = 0x7f0b0007;
	public static final int abc_activity_chooser_view_list_item = 0x7f0b0008;
	public static final int abc_alert_dialog_button_bar_material = 0x7f0b0009;
	public static final int abc_alert_dialog_material = 0x7f0b000a;
	public static final int abc_alert_dialog_title_material = 0x7f0b000b;
	public static final int abc_dialog_title_material = 0x7f0b000c;
	public static final int abc_expanded_menu_layout = 0x7f0b000d;
	public static final int abc_list_menu_item_checkbox = 0x7f0b000e;
	public static final int abc_list_menu_item_icon = 0x7f0b000f;
	public static final int abc_list_menu_item_layout = 0x7f0b0010;
	public static final int abc_list_menu_item_radio = 0x7f0b0011;
	public static final int abc_popup_menu_header_item_layout = 0x7f0b0012;
	public static final int abc_popup_menu_item_layout = 0x7f0b0013;
	public static final int abc_screen_content_include = 0x7f0b0014;
	public static final int abc_screen_simple = 0x7f0b0015;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0016;
	public static final int abc_screen_toolbar = 0x7f0b0017;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0018;
	public static final int abc_search_view = 0x7f0b0019;
	public static final int abc_select_dialog_material = 0x7f0b001a;
	/**
	 * The values are not contiguous: they jump from 0x7f0b001a to 0x7f0b0058 here and again from
	 * 0x7f0b0066 to 0x7f0b006b below, so one layout identifier must never be computed by adding an
	 * offset to another.
	 */
	public static final int notification_action = 0x7f0b0058;
	public static final int notification_action_tombstone = 0x7f0b0059;
	public static final int notification_media_action = 0x7f0b005a;
	public static final int notification_media_cancel_action = 0x7f0b005b;
	public static final int notification_template_big_media = 0x7f0b005c;
	public static final int notification_template_big_media_custom = 0x7f0b005d;
	public static final int notification_template_big_media_narrow = 0x7f0b005e;
	public static final int notification_template_big_media_narrow_custom = 0x7f0b005f;
	public static final int notification_template_custom_big = 0x7f0b0060;
	public static final int notification_template_icon_group = 0x7f0b0061;
	public static final int notification_template_lines_media = 0x7f0b0062;
	public static final int notification_template_media = 0x7f0b0063;
	public static final int notification_template_media_custom = 0x7f0b0064;
	public static final int notification_template_part_chronometer = 0x7f0b0065;
	public static final int notification_template_part_time = 0x7f0b0066;
	public static final int select_dialog_item_material = 0x7f0b006b;
	public static final int select_dialog_multichoice_material = 0x7f0b006c;
	public static final int select_dialog_singlechoice_material = 0x7f0b006d;
	public static final int support_simple_spinner_dropdown_item = 0x7f0b006e;

	/**
	 * The constructor does nothing, and instances carry no fields, so every use goes through the
	 * static constants.
	 */
	public R$layout() {
	}
}
