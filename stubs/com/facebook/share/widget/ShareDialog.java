// Stand-in for the Facebook SDK's ShareDialog (facebook-share not in this build): photo shares need the Facebook app, so show() hands the request to it and reports an error when it is not installed.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private static final int REQUEST_CODE = 0xface;
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("postId")));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void show(SharePhotoContent content) {
        if (content.getPhotos().isEmpty() || content.getPhotos().get(0).getBitmap() == null) {
            error("No photo to share");
            return;
        }
        if (activity.getPackageManager().getLaunchIntentForPackage(FACEBOOK_PACKAGE) == null) {
            error("Facebook app is not installed");
            return;
        }
        try {
            SharePhoto photo = content.getPhotos().get(0);
            String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), photo.getBitmap(), "share", null);
            Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").setPackage(FACEBOOK_PACKAGE)
                    .putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
            if (content.getShareHashtag() != null) {
                intent.putExtra(Intent.EXTRA_TEXT, content.getShareHashtag().getHashtag());
            }
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            error(String.valueOf(e.getMessage()));
        }
    }

    private void error(String message) {
        if (callback != null) {
            callback.onError(new FacebookException(message));
        }
    }
}
