// Stand-in for PRDownloader's OnPauseListener (not on Maven Central).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
