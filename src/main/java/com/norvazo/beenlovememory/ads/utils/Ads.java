package com.norvazo.beenlovememory.ads.utils;

/**
 * The ADS node of the database. Nothing reads its fields yet.
 */
public class Ads {

    public Ads() {
    }
}
