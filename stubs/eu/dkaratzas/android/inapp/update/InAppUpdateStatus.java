// Stand-in for android-inapp-update's InAppUpdateStatus (not on Maven Central).
package eu.dkaratzas.android.inapp.update;

public class InAppUpdateStatus {

    private final boolean downloaded;

    InAppUpdateStatus(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return downloaded;
    }
}
