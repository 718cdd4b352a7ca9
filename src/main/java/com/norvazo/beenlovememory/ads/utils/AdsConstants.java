/*
 * Names the database node from which AdsOnlineUtils reads the ad configuration.
 */
package com.norvazo.beenlovememory.ads.utils;

public class AdsConstants {

    /*-- FirebaseGlobalKey --*/
    public static String ADS = "ADS";

}
