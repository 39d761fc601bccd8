/*
 * Maps each name to a fixed int value as a lookup from name to number, with no methods or state.
 * Within each prefix the values rise by one in the same order as the names sort, and a new prefix
 * starts at a higher value, so a name's place in the list matches the order of its number. As in
 * DimenResourceIds, the fields are compile-time constants that calling classes copy in when they
 * are compiled.
 */
package app.resource.ids;

/**
 * Final and made only of static fields, like DimenResourceIds; none of its values falls in that
 * class's range, which ends at 2131166571, while the values here start at 2131231010.
 */
public final class DrawableResourceIds {
	
	
	/**
	 * The abc_ run spans 79 names, 2131231010 to 2131231088, without a skipped number: 2131231088
	 * minus 2131231010 is 78.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=2131231010;
	public static final int abc_action_bar_item_background_material=2131231011;
	public static final int abc_btn_borderless_material=2131231012;
	public static final int abc_btn_check_material=2131231013;
	/**
	 * A name that extends another sorts right after it, so abc_btn_check_material_anim takes
	 * 2131231014, one above abc_btn_check_material and ahead of the _to_on_ names.
	 */
	public static final int abc_btn_check_material_anim=2131231014;
	public static final int abc_btn_check_to_on_mtrl_000=2131231015;
	public static final int abc_btn_check_to_on_mtrl_015=2131231016;
	public static final int abc_btn_colored_material=2131231017;
	public static final int abc_btn_default_mtrl_shape=2131231018;
	public static final int abc_btn_radio_material=2131231019;
	public static final int abc_btn_radio_material_anim=2131231020;
	public static final int abc_btn_radio_to_on_mtrl_000=2131231021;
	public static final int abc_btn_radio_to_on_mtrl_015=2131231022;
	public static final int abc_btn_switch_to_on_mtrl_00001=2131231023;
	public static final int abc_btn_switch_to_on_mtrl_00012=2131231024;
	public static final int abc_cab_background_internal_bg=2131231025;
	public static final int abc_cab_background_top_material=2131231026;
	public static final int abc_cab_background_top_mtrl_alpha=2131231027;
	public static final int abc_control_background_material=2131231028;
	public static final int abc_dialog_material_background=2131231029;
	public static final int abc_edit_text_material=2131231030;
	public static final int abc_ic_ab_back_material=2131231031;
	public static final int abc_ic_arrow_drop_right_black_24dp=2131231032;
	public static final int abc_ic_clear_material=2131231033;
	public static final int abc_ic_commit_search_api_mtrl_alpha=2131231034;
	public static final int abc_ic_go_search_api_material=2131231035;
	public static final int abc_ic_menu_copy_mtrl_am_alpha=2131231036;
	public static final int abc_ic_menu_cut_mtrl_alpha=2131231037;
	public static final int abc_ic_menu_overflow_material=2131231038;
	public static final int abc_ic_menu_paste_mtrl_am_alpha=2131231039;
	public static final int abc_ic_menu_selectall_mtrl_alpha=2131231040;
	public static final int abc_ic_menu_share_mtrl_alpha=2131231041;
	public static final int abc_ic_search_api_material=2131231042;
	public static final int abc_ic_voice_search_api_material=2131231043;
	public static final int abc_item_background_holo_dark=2131231044;
	public static final int abc_item_background_holo_light=2131231045;
	public static final int abc_list_divider_material=2131231046;
	public static final int abc_list_divider_mtrl_alpha=2131231047;
	public static final int abc_list_focused_holo=2131231048;
	public static final int abc_list_longpressed_holo=2131231049;
	public static final int abc_list_pressed_holo_dark=2131231050;
	public static final int abc_list_pressed_holo_light=2131231051;
	/**
	 * The abc_list_selector_ names order by the word after selector_, background before disabled
	 * before holo, and each pair puts dark before light.
	 */
	public static final int abc_list_selector_background_transition_holo_dark=2131231052;
	public static final int abc_list_selector_background_transition_holo_light=2131231053;
	public static final int abc_list_selector_disabled_holo_dark=2131231054;
	public static final int abc_list_selector_disabled_holo_light=2131231055;
	public static final int abc_list_selector_holo_dark=2131231056;
	public static final int abc_list_selector_holo_light=2131231057;
	public static final int abc_menu_hardkey_panel_mtrl_mult=2131231058;
	public static final int abc_popup_background_mtrl_mult=2131231059;
	public static final int abc_ratingbar_indicator_material=2131231060;
	public static final int abc_ratingbar_material=2131231061;
	public static final int abc_ratingbar_small_material=2131231062;
	public static final int abc_scrubber_control_off_mtrl_alpha=2131231063;
	public static final int abc_scrubber_control_to_pressed_mtrl_000=2131231064;
	public static final int abc_scrubber_control_to_pressed_mtrl_005=2131231065;
	public static final int abc_scrubber_primary_mtrl_alpha=2131231066;
	public static final int abc_scrubber_track_mtrl_alpha=2131231067;
	public static final int abc_seekbar_thumb_material=2131231068;
	public static final int abc_seekbar_tick_mark_material=2131231069;
	public static final int abc_seekbar_track_material=2131231070;
	public static final int abc_spinner_mtrl_am_alpha=2131231071;
	public static final int abc_spinner_textfield_background_material=2131231072;
	public static final int abc_star_black_48dp=2131231073;
	public static final int abc_star_half_black_48dp=2131231074;
	public static final int abc_switch_thumb_material=2131231075;
	public static final int abc_switch_track_mtrl_alpha=2131231076;
	public static final int abc_tab_indicator_material=2131231077;
	public static final int abc_tab_indicator_mtrl_alpha=2131231078;
	/**
	 * Underscore sorts before f, so abc_text_cursor_material and the abc_text_select_handle names
	 * come before the abc_textfield_ names.
	 */
	public static final int abc_text_cursor_material=2131231079;
	public static final int abc_text_select_handle_left_mtrl=2131231080;
	public static final int abc_text_select_handle_middle_mtrl=2131231081;
	public static final int abc_text_select_handle_right_mtrl=2131231082;
	public static final int abc_textfield_activated_mtrl_alpha=2131231083;
	public static final int abc_textfield_default_mtrl_alpha=2131231084;
	public static final int abc_textfield_search_activated_mtrl_alpha=2131231085;
	public static final int abc_textfield_search_default_mtrl_alpha=2131231086;
	public static final int abc_textfield_search_material=2131231087;
	public static final int abc_vector_test=2131231088;
	/**
	 * The btn_ names begin at 2131231152, 64 above abc_vector_test; btn_checkbox_ takes 2131231152
	 * to 2131231155.
	 */
	public static final int btn_checkbox_checked_mtrl=2131231152;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=2131231153;
	public static final int btn_checkbox_unchecked_mtrl=2131231154;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=2131231155;
	/**
	 * The count skips 2131231156 here: btn_radio_off_mtrl is 2131231157, two above the last
	 * checkbox value, and the radio names then run to 2131231160.
	 */
	public static final int btn_radio_off_mtrl=2131231157;
	public static final int btn_radio_off_to_on_mtrl_animation=2131231158;
	public static final int btn_radio_on_mtrl=2131231159;
	public static final int btn_radio_on_to_off_mtrl_animation=2131231160;
	/**
	 * The notification_ names start 191 above the last radio value, at 2131231351, and run for
	 * eleven names to 2131231361.
	 */
	public static final int notification_action_background=2131231351;
	public static final int notification_bg=2131231352;
	public static final int notification_bg_low=2131231353;
	public static final int notification_bg_low_normal=2131231354;
	public static final int notification_bg_low_pressed=2131231355;
	public static final int notification_bg_normal=2131231356;
	public static final int notification_bg_normal_pressed=2131231357;
	public static final int notification_icon_background=2131231358;
	public static final int notification_template_icon_bg=2131231359;
	public static final int notification_template_icon_low_bg=2131231360;
	public static final int notification_tile_bg=2131231361;
	/**
	 * The notify_ name sorts after notification because y follows i at the sixth letter, so it
	 * carries the run on at 2131231362.
	 */
	public static final int notify_panel_notification_icon_bg=2131231362;
	/**
	 * The two tooltip_frame values, 2131231397 and 2131231398, are the highest here, 35 past
	 * notify_panel_notification_icon_bg; dark sorts before light and so gets the lower number.
	 */
	public static final int tooltip_frame_dark=2131231397;
	public static final int tooltip_frame_light=2131231398;
	
}
