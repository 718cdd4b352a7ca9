/*
 * Holds named int constants as static finals; not_set alone is a blank final assigned in the
 * static block, so it is not a compile-time constant.
 */
package unnamed;

public abstract class StringRes {

	public static final int copy = 2131951784;
	
	public static final int expand_button_title = 2131952070;
	
	public static final int not_set;
	public static final int preference_copied = 2131952411;
	public static final int summary_collapsed_preference_list = 2131952562;

	public static final int v7_preference_off = 2131952818;
	public static final int v7_preference_on = 2131952819;

	static {
		not_set = 2131952383;
	}
}
