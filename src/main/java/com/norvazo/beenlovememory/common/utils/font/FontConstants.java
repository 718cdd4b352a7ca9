/*
 * Names the app's fonts as string keys and collects all thirteen into fonts, each once. The array
 * keeps the first three in front and puts the rest in alphabetical order.
 */
package com.norvazo.beenlovememory.common.utils.font;

public class FontConstants {
    public static String BaseFiolexGirl = "BaseFiolexGirl";
    public static String BaseFutara = "BaseFutara";
    public static String Roboto = "Roboto";
    public static String Valentine = "Valentine";
    public static String Aristonne = "Aristonne";
    public static String BeautifulEveryTime = "BeautifulEveryTime";
    public static String SofiaBold = "SofiaBold";
    public static String Kaileen_Bold = "Kaileen_Bold";
    public static String ZemkeHand = "ZemkeHand";
    public static String RixLoveFool = "RixLoveFool";
    public static String Kingthings_Petrock = "Kingthings_Petrock";
    public static String ComicSans = "ComicSans";
    public static String HeraBig = "HeraBig";

    /**
     * The fields are not final, but the array copies their values once when the class loads, so
     * reassigning a field later leaves the array unchanged.
     */
    public static String[] fonts = {BaseFiolexGirl, BaseFutara, Roboto, Aristonne, BeautifulEveryTime,
                                    ComicSans, HeraBig, Kaileen_Bold, Kingthings_Petrock,
                                    RixLoveFool, SofiaBold, Valentine, ZemkeHand};

}
