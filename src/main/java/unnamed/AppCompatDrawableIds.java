/*
 * Groups named int identifiers as public static final constants, with no methods, state or
 * behaviour of its own; other code simply reads a value by name. Every value shares the upper half
 * 0x7f08, and the lower halves fall in a few runs that rise by one in listing order, with gaps
 * between the runs. No two constants here share a value, so each value maps back to exactly one
 * name in this class. Because each is a compile-time constant, the Java compiler copies the number
 * into every class that uses it, so changing a value here does not reach already compiled callers
 * until they are rebuilt too.
 */
package unnamed;

/**
 * Declared abstract so it cannot be instantiated directly; it holds nothing but the constants
 * below.
 */
public abstract class AppCompatDrawableIds
{

    /**
     * The first run covers 0x7f080034 through 0x7f080081 with one value per name: 0x81 minus 0x34
     * is 0x4d, or 77, and adding one gives the 78 constants listed down to
     * abc_textfield_search_material.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080034;
    public static final int abc_action_bar_item_background_material = 0x7f080035;
    public static final int abc_btn_borderless_material = 0x7f080036;
    public static final int abc_btn_check_material = 0x7f080037;
    public static final int abc_btn_check_material_anim = 0x7f080038;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080039;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003a;
    public static final int abc_btn_colored_material = 0x7f08003b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08003c;
    public static final int abc_btn_radio_material = 0x7f08003d;
    public static final int abc_btn_radio_material_anim = 0x7f08003e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080040;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080041;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080042;
    public static final int abc_cab_background_internal_bg = 0x7f080043;
    public static final int abc_cab_background_top_material = 0x7f080044;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080045;
    public static final int abc_control_background_material = 0x7f080046;
    public static final int abc_dialog_material_background = 0x7f080047;
    public static final int abc_edit_text_material = 0x7f080048;
    public static final int abc_ic_ab_back_material = 0x7f080049;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004a;
    public static final int abc_ic_clear_material = 0x7f08004b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004c;
    public static final int abc_ic_go_search_api_material = 0x7f08004d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004f;
    public static final int abc_ic_menu_overflow_material = 0x7f080050;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080051;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080052;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080053;
    public static final int abc_ic_search_api_material = 0x7f080054;
    public static final int abc_ic_voice_search_api_material = 0x7f080055;
    public static final int abc_item_background_holo_dark = 0x7f080056;
    public static final int abc_item_background_holo_light = 0x7f080057;
    public static final int abc_list_divider_material = 0x7f080058;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080059;
    public static final int abc_list_focused_holo = 0x7f08005a;
    public static final int abc_list_longpressed_holo = 0x7f08005b;
    public static final int abc_list_pressed_holo_dark = 0x7f08005c;
    public static final int abc_list_pressed_holo_light = 0x7f08005d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08005f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080060;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080061;
    public static final int abc_list_selector_holo_dark = 0x7f080062;
    public static final int abc_list_selector_holo_light = 0x7f080063;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080064;
    public static final int abc_popup_background_mtrl_mult = 0x7f080065;
    public static final int abc_ratingbar_indicator_material = 0x7f080066;
    public static final int abc_ratingbar_material = 0x7f080067;
    public static final int abc_ratingbar_small_material = 0x7f080068;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080069;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08006c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08006d;
    public static final int abc_seekbar_thumb_material = 0x7f08006e;
    public static final int abc_seekbar_tick_mark_material = 0x7f08006f;
    public static final int abc_seekbar_track_material = 0x7f080070;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080071;
    public static final int abc_spinner_textfield_background_material = 0x7f080072;
    public static final int abc_star_black_48dp = 0x7f080073;
    public static final int abc_star_half_black_48dp = 0x7f080074;
    public static final int abc_switch_thumb_material = 0x7f080075;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080076;
    public static final int abc_tab_indicator_material = 0x7f080077;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080078;
    public static final int abc_text_cursor_material = 0x7f080079;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08007a;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08007b;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08007c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08007d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08007e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080080;
    /**
     * Last value of the first run; the next value in this class, 0x7f08014d, skips 0x7f080082
     * through 0x7f08014c, none of which is named here.
     */
    public static final int abc_textfield_search_material = 0x7f080081;

    /**
     * Four consecutive values, 0x7f08014d through 0x7f080150, continue across the blank line
     * below, still rising in listing order.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f08014d;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08014e;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08014f;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080150;
    /**
     * A second btn run starts here after a gap: 0x7f080151 through 0x7f080156 are not named in
     * this class, and this run ends at 0x7f08015a.
     */
    public static final int btn_radio_off_mtrl = 0x7f080157;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080158;
    public static final int btn_radio_on_mtrl = 0x7f080159;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08015a;


    /**
     * Written in decimal rather than hex; 2131231581 equals 0x7f08035d (0x7f080000 is 2131230720,
     * plus 0x35d which is 861), so it sits two below tooltip_frame_dark, with 0x7f08035e unnamed
     * between them.
     */
    public static final int test_level_drawable = 2131231581;
    /**
     * The two tooltip values are consecutive, 0x7f08035f and 0x7f080360, and are the largest in
     * the class.
     */
    public static final int tooltip_frame_dark = 0x7f08035f;
    public static final int tooltip_frame_light = 0x7f080360;

}
