/*
 * Maps string resource names, such as accessibility descriptions for action bar and search view
 * controls, font family names and search hints, to integer identifiers that code hands to
 * Android's resource lookup to get the localized text. All members are compile-time constants, so
 * the class keeps no state and needs no call order.
 */
package android.support.v7.appcompat;

/**
 * Every value here shares the upper sixteen bits 0x7f0e, unlike the 0x7f0b layout values, so a
 * string and a layout identifier with equal low bits stay distinct.
 */
public final class R$string {
	/**
	 * These literal constants are inlined into referencing classes at compile time, so changing
	 * one requires recompiling each class that uses it.
	 */
	public static final int abc_action_bar_home_description = 0x7f0e0002;
	public static final int abc_action_bar_home_description_format = 0x7f0e0003;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0e0004;
	public static final int abc_action_bar_up_description = 0x7f0e0005;
	public static final int abc_action_menu_overflow_description = 0x7f0e0006;
	public static final int abc_action_mode_done = 0x7f0e0007;
	public static final int abc_activity_chooser_view_see_all = 0x7f0e0008;
	public static final int abc_activitychooserview_choose_application = 0x7f0e0009;
	public static final int abc_capital_off = 0x7f0e000a;
	public static final int abc_capital_on = 0x7f0e000b;
	public static final int abc_font_family_body_1_material = 0x7f0e000c;
	public static final int abc_font_family_body_2_material = 0x7f0e000d;
	public static final int abc_font_family_button_material = 0x7f0e000e;
	public static final int abc_font_family_caption_material = 0x7f0e000f;
	public static final int abc_font_family_display_1_material = 0x7f0e0010;
	public static final int abc_font_family_display_2_material = 0x7f0e0011;
	public static final int abc_font_family_display_3_material = 0x7f0e0012;
	public static final int abc_font_family_display_4_material = 0x7f0e0013;
	public static final int abc_font_family_headline_material = 0x7f0e0014;
	public static final int abc_font_family_menu_material = 0x7f0e0015;
	public static final int abc_font_family_subhead_material = 0x7f0e0016;
	public static final int abc_font_family_title_material = 0x7f0e0017;
	public static final int abc_search_hint = 0x7f0e0018;
	public static final int abc_searchview_description_clear = 0x7f0e0019;
	public static final int abc_searchview_description_query = 0x7f0e001a;
	public static final int abc_searchview_description_search = 0x7f0e001b;
	public static final int abc_searchview_description_submit = 0x7f0e001c;
	public static final int abc_searchview_description_voice = 0x7f0e001d;
	public static final int abc_shareactionprovider_share_with = 0x7f0e001e;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0e001f;
	public static final int abc_toolbar_collapse_description = 0x7f0e0020;
	/**
	 * The values skip from 0x7f0e0020 to 0x7f0e00f7 and then to 0x7f0e00fe, so identifiers cannot
	 * be derived from each other by arithmetic.
	 */
	public static final int search_menu_title = 0x7f0e00f7;
	public static final int status_bar_notification_info_overflow = 0x7f0e00fe;

	/**
	 * An empty constructor; an instance gives access to nothing beyond the static fields.
	 */
	public R$string() {
	}
}
