/*
 * Collects named int constants in one place so other code can refer to them as IdRes.name. Most
 * fields are initialized where they are declared, which makes them compile-time constants. Six are
 * blank finals that get their values in the static block at the end, so the language treats them
 * as ordinary static fields read at run time. The values rise down the listing, with gaps between
 * some neighbours.
 */
package unnamed;

/**
 * Abstract and holding only static members, so it is used through its name and never needs an
 * instance.
 */
public abstract class IdRes {
	/**
	 * Each field is public static final, so any class can read it and none can reassign it once
	 * class initialization has run.
	 */
	public static final int accessibility_action_clickable_span = 2131361843;

	/**
	 * The 32 custom-action names run from _0 to _31 and are listed in string order (0, 1, 10 to
	 * 19, 2, 20 to 29, 3, 30, 31, 4 to 9), with values rising by one down the list.
	 */
	public static final int accessibility_custom_action_0 = 2131361844;
	public static final int accessibility_custom_action_1 = 2131361845;
	public static final int accessibility_custom_action_10 = 2131361846;
	public static final int accessibility_custom_action_11 = 2131361847;
	public static final int accessibility_custom_action_12 = 2131361848;
	public static final int accessibility_custom_action_13 = 2131361849;
	public static final int accessibility_custom_action_14 = 2131361850;
	public static final int accessibility_custom_action_15 = 2131361851;
	public static final int accessibility_custom_action_16 = 2131361852;
	public static final int accessibility_custom_action_17 = 2131361853;
	public static final int accessibility_custom_action_18 = 2131361854;
	public static final int accessibility_custom_action_19 = 2131361855;
	/**
	 * Because of that order, the digit in a name is not an offset from _0. For example, _2 is
	 * 2131361856, twelve above _0 at 2131361844, and _9 is 31 above it, so adding an index to _0
	 * does not give the matching constant.
	 */
	public static final int accessibility_custom_action_2 = 2131361856;
	public static final int accessibility_custom_action_20 = 2131361857;
	public static final int accessibility_custom_action_21 = 2131361858;
	public static final int accessibility_custom_action_22 = 2131361859;
	public static final int accessibility_custom_action_23 = 2131361860;
	public static final int accessibility_custom_action_24 = 2131361861;
	public static final int accessibility_custom_action_25 = 2131361862;
	public static final int accessibility_custom_action_26 = 2131361863;
	public static final int accessibility_custom_action_27 = 2131361864;
	public static final int accessibility_custom_action_28 = 2131361865;
	public static final int accessibility_custom_action_29 = 2131361866;
	public static final int accessibility_custom_action_3 = 2131361867;
	public static final int accessibility_custom_action_30 = 2131361868;
	public static final int accessibility_custom_action_31 = 2131361869;
	public static final int accessibility_custom_action_4 = 2131361870;
	public static final int accessibility_custom_action_5 = 2131361871;
	public static final int accessibility_custom_action_6 = 2131361872;
	public static final int accessibility_custom_action_7 = 2131361873;
	public static final int accessibility_custom_action_8 = 2131361874;
	public static final int accessibility_custom_action_9 = 2131361875;
	/**
	 * From here the values stop being consecutive: action0 is 2131361876 and action_bar is
	 * 2131361880, so stepping from one constant to the next by one does not reach its neighbour.
	 */
	public static final int action0 = 2131361876;
	public static final int action_bar = 2131361880;
	public static final int action_bar_activity_content = 2131361881;
	public static final int action_bar_container = 2131361882;
	public static final int action_bar_root = 2131361883;
	public static final int action_bar_spinner = 2131361884;
	public static final int action_bar_subtitle = 2131361885;
	public static final int action_bar_title = 2131361886;
	public static final int action_container = 2131361887;
	public static final int action_context_bar = 2131361888;
	public static final int action_divider = 2131361889;
	public static final int action_image = 2131361892;
	public static final int action_menu_divider = 2131361894;
	public static final int action_menu_presenter = 2131361895;
	public static final int action_mode_bar = 2131361896;
	public static final int action_mode_bar_stub = 2131361897;
	public static final int action_mode_close_button = 2131361898;
	public static final int action_text = 2131361907;
	public static final int actions = 2131361908;
	public static final int activity_chooser_view_content = 2131361909;
	public static final int add = 2131361930;
	public static final int alertTitle = 2131361936;
	public static final int async = 2131361972;
	public static final int blocking = 2131361999;
	public static final int bottom = 2131362001;
	public static final int box_count = 2131362009;
	public static final int browser_actions_header_text = 2131362010;
	public static final int browser_actions_menu_item_icon = 2131362011;
	public static final int browser_actions_menu_item_text = 2131362012;
	public static final int browser_actions_menu_items = 2131362013;
	public static final int browser_actions_menu_view = 2131362014;
	public static final int button = 2131362065;
	public static final int buttonPanel = 2131362066;
	public static final int cancel_action = 2131362075;
	/**
	 * Blank final assigned only in the static block, so it is not a constant expression and cannot
	 * label a switch case. Other classes also read it from this class at run time instead of
	 * having the value compiled into their own code.
	 */
	public static final int cancel_button;
	public static final int center = 2131362084;
	public static final int checkbox = 2131362094;
	public static final int checked = 2131362095;
	public static final int chronometer = 2131362096;
	/**
	 * This and the next two com_facebook names follow the same static-block rule. Their values
	 * (2131362113 to 2131362115) sit just below the two initialized ones, so the five com_facebook
	 * names hold five consecutive ints up to 2131362117.
	 */
	public static final int com_facebook_device_auth_instructions;
	public static final int com_facebook_fragment_container;
	public static final int com_facebook_login_fragment_progress_bar;
	public static final int com_facebook_smart_instructions_0 = 2131362116;
	public static final int com_facebook_smart_instructions_or = 2131362117;
	/**
	 * Blank final like cancel_button; it receives 2131362124 below, seven above the last
	 * com_facebook value.
	 */
	public static final int confirmation_code;
	public static final int content = 2131362130;
	public static final int contentPanel = 2131362131;
	public static final int custom = 2131362161;
	public static final int customPanel = 2131362162;
	public static final int decor_content_parent = 2131362181;
	public static final int default_activity_button = 2131362183;
	public static final int dialog_button = 2131362202;
	public static final int edit_query = 2131362231;
	public static final int end = 2131362248;
	public static final int end_padder = 2131362250;
	public static final int expand_activities_button = 2131362304;
	public static final int expanded_menu = 2131362305;
	public static final int forever = 2131362340;
	public static final int group_divider = 2131362372;
	public static final int home = 2131362385;
	public static final int icon = 2131362398;
	public static final int icon_group = 2131362401;
	public static final int image = 2131362406;
	public static final int info = 2131362419;
	public static final int inline = 2131362420;
	public static final int italic = 2131362426;
	public static final int left = 2131362549;
	public static final int line1 = 2131362556;
	public static final int line3 = 2131362557;
	public static final int listMode = 2131362560;
	public static final int list_item = 2131362563;
	public static final int media_actions = 2131362635;
	public static final int message = 2131362640;
	public static final int multiply = 2131362686;
	public static final int none = 2131362750;
	public static final int normal = 2131362751;
	public static final int notification_background = 2131362753;
	public static final int notification_main_column = 2131362754;
	public static final int notification_main_column_container = 2131362755;
	public static final int off = 2131362768;
	public static final int on = 2131362773;
	public static final int open_graph = 2131362779;
	public static final int page = 2131362788;
	public static final int parentPanel = 2131362793;
	/**
	 * Gets 2131362831 in the static block, one below progress_circular, so progress_bar,
	 * progress_circular and progress_horizontal hold three consecutive values even though only two
	 * of them are constants.
	 */
	public static final int progress_bar;
	public static final int progress_circular = 2131362832;
	public static final int progress_horizontal = 2131362833;
	public static final int radio = 2131362836;
	public static final int right = 2131362862;
	public static final int right_icon = 2131362864;
	public static final int right_side = 2131362865;
	public static final int screen = 2131362895;
	public static final int scrollIndicatorDown = 2131362897;
	public static final int scrollIndicatorUp = 2131362898;
	public static final int scrollView = 2131362899;
	public static final int search_badge = 2131362902;
	public static final int search_bar = 2131362903;
	public static final int search_button = 2131362905;
	public static final int search_close_btn = 2131362906;
	public static final int search_edit_frame = 2131362907;
	public static final int search_go_btn = 2131362908;
	public static final int search_mag_icon = 2131362909;
	public static final int search_plate = 2131362910;
	public static final int search_src_text = 2131362911;
	public static final int search_voice_btn = 2131362925;
	public static final int select_dialog_listview = 2131362933;
	public static final int shortcut = 2131362945;
	public static final int spacer = 2131362965;
	public static final int split_action_bar = 2131362972;
	public static final int src_atop = 2131362978;
	public static final int src_in = 2131362979;
	public static final int src_over = 2131362980;
	public static final int standard = 2131362981;
	public static final int start = 2131362982;
	public static final int status_bar_latest_event_content = 2131362992;
	public static final int submenuarrow = 2131362999;
	public static final int submit_area = 2131363000;
	public static final int tabMode = 2131363019;
	public static final int tag_accessibility_actions = 2131363022;
	public static final int tag_accessibility_clickable_spans = 2131363023;
	public static final int tag_accessibility_heading = 2131363024;
	public static final int tag_accessibility_pane_title = 2131363025;
	public static final int tag_screen_reader_focusable = 2131363029;
	public static final int tag_transition_group = 2131363031;
	public static final int tag_unhandled_key_event_manager = 2131363032;
	public static final int tag_unhandled_key_listeners = 2131363033;
	public static final int text = 2131363037;
	public static final int text2 = 2131363038;
	public static final int textSpacerNoButtons = 2131363040;
	public static final int textSpacerNoTitle = 2131363041;
	public static final int time = 2131363063;
	public static final int title = 2131363075;
	public static final int titleDividerNoCustom = 2131363076;
	public static final int title_template = 2131363077;
	public static final int top = 2131363083;
	public static final int topPanel = 2131363084;
	public static final int unchecked = 2131363325;
	public static final int uniform = 2131363326;
	public static final int unknown = 2131363327;
	public static final int up = 2131363329;
	/**
	 * Last declared field. The static block after it runs once, when the class is initialized,
	 * before any of the six blank finals can be read from outside.
	 */
	public static final int wrap_content = 2131363490;

	static {
		// Each blank final must be assigned here exactly once; the compiler rejects one that is
		// left unassigned or assigned twice.
		cancel_button = 2131362076;
		com_facebook_device_auth_instructions = 2131362113;
		com_facebook_fragment_container = 2131362114;
		com_facebook_login_fragment_progress_bar = 2131362115;
		confirmation_code = 2131362124;
		// Deleting a line in this block, or adding an initializer to one of these declarations
		// while keeping its line here, is a compile error. Moving the value into the declaration
		// and dropping the line makes that field a compile-time constant.
		progress_bar = 2131362831;
	}
}
