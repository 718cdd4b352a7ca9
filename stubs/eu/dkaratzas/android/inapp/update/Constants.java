// Stand-in for android-inapp-update's Constants (not on Maven Central).
package eu.dkaratzas.android.inapp.update;

public class Constants {

    public enum UpdateMode { FLEXIBLE, IMMEDIATE }
}
