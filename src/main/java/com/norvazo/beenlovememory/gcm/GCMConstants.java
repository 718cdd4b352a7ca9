/*
 * Integer codes 1 through 8, one for each kind of push message. All values are distinct, so a
 * switch over them has no overlapping cases.
 */
package com.norvazo.beenlovememory.gcm;

public class GCMConstants {

    public static final int GMC_MSG_MAIN = 1;
    public static final int GMC_MSG_LOVE_CLOCK = 2;
    public static final int GMC_MSG_LOVE_STORY = 3;
    public static final int GMC_MSG_LOVE_SMS = 4;
    public static final int GMC_MSG_LOCK_SCREEN = 5;
    public static final int GMC_MSG_FAN_PAGE = 6;
    public static final int GCM_MSG_OPEN_LINK = 7;
    public static final int GCM_MSG_SHOPPING = 8;
}
