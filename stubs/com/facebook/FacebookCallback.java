// Stand-in for the Facebook SDK's FacebookCallback (facebook-core not in this build).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
