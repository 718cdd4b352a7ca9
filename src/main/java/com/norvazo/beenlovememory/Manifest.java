/*
 * Holds the app's custom permission name as a string constant.
 */
package com.norvazo.beenlovememory;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.norvazo.beenlovememory.permission.C2D_MESSAGE";
    }
}
