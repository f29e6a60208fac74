/*
 * Holds integer identifiers for drawable resources as named constants, which other code passes to
 * the platform's resource-loading calls to get the matching image, shape or selector. The class
 * has no state and no behaviour beyond these fields and a private constructor that blocks
 * instantiation. Each field is static final with a constant initializer, so Java copies the value
 * into every class that reads it at compile time, and a changed value only reaches callers that
 * are recompiled. Callers refer to entries by field name and should not rely on the numbers
 * themselves.
 */
package com.test.rommatch;

/**
 * Every value shares the upper half 0x7f07 and differs in the lower 16 bits. Those low halves rise
 * strictly from the first field to the last, so no two fields share a value, and because the
 * fields are compile-time constants they can serve as distinct case labels in a switch.
 */
public final class R$drawable {
  /**
   * The first and smallest entry. Its low half is 0x0006, so the table does not start at zero, and
   * code must not treat these values as indexes into an array.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
  public static final int abc_action_bar_item_background_material=0x7f070007;
  public static final int abc_btn_borderless_material=0x7f070008;
  public static final int abc_btn_check_material=0x7f070009;
  /**
   * The numbering has gaps: abc_btn_check_material is 0x7f070009 but the next field is 0x7f07000b.
   * Adding one to a known identifier therefore does not reliably give the next field, so each
   * drawable has to be looked up by its own field.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
  public static final int abc_btn_colored_material=0x7f07000d;
  public static final int abc_btn_default_mtrl_shape=0x7f07000e;
  public static final int abc_btn_radio_material=0x7f07000f;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
  public static final int abc_cab_background_internal_bg=0x7f070015;
  public static final int abc_cab_background_top_material=0x7f070016;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
  public static final int abc_control_background_material=0x7f070018;
  public static final int abc_dialog_material_background=0x7f070019;
  public static final int abc_edit_text_material=0x7f07001a;
  public static final int abc_ic_ab_back_material=0x7f07001b;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
  public static final int abc_ic_clear_material=0x7f07001d;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
  public static final int abc_ic_go_search_api_material=0x7f07001f;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
  public static final int abc_ic_menu_overflow_material=0x7f070022;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
  public static final int abc_ic_search_api_material=0x7f070026;
  public static final int abc_ic_voice_search_api_material=0x7f070027;
  public static final int abc_item_background_holo_dark=0x7f070028;
  public static final int abc_item_background_holo_light=0x7f070029;
  public static final int abc_list_divider_material=0x7f07002a;
  public static final int abc_list_divider_mtrl_alpha=0x7f07002b;
  public static final int abc_list_focused_holo=0x7f07002c;
  public static final int abc_list_longpressed_holo=0x7f07002d;
  public static final int abc_list_pressed_holo_dark=0x7f07002e;
  public static final int abc_list_pressed_holo_light=0x7f07002f;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f070030;
  public static final int abc_list_selector_background_transition_holo_light=0x7f070031;
  public static final int abc_list_selector_disabled_holo_dark=0x7f070032;
  public static final int abc_list_selector_disabled_holo_light=0x7f070033;
  public static final int abc_list_selector_holo_dark=0x7f070034;
  public static final int abc_list_selector_holo_light=0x7f070035;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;
  public static final int abc_popup_background_mtrl_mult=0x7f070037;
  public static final int abc_ratingbar_indicator_material=0x7f070038;
  public static final int abc_ratingbar_material=0x7f070039;
  public static final int abc_ratingbar_small_material=0x7f07003a;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003e;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f07003f;
  public static final int abc_seekbar_thumb_material=0x7f070040;
  public static final int abc_seekbar_tick_mark_material=0x7f070041;
  public static final int abc_seekbar_track_material=0x7f070042;
  public static final int abc_spinner_mtrl_am_alpha=0x7f070043;
  public static final int abc_spinner_textfield_background_material=0x7f070044;
  /**
   * Another gap, from 0x7f070044 on the line above to 0x7f070047 here. Numeric distance between
   * two fields says nothing about how their drawables relate.
   */
  public static final int abc_switch_thumb_material=0x7f070047;
  public static final int abc_switch_track_mtrl_alpha=0x7f070048;
  public static final int abc_tab_indicator_material=0x7f070049;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f07004a;
  public static final int abc_text_cursor_material=0x7f07004b;
  /**
   * The low half jumps from 0x004b to 0x004f here, and again from 0x0054 to 0x005e two lines
   * below. Code that stores these identifiers and later compares them should compare by equality
   * only, not by range.
   */
  public static final int abc_textfield_activated_mtrl_alpha=0x7f07004f;
  public static final int abc_textfield_default_mtrl_alpha=0x7f070050;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070051;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f070052;
  public static final int abc_textfield_search_material=0x7f070053;
  public static final int abc_vector_test=0x7f070054;
  public static final int avd_hide_password=0x7f07005e;
  public static final int avd_show_password=0x7f07005f;
  public static final int bg_dialog_floating_window_permission_tips=0x7f070070;
  public static final int bg_dialog_permissiontps=0x7f070074;
  public static final int bg_dialog_permissiontps_88000000=0x7f070075;
  public static final int bg_dialog_permissiontps_repair=0x7f070076;
  public static final int bg_fragment_permission_list_repair=0x7f07007b;
  public static final int bg_fragment_permission_list_repair6=0x7f07007c;
  /**
   * bg_toast (0x7f070098) and toast_bg further down (0x7f070364) are separate entries with
   * different values despite their near-identical names. Swapping one for the other loads a
   * different drawable and no compiler error will flag it.
   */
  public static final int bg_toast=0x7f070098;
  public static final int bg_vivo_toast=0x7f0700a0;
  public static final int brvah_sample_footer_loading=0x7f0700b4;
  public static final int brvah_sample_footer_loading_progress=0x7f0700b5;
  /**
   * Although its name starts with color, this entry sits in the drawable table. It identifies a
   * drawable, not an entry in a colour table.
   */
  public static final int color_app_bg=0x7f0700cc;
  public static final int complete=0x7f0700d1;
  public static final int design_bottom_navigation_item_background=0x7f0700da;
  public static final int design_fab_background=0x7f0700db;
  public static final int design_ic_visibility=0x7f0700dc;
  public static final int design_ic_visibility_off=0x7f0700dd;
  public static final int design_password_eye=0x7f0700de;
  public static final int design_snackbar_background=0x7f0700df;
  public static final int guide_toast_bg=0x7f070102;
  public static final int ic_mtrl_chip_checked_black=0x7f070114;
  public static final int ic_mtrl_chip_checked_circle=0x7f070115;
  public static final int ic_mtrl_chip_close_circle=0x7f070116;
  public static final int main_bg=0x7f070223;
  public static final int mi_style_btn_bg=0x7f07022b;
  public static final int mtrl_tabs_default_indicator=0x7f070249;
  public static final int nav_close_bg=0x7f07024a;
  public static final int nav_close_black=0x7f07024b;
  public static final int nav_close_white=0x7f07024c;
  public static final int navigation_empty_icon=0x7f07024d;
  /**
   * The notification_ fields from here through notify_panel_notification_icon_bg happen to take
   * consecutive values, 0x7f07024e to 0x7f070259. Other runs in the table are not consecutive, so
   * this contiguity is not a property callers can assume.
   */
  public static final int notification_action_background=0x7f07024e;
  public static final int notification_bg=0x7f07024f;
  public static final int notification_bg_low=0x7f070250;
  public static final int notification_bg_low_normal=0x7f070251;
  public static final int notification_bg_low_pressed=0x7f070252;
  public static final int notification_bg_normal=0x7f070253;
  public static final int notification_bg_normal_pressed=0x7f070254;
  public static final int notification_icon_background=0x7f070255;
  public static final int notification_template_icon_bg=0x7f070256;
  public static final int notification_template_icon_low_bg=0x7f070257;
  public static final int notification_tile_bg=0x7f070258;
  public static final int notify_panel_notification_icon_bg=0x7f070259;
  public static final int qmui_dialog_bg=0x7f07026d;
  public static final int qmui_divider=0x7f07026e;
  public static final int qmui_divider_bottom_bitmap=0x7f07026f;
  public static final int qmui_divider_top_bitmap=0x7f070270;
  public static final int qmui_edittext_bg_border_bottom=0x7f070271;
  public static final int qmui_icon_checkbox_checked=0x7f070272;
  public static final int qmui_icon_checkbox_normal=0x7f070273;
  public static final int qmui_icon_checkmark=0x7f070274;
  public static final int qmui_icon_chevron=0x7f070275;
  public static final int qmui_icon_notify_done=0x7f070276;
  public static final int qmui_icon_notify_error=0x7f070277;
  public static final int qmui_icon_notify_info=0x7f070278;
  public static final int qmui_icon_scroll_bar=0x7f070279;
  public static final int qmui_icon_switch_checked=0x7f07027a;
  public static final int qmui_icon_switch_normal=0x7f07027b;
  public static final int qmui_icon_tip_new=0x7f07027c;
  public static final int qmui_icon_topbar_back=0x7f07027d;
  /**
   * The qmui_list_item_bg_with_border_ fields come in pairs, a plain form and a _pressed form, and
   * the two members of a pair have different values. Code that picks between them by state has to
   * reference both fields explicitly, since neither value can be derived from the other.
   */
  public static final int qmui_list_item_bg_with_border_bottom=0x7f07027e;
  public static final int qmui_list_item_bg_with_border_bottom_inset=0x7f07027f;
  public static final int qmui_list_item_bg_with_border_bottom_inset_left=0x7f070280;
  public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed=0x7f070281;
  public static final int qmui_list_item_bg_with_border_bottom_inset_pressed=0x7f070282;
  public static final int qmui_list_item_bg_with_border_bottom_pressed=0x7f070283;
  public static final int qmui_list_item_bg_with_border_top=0x7f070284;
  public static final int qmui_list_item_bg_with_border_top_inset=0x7f070285;
  public static final int qmui_list_item_bg_with_border_top_inset_left=0x7f070286;
  public static final int qmui_list_item_bg_with_border_top_inset_left_pressed=0x7f070287;
  public static final int qmui_list_item_bg_with_border_top_inset_pressed=0x7f070288;
  public static final int qmui_list_item_bg_with_border_top_pressed=0x7f070289;
  public static final int qmui_list_item_bg_with_double_border=0x7f07028a;
  public static final int qmui_list_item_bg_with_double_border_pressed=0x7f07028b;
  public static final int qmui_popup_arrow_down=0x7f07028c;
  public static final int qmui_popup_arrow_up=0x7f07028d;
  public static final int qmui_popup_bg=0x7f07028e;
  public static final int qmui_s_checkbox=0x7f07028f;
  public static final int qmui_s_dialog_check_mark=0x7f070290;
  public static final int qmui_s_icon_switch=0x7f070291;
  /**
   * These qmui_s_ entries have their own values, separate from the similarly named
   * qmui_list_item_bg_ entries above. For example, qmui_s_list_item_bg_with_border_bottom is
   * 0x7f070292 while qmui_list_item_bg_with_border_bottom is 0x7f07027e.
   */
  public static final int qmui_s_list_item_bg_with_border_bottom=0x7f070292;
  public static final int qmui_s_list_item_bg_with_border_bottom_inset=0x7f070293;
  public static final int qmui_s_list_item_bg_with_border_bottom_inset_left=0x7f070294;
  public static final int qmui_s_list_item_bg_with_border_double=0x7f070295;
  public static final int qmui_s_list_item_bg_with_border_none=0x7f070296;
  public static final int qmui_s_list_item_bg_with_border_top=0x7f070297;
  public static final int qmui_s_list_item_bg_with_border_top_inset=0x7f070298;
  public static final int qmui_s_list_item_bg_with_border_top_inset_left=0x7f070299;
  public static final int qmui_s_switch_thumb=0x7f07029a;
  public static final int qmui_s_switch_track=0x7f07029b;
  public static final int qmui_sign_count_view_bg=0x7f07029c;
  public static final int qmui_switch_thumb=0x7f07029d;
  public static final int qmui_switch_thumb_checked=0x7f07029e;
  public static final int qmui_switch_track=0x7f07029f;
  public static final int qmui_switch_track_checked=0x7f0702a0;
  public static final int qmui_tip_dialog_bg=0x7f0702a1;
  public static final int qmui_tips_point=0x7f0702a2;
  /**
   * Most repair_ icons have a matching _done field, for example repair_call 0x7f0702a3 and
   * repair_call_done 0x7f0702a4. However, repair_caution, repair_loading and repair_start_btn_bg
   * have no _done partner. Code that builds the done variant for an arbitrary repair_ entry must
   * handle those three.
   */
  public static final int repair_call=0x7f0702a3;
  public static final int repair_call_done=0x7f0702a4;
  public static final int repair_caution=0x7f0702a5;
  public static final int repair_exchange=0x7f0702a6;
  public static final int repair_exchange_done=0x7f0702a7;
  public static final int repair_keep=0x7f0702a8;
  public static final int repair_keep_done=0x7f0702a9;
  public static final int repair_loading=0x7f0702aa;
  public static final int repair_locking=0x7f0702ab;
  public static final int repair_locking_done=0x7f0702ac;
  public static final int repair_notice=0x7f0702ad;
  public static final int repair_notice_done=0x7f0702ae;
  public static final int repair_ring=0x7f0702af;
  public static final int repair_ring_done=0x7f0702b0;
  public static final int repair_start_btn_bg=0x7f0702b1;
  /**
   * The low half jumps from 0x02b1 on the line above to 0x0363 here, the largest gap in the table.
   * This again shows that the values cannot be used as indexes or counted to find neighbours.
   */
  public static final int tips_item_circle_bg=0x7f070363;
  public static final int toast_bg=0x7f070364;
  public static final int tooltip_frame_dark=0x7f070368;
  public static final int tooltip_frame_light=0x7f070369;
  /**
   * The last field carries the largest value, 0x7f07037d, so declaration order matches numeric
   * order from top to bottom. A binary search over these values in field order would find each
   * one.
   */
  public static final int vivo_guide_count_down_bg=0x7f07037d;

  /**
   * Private and empty, so the class cannot be instantiated from outside. Callers read the static
   * fields directly, as in R$drawable.toast_bg.
   */
  private R$drawable() {}
}
