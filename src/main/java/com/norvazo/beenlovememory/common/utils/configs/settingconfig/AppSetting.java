/*
 * Holds the user's app settings: notification and lock-screen switches, theme colour, display-name
 * and title colours, font, pro flag and passcode. SettingConfigs turns the whole object into JSON
 * with Gson and back, so the field names are the stored keys; renaming a field loses that value
 * from settings already saved. Fields absent from the stored JSON keep Java defaults: false for
 * the flags, 0 for themeColor and null for the strings.
 */
package com.norvazo.beenlovememory.common.utils.configs.settingconfig;

public class AppSetting {

    private boolean isShowNoti;
    /**
     * Integer colour kept alongside the string themeColorValue; the two are set independently and
     * nothing here keeps them in step.
     */
    private int themeColor;
    private String themeColorValue;
    private String dplNameOneColor;

    private String dplNameTwoColor;
    private String titleTopColor;
    private String titleCenterColor;
    private String titleBottomColor;

    private boolean isLockScreen;
    private String font;
    /**
     * Read by AdmobAds before every ad action, where true suppresses ads; stays false unless set
     * by the two longest constructors or a setter.
     */
    private boolean isProVersion;
    /**
     * Set only by the longest constructor and setPasscode; null otherwise.
     */
    private String passcode;

    /**
     * Leaves isProVersion false and passcode null, so saving a setting built this way records the
     * app as not pro.
     */
    public AppSetting(boolean isShowNoti, int themeColor, String themeColorValue, String dplNameOneColor, String dplNameTwoColor, String titleTopColor, String titleCenterColor, String titleBottomColor, boolean isLockScreen, String font) {
        this.isShowNoti = isShowNoti;
        this.themeColor = themeColor;
        this.themeColorValue = themeColorValue;
        this.dplNameOneColor = dplNameOneColor;
        this.dplNameTwoColor = dplNameTwoColor;
        this.titleTopColor = titleTopColor;
        this.titleCenterColor = titleCenterColor;
        this.titleBottomColor = titleBottomColor;
        this.isLockScreen = isLockScreen;
        this.font = font;
    }

    /**
     * Produces an all-default setting; SettingConfigs.getSetting returns one of these when nothing
     * is stored, and Gson can use it to build objects while reading JSON.
     */
    public AppSetting() {

    }

    /**
     * Same as the first constructor plus the pro flag; passcode stays null.
     */
    public AppSetting(boolean isShowNoti, int themeColor, String themeColorValue, String dplNameOneColor, String dplNameTwoColor, String titleTopColor, String titleCenterColor, String titleBottomColor, boolean isLockScreen, String font, boolean isProVersion) {
        this.isShowNoti = isShowNoti;
        this.themeColor = themeColor;
        this.themeColorValue = themeColorValue;
        this.dplNameOneColor = dplNameOneColor;
        this.dplNameTwoColor = dplNameTwoColor;
        this.titleTopColor = titleTopColor;
        this.titleCenterColor = titleCenterColor;
        this.titleBottomColor = titleBottomColor;
        this.isLockScreen = isLockScreen;
        this.font = font;
        this.isProVersion = isProVersion;
    }

    public AppSetting(boolean isShowNoti, int themeColor, String themeColorValue, String dplNameOneColor, String dplNameTwoColor, String titleTopColor, String titleCenterColor, String titleBottomColor, boolean isLockScreen, String font, boolean isProVersion, String passcode) {
        this.isShowNoti = isShowNoti;
        this.themeColor = themeColor;
        this.themeColorValue = themeColorValue;
        this.dplNameOneColor = dplNameOneColor;
        this.dplNameTwoColor = dplNameTwoColor;
        this.titleTopColor = titleTopColor;
        this.titleCenterColor = titleCenterColor;
        this.titleBottomColor = titleBottomColor;
        this.isLockScreen = isLockScreen;
        this.font = font;
        this.isProVersion = isProVersion;
        this.passcode = passcode;
    }

    public boolean isProVersion() {
        return isProVersion;
    }

    /**
     * Writes the same field as setProVersion; either name has the same effect.
     */
    public void setIsProVersion(boolean isProVersion) {
        this.isProVersion = isProVersion;
    }

    /**
     * Sets only the font; every flag is false, themeColor is 0 and the other strings are null.
     */
    public AppSetting(String font) {
        this.font = font;
    }

    public String getThemeColorValue() {
        return themeColorValue;
    }

    public void setThemeColorValue(String themeColorValue) {
        this.themeColorValue = themeColorValue;
    }

    public String getTitleCenterColor() {
        return titleCenterColor;
    }

    public void setTitleCenterColor(String titleCenterColor) {
        this.titleCenterColor = titleCenterColor;
    }

    public boolean isShowNoti() {
        return isShowNoti;
    }

    /**
     * Same effect as setShowNoti.
     */
    public void setIsShowNoti(boolean isShowNoti) {
        this.isShowNoti = isShowNoti;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public String getDplNameOneColor() {
        return dplNameOneColor;
    }

    public void setDplNameOneColor(String dplNameOneColor) {
        this.dplNameOneColor = dplNameOneColor;
    }

    public String getDplNameTwoColor() {
        return dplNameTwoColor;
    }

    public void setDplNameTwoColor(String dplNameTwoColor) {
        this.dplNameTwoColor = dplNameTwoColor;
    }

    public String getTitleTopColor() {
        return titleTopColor;
    }

    public void setTitleTopColor(String titleTopColor) {
        this.titleTopColor = titleTopColor;
    }

    public String getTitleBottomColor() {
        return titleBottomColor;
    }

    public void setTitleBottomColor(String titleBottomColor) {
        this.titleBottomColor = titleBottomColor;
    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    /**
     * Same effect as setLockScreen.
     */
    public void setIsLockScreen(boolean isLockScreen) {
        this.isLockScreen = isLockScreen;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setShowNoti(boolean showNoti) {
        isShowNoti = showNoti;
    }

    public void setLockScreen(boolean lockScreen) {
        isLockScreen = lockScreen;
    }

    public void setProVersion(boolean proVersion) {
        isProVersion = proVersion;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }
}
