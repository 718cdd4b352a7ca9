// Stand-in for PRDownloader's OnStartOrResumeListener (not on Maven Central).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
