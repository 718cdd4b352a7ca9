/*
 * Integer codes for screen on, screen off and date changed. These fields are not final.
 */
package com.norvazo.beenlovememory.lockscreen.service;

public class Constants {
    public static int SCREEN_ON = 1;
    public static int SCREEN_OFF = 0;
    public static int DATE_CHANGED = 2;
}
