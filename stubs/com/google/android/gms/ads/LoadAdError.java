// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): a failed ad load.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** No ad ever fills here: the failure reaches the caller later on the main thread, as from the SDK. */
    public static void postNoFill(Consumer<LoadAdError> callback) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}
