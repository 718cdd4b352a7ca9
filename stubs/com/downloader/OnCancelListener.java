// Stand-in for PRDownloader's OnCancelListener (not on Maven Central).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
