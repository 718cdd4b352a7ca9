// Stand-in for the Facebook SDK's LoginManager: sign-in is a plain stand-in here, so a login request is always cancelled.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;
    private FacebookCallback<LoginResult> callback;
    private boolean pending;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        pending = true;
        answer();
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
        answer();
    }

    private void answer() {
        if (pending && callback != null) {
            pending = false;
            callback.onCancel();
        }
    }
}
