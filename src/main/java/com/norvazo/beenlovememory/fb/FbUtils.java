/*
 * Wraps the Facebook SDK so an Activity can share a link or a photo and hear back through
 * IOnShareFBListener. The constructor initialises the SDK and creates the CallbackManager and
 * ShareDialog. Each share call first starts a login asking for publish permission, then registers
 * a login callback. A successful login opens the share dialog for links, or posts the photo
 * through ShareApi. The host Activity must pass its onActivityResult to this object, or none of
 * the login callbacks fire.
 */
package com.norvazo.beenlovememory.fb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

public class FbUtils {
    private Activity context;
    /**
     * May be null; every callback checks it before use.
     */
    private IOnShareFBListener listener;

    private ShareDialog shareDialog;
    /**
     * Receives the login results forwarded from onActivityResult; created once per instance and
     * reused by both share paths.
     */
    private CallbackManager callbackManager;
    private LoginManager manager;

    public interface IOnShareFBListener {
        void onShareFBSuccess();

        void onShareFBError();

        void onShareFBCancle();
    }

    /**
     * Runs before the ShareDialog is built in the constructor, because the dialog needs an
     * initialised SDK.
     */
    private void facebookSDKInitialize() {

        FacebookSdk.sdkInitialize(context);

        callbackManager = CallbackManager.Factory.create();

    }

    public FbUtils(Activity context, IOnShareFBListener listener) {
        this.context = context;
        this.listener = listener;
        facebookSDKInitialize();
        shareDialog = new ShareDialog(context);
    }

    /**
     * The host Activity must call this from its own onActivityResult; the null check covers a call
     * made before initialisation.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * imageUrl and title are taken in, but only link, descriptions and tag reach the shared
     * content.
     */
    public void shareLinkFb(final String imageUrl, final String link, final String title, final String descriptions, final String tag) {
        List<String> permissionNeeds = Arrays.asList("publish_actions");

        manager = LoginManager.getInstance();

        manager.logInWithPublishPermissions(context, permissionNeeds);

        // Registered after the login call. This order works because the login result only arrives
        // later, through onActivityResult.
        manager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // If the dialog cannot show link content, nothing is shared and no listener method
                // runs. A successful login on this path never calls onShareFBSuccess.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    dialogShareLinkFb(imageUrl, link, title, descriptions, tag);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onShareFBCancle();
                }
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                if (listener != null) {
                    listener.onShareFBError();
                }
                System.out.println("onError");
            }
        });
    }

    private void dialogShareLinkFb(String imageUrl, String link, String title, String descriptions, String tag) {
        // The descriptions text becomes the quote, and the tag gets a leading hash. For example,
        // tag "love" becomes "#love", and a null tag gives "#null" through String.format.
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setQuote(descriptions)
                .setContentUrl(Uri.parse(link))
                .setShareHashtag(new ShareHashtag.Builder()
                        .setHashtag(String.format("#%s", tag))
                        .build())
                .build();

        shareDialog.show(linkContent);
    }


    public void sharePhotoFacebook(final Bitmap bitmap, final String caption) {
        List<String> permissionNeeds = Arrays.asList("publish_actions");

        manager = LoginManager.getInstance();

        manager.logInWithPublishPermissions(context, permissionNeeds);

        manager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // This is the same dialog check as the link path. When it fails, the photo is not
                // posted and the listener hears nothing.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    actionSharePhotoFB(bitmap, caption);
                    // Success is reported right after the share call is issued, without waiting
                    // for any share result.
                    if (listener != null) {
                        listener.onShareFBSuccess();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onShareFBCancle();
                }
                System.out.println("onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                if (listener != null) {
                    listener.onShareFBError();
                }
                System.out.println("onError");
            }
        });

    }

    /**
     * Posts through the Graph API with the logged-in user's token and shows no UI. The null
     * callback means the outcome of the post is not observed here.
     */
    private void actionSharePhotoFB(Bitmap bitmap, String caption) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .setCaption(caption)
                .build();

        ShareApi.share(new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build(), null);
    }
}
