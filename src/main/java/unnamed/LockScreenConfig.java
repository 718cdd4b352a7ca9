/*
 * Plain mutable holder for lock-screen settings, exposed both as public fields and as
 * getter/setter pairs over them. Most colors are kept twice, as a hex string and as the ARGB int
 * that Color.parseColor gives for it. The no-argument constructor fills both halves of each pair,
 * while the font constructor leaves the ints at 0. The `_res` getters therefore treat 0 as unset
 * and return a default color in its place.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

public class LockScreenConfig {

    public String font;

    public boolean isLockScreen;

    public boolean isShowNoti;

    /**
     * These field initializers run before either constructor body, so the font constructor still
     * gets these values even though it assigns nothing but the font.
     */
    public int shape_avatar = 0;

    public int style_lock_screen = 1;

    public String shape_blm = "circle";

    public String one_touch_type = "heart";

    public boolean is_turn_on_one_touch = false;

    /**
     * Starts as an empty string rather than null under both constructors, so readers get "" when
     * no wallpaper is chosen.
     */
    public String wallpaper = "";

    public boolean isLiteMode = false;

    public String love_status = "";

    public String pattern;

    public String passcode_v2;

    /**
     * Starts as an empty list under both constructors; no setter exists, so callers add to this
     * list or replace the public field directly.
     */
    public ArrayList<String> photos = new ArrayList<>();

    public String wave_shape_2;

    public String ava_shape_boy_2;

    public String ava_shape_girl_2;

    public boolean isNotch = false;

    public String style;

    public String avatar_frame_male;

    public String avatar_frame_female;

    /**
     * Each color pair is independent after construction: setting the hex string does not update
     * its `_res` int, so callers that change one must set the other themselves.
     */
    public String heart_beat_color_hex;
    public int heart_beat_color_res;

    public String titleTopColor;
    public int titleTopColor_res;


    public String titleCenterColor;
    public int titleCenterColor_res;


    public String titleBottomColor;
    public int titleBottomColor_res;

    public String dplNameOneColor;
    public int dplNameOneColor_res;



    public String dplNameTwoColor;
    public int dplNameTwoColor_res;


    public String love_letter_color_hex;
    public int love_letter_color_res;


    public String age_boy_color_hex;
    public int age_boy_color_res;


    public String zodiac_boy_color_hex;
    public int zodiac_boy_color_res;


    public String age_girl_color_hex;
    public int age_girl_color_res;


    public String zodiac_girl_color_hex;
    public int zodiac_girl_color_res;



    public String themeColorValue;
    public int themeColor_res;

    public String loveStatusColor;
    public int loveStatusColor_res;
    public String love_letter_user_content;

    /**
     * Kept apart from themeColor_res; neither constructor assigns it, so it reads 0 until
     * setThemeColor is called.
     */
    public int themeColor;

    /**
     * Both security fields default to "" under either constructor, since only their initializers
     * set them.
     */
    public String security_passcode_question = "";

    public String security_passcode_answer = "";

    // Only this constructor fills in the shape, style and color defaults.
    public LockScreenConfig() {
        shape_avatar = 0;
        style_lock_screen = 1;
        shape_blm = "circle";
        one_touch_type = "heart";
        is_turn_on_one_touch = false;
        wallpaper = "";
        isLiteMode = false;
        photos = new ArrayList<>();
        wave_shape_2 = "wave_shape_circle";
        ava_shape_boy_2 = "wave_shape_circle";
        ava_shape_girl_2 = "wave_shape_circle";
        isNotch = false;
        style = "wave";
        // These hold the four-letter text "null", not a null reference, so a null check will not
        // find them unset.
        avatar_frame_female = "null";
        avatar_frame_male = "null";
        heart_beat_color_hex = "#ff4081";
        // Color.parseColor turns "#rrggbb" into an opaque ARGB int, for example "#ff4081" becomes
        // 0xFFFF4081; an unparsable string would throw IllegalArgumentException, which these fixed
        // literals avoid.
        heart_beat_color_res = Color.parseColor(heart_beat_color_hex);
        titleTopColor = "#ffffff";
        titleTopColor_res = Color.parseColor(titleTopColor);
        titleCenterColor = "#ffffff";
        titleCenterColor_res = Color.parseColor(titleCenterColor);
        titleBottomColor = "#ffffff";
        titleBottomColor_res = Color.parseColor(titleBottomColor);
        dplNameOneColor = "#ffffff";
        dplNameOneColor_res = Color.parseColor(dplNameOneColor);
        dplNameTwoColor = "#ffffff";
        dplNameTwoColor_res = Color.parseColor(dplNameTwoColor);
        love_letter_color_hex = "#ffffff";
        love_letter_color_res = Color.parseColor(love_letter_color_hex);
        age_boy_color_hex = "#aa00ff";
        age_boy_color_res = Color.parseColor(age_boy_color_hex);
        zodiac_boy_color_hex = "#ff4081";
        zodiac_boy_color_res = Color.parseColor(zodiac_boy_color_hex);
        age_girl_color_hex = "#aa00ff";
        age_girl_color_res = Color.parseColor(age_girl_color_hex);
        zodiac_girl_color_hex = "#ff4081";
        zodiac_girl_color_res = Color.parseColor(zodiac_girl_color_hex);
        themeColorValue = "#FF4081";
        themeColor_res = Color.parseColor(themeColorValue);
        loveStatusColor = "#ffffff";
        loveStatusColor_res = Color.parseColor(loveStatusColor);
        love_letter_user_content = "";
        // These four fields are declared at the end of the class, but Java allows assignment here
        // regardless of where a field is declared.
        adFree = false;
        app_ads_package = "";
        gender_one = 1;
        gender_two = 0;
    }

    /**
     * With this constructor every color string is null and every `_res` int is 0, so only the
     * `_res` getters' fallbacks give usable colors.
     */
    public LockScreenConfig(String font) {
        this.font = font;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getLove_status() {
        return love_status;
    }

    public void setLove_status(String love_status) {
        this.love_status = love_status;
    }

    public boolean isLockScreen() {
        return isLockScreen;
    }

    /**
     * Writes the same field as setLockScreen below; either name can be used.
     */
    public void setIsLockScreen(boolean lockScreen) {
        isLockScreen = lockScreen;
    }

    public int getShape_avatar() {
        return shape_avatar;
    }

    public void setShape_avatar(int shape_avatar) {
        this.shape_avatar = shape_avatar;
    }

    public int getStyle_lock_screen() {
        return style_lock_screen;
    }

    public void setStyle_lock_screen(int style_lock_screen) {
        this.style_lock_screen = style_lock_screen;
    }

    public String getDplNameOneColor() {
        return dplNameOneColor;
    }

    public void setDplNameOneColor(String dplNameOneColor) {
        this.dplNameOneColor = dplNameOneColor;
    }

    public int getDplNameOneColor_res() {
        // An int of 0 is read as unset and replaced by opaque white, for example after the font
        // constructor this returns 0xFFFFFFFF (-1). A real color of 0, fully transparent black,
        // cannot be stored, because it always comes back as white.
        return dplNameOneColor_res == 0 ? Color.parseColor("#ffffff") :dplNameOneColor_res;
    }

    public void setDplNameOneColor_res(int dplNameOneColor_res) {
        this.dplNameOneColor_res = dplNameOneColor_res;
    }

    public String getDplNameTwoColor() {
        return dplNameTwoColor;
    }

    public void setDplNameTwoColor(String dplNameTwoColor) {
        this.dplNameTwoColor = dplNameTwoColor;
    }

    public int getDplNameTwoColor_res() {
        return dplNameTwoColor_res == 0 ? Color.parseColor("#ffffff") :dplNameTwoColor_res;
    }

    public void setDplNameTwoColor_res(int dplNameTwoColor_res) {
        this.dplNameTwoColor_res = dplNameTwoColor_res;
    }

    public String getTitleTopColor() {
        return titleTopColor;
    }

    public void setTitleTopColor(String titleTopColor) {
        this.titleTopColor = titleTopColor;
    }

    public int getTitleTopColor_res() {
        return titleTopColor_res == 0 ? Color.parseColor("#ffffff") :titleTopColor_res;
    }

    public void setTitleTopColor_res(int titleTopColor_res) {
        this.titleTopColor_res = titleTopColor_res;
    }

    public String getTitleCenterColor() {
        return titleCenterColor;
    }

    public void setTitleCenterColor(String titleCenterColor) {
        this.titleCenterColor = titleCenterColor;
    }

    public int getTitleCenterColor_res() {
        return titleCenterColor_res == 0 ? Color.parseColor("#ffffff") :titleCenterColor_res;
    }

    public void setTitleCenterColor_res(int titleCenterColor_res) {
        this.titleCenterColor_res = titleCenterColor_res;
    }

    public String getTitleBottomColor() {
        return titleBottomColor;
    }

    public void setTitleBottomColor(String titleBottomColor) {
        this.titleBottomColor = titleBottomColor;
    }

    public int getTitleBottomColor_res() {
        return titleBottomColor_res == 0 ? Color.parseColor("#ffffff") :titleBottomColor_res;
    }

    public void setTitleBottomColor_res(int titleBottomColor_res) {
        this.titleBottomColor_res = titleBottomColor_res;
    }

    public String getThemeColorValue() {
        return themeColorValue;
    }

    public void setThemeColorValue(String themeColorValue) {
        this.themeColorValue = themeColorValue;
    }

    public int getThemeColor_res() {
        // Unlike the other `_res` getters, the fallback here is the pink 0xFFFF4081 rather than
        // white.
        return  themeColor_res == 0 ? Color.parseColor("#ff4081") : themeColor_res;
    }

    public void setThemeColor_res(int themeColor_res) {
        this.themeColor_res = themeColor_res;
    }

    public String getLoveStatusColor() {
        return loveStatusColor;
    }

    public void setLoveStatusColor(String loveStatusColor) {
        this.loveStatusColor = loveStatusColor;
    }

    public int getLoveStatusColor_res() {
        // Same zero-means-unset rule as the other `_res` getters, falling back to opaque white.
        return loveStatusColor_res == 0 ? Color.parseColor("#ffffff") : loveStatusColor_res;
    }

    public void setLoveStatusColor_res(int loveStatusColor_res) {
        this.loveStatusColor_res = loveStatusColor_res;
    }

    public String getShape_blm() {
        return shape_blm;
    }

    public void setShape_blm(String shape_blm) {
        this.shape_blm = shape_blm;
    }

    public String getOne_touch_type() {
        return one_touch_type;
    }

    public void setOne_touch_type(String one_touch_type) {
        this.one_touch_type = one_touch_type;
    }

    public boolean isIs_turn_on_one_touch() {
        return is_turn_on_one_touch;
    }

    public void setIs_turn_on_one_touch(boolean is_turn_on_one_touch) {
        this.is_turn_on_one_touch = is_turn_on_one_touch;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    /**
     * Same effect as setIsLockScreen; both names write isLockScreen.
     */
    public void setLockScreen(boolean lockScreen) {
        isLockScreen = lockScreen;
    }

    public boolean isLiteMode() {
        return isLiteMode;
    }

    public void setLiteMode(boolean liteMode) {
        isLiteMode = liteMode;
    }

    public String getWave_shape_2() {
        return wave_shape_2;
    }

    public void setWave_shape_2(String wave_shape_2) {
        this.wave_shape_2 = wave_shape_2;
    }

    public boolean isShowNoti() {
        return isShowNoti;
    }

    /**
     * setIsShowNoti and setShowNoti both write isShowNoti.
     */
    public void setIsShowNoti(boolean showNoti) {
        isShowNoti = showNoti;
    }

    public void setShowNoti(boolean showNoti) {
        isShowNoti = showNoti;
    }

    public String getAva_shape_boy_2() {
        return ava_shape_boy_2;
    }

    public void setAva_shape_boy_2(String ava_shape_boy_2) {
        this.ava_shape_boy_2 = ava_shape_boy_2;
    }

    public String getAva_shape_girl_2() {
        return ava_shape_girl_2;
    }

    public void setAva_shape_girl_2(String ava_shape_girl_2) {
        this.ava_shape_girl_2 = ava_shape_girl_2;
    }

    public int getThemeColor() {
        // Returns the raw field with no fallback, so 0 comes back as 0 here, unlike
        // getThemeColor_res.
        return themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Assigned only by the no-argument constructor (false, "", 1 and 0); under the font
     * constructor they keep Java defaults, so app_ads_package is null.
     */
    public boolean adFree;
    public String app_ads_package;
    public int gender_one;
    public int gender_two;
}
