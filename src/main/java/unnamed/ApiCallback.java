/*
 * Routes the outcome of an ApiResponse request to subclass hooks. Transport failures go through
 * onFailure, which separates timeouts and lost connectivity from other errors. Replies go through
 * onResponse, which splits them first by HTTP success and then by the body's own error code. Once
 * requestCancelCallback has set the cancel flag, every callback path returns without acting. The
 * static helpers repeat the same checks for callers that are not subclasses, returning a flag or a
 * code instead of calling hooks.
 */
package unnamed;

import android.content.Context;

import java.net.SocketTimeoutException;

public abstract class ApiCallback implements Callback<ApiResponse> {
    /**
     * Passed as the second argument of onNetworkError: 1 for a timeout, 2 when no connection is
     * found.
     */
    public static final int ERROR_NETWORK_NOT_AVAILABLE = 2;
    public static final int ERROR_NETWORK_TIMEOUT = 1;
    private static final String TAG = "x";
    private boolean mCancel = false;

    /**
     * Returns true when the failure counts as reported: either a timeout with z set and a non-null
     * context, or no connection according to NetworkUtils. Returns false only when the network
     * check passes, which leaves the caller to handle th. With no connection and a null context it
     * still returns true but shows nothing.
     */
    public static boolean handleFailue(Throwable th, boolean z, final Context context) {
        if (Logger2.isDebug()) {
            th.printStackTrace();
        }
        if (z && (th instanceof SocketTimeoutException) && context != null) {
            ToastUtils.showSimpleToast(context, "Request Timeout.");
            return true;
        } else if (NetworkUtils.checkNetwork(context)) {
            return false;
        } else {
            if (context != null) {
                ToastUtils.showSimpleToast(context, "No internet connection");
            }
            return true;
        }
    }

    /**
     * Yields -1 when the HTTP call itself failed, and otherwise the body's error code, for example
     * 200, which onResponse treats as success.
     */
    public static <T extends ApiResponse> int handleResponse(CallResponse<T> callResponse, String str) {
        if (!callResponse.isSuccessful()) {
            if (!StringUtils.isNullOrEmpty(str)) {
                Logger2.d(TAG, "Có lỗi xảy ra trong quá trình thực hiện yêu cầu:" + str);
            }
            return -1;
        }
        T t = callResponse.body();
        return t.getError().getCode();
    }

    public abstract Context getContext();

    public abstract String getRequestName();

    public abstract void onError(int i, CallResponse<ApiResponse> callResponse);

    public abstract void onFail(Throwable th);

    public abstract void onSuccess(CallResponse<ApiResponse> callResponse);

    public abstract boolean shouldHandleNetworkTimeout();

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable th) {
        // After cancellation no hook runs, even for a failure that arrives late.
        if (this.mCancel) {
            return;
        }
        // The timeout branch needs all three checks. A timeout with shouldHandleNetworkTimeout
        // false falls through to the connectivity check and, if the network is up, reaches onFail.
        if (shouldHandleNetworkTimeout() && (th instanceof SocketTimeoutException) && getContext() != null) {
            onNetworkError("Request Timeout.", 1);
        } else if (!NetworkUtils.checkNetwork(getContext())) {
            if (getContext() == null) {
                return;
            }
            onNetworkError("No internet connection!", 2);
        } else {
            onFail(th);
        }
    }

    @Override
    public void onResponse(Call<ApiResponse> call, CallResponse<ApiResponse> callResponse) {
        if (this.mCancel) {
            return;
        }
        if (!callResponse.isSuccessful()) {
            if (!StringUtils.isNullOrEmpty(getRequestName())) {
                Logger2.d(TAG, "Có lỗi xảy ra trong quá trình thực hiện yêu cầu:" + getRequestName());
            }
            // HTTP-level failures pass the status code with a null response, so onError must
            // accept null.
            onError(callResponse.code(), null);
            return;
        }
        ApiResponse body = callResponse.body();

        int errorCode = body.getError().getCode();
        // Any exception thrown by onSuccess is printed and swallowed, and onError is not called
        // for it.
        if (errorCode == 200) {
            try {
                onSuccess(callResponse);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        onError(errorCode, callResponse);
    }

    /**
     * The default only shows str as a toast and ignores the int code, so subclasses override this
     * to act on the code.
     */
    public void onNetworkError(String str, int i) {
        if (this.mCancel) {
            return;
        }
        if (getContext() != null) {
            ToastUtils.showSimpleToast(getContext(), str);
        }
    }

    public void requestCancelCallback() {
        this.mCancel = true;
    }
}
