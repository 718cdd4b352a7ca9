// Stand-in for the Facebook SDK's ShareDialog: without the Facebook app a link goes out through the system share sheet.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Activity activity;
    private final Fragment fragment;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public ShareDialog(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.isAssignableFrom(contentType);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        if (!(content instanceof ShareLinkContent) || ((ShareLinkContent) content).contentUrl == null) {
            if (callback != null) {
                callback.onError(new com.facebook.FacebookException("Only links can be shared"));
            }
            return;
        }
        ShareLinkContent link = (ShareLinkContent) content;
        String text = link.contentUrl.toString();
        if (link.hashtag != null && link.hashtag.getHashtag() != null) {
            text = text + " " + link.hashtag.getHashtag();
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text);
        if (link.title != null) {
            send.putExtra(Intent.EXTRA_SUBJECT, link.title);
        }
        Intent chooser = Intent.createChooser(send, null);
        if (fragment != null) {
            fragment.startActivity(chooser);
        } else {
            activity.startActivity(chooser);
        }
    }
}
