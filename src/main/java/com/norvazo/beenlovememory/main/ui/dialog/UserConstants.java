/*
 * Holds two mutable static Strings, which stay null until some code assigns them.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

public class UserConstants {
    public static String CHANGE_AVATAR;
    public static String CHANGE_NICKNAME;
}
