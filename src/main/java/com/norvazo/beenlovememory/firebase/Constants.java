/*
 * Database node keys, where PREMIUM is the root that FireBaseUtils uses for activation records
 * keyed by code.
 */
package com.norvazo.beenlovememory.firebase;

public class Constants {
    public static final String PREMIUM = "PREMIUM";

    //gift
    public static final String GIFT = "Gift";

    public static final String DATA = "Data";
}
