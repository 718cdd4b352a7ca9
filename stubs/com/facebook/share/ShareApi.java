// Stand-in for the Facebook SDK's ShareApi: posting needs a signed-in user, which the stand-in login never gives.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.SharePhotoContent;

public final class ShareApi {

    public static void share(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
        if (callback != null) {
            callback.onError(new FacebookException("No signed-in Facebook user"));
        }
    }
}
