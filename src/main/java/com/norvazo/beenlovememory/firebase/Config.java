/*
 * Holds the base URL of the remote database as a constant string.
 */
package com.norvazo.beenlovememory.firebase;

public class Config {

    public static final String FIREBASE_URL = "https://app-database.example/";
}
