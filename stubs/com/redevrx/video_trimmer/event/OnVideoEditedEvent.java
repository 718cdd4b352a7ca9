// Stand-in for redevrx android_video_trimmer's OnVideoEditedEvent (not on Maven Central).
package com.redevrx.video_trimmer.event;

import android.net.Uri;

public interface OnVideoEditedEvent {
    void getResult(Uri uri);

    void onError(String message);

    void onProgress(int percentage);
}
