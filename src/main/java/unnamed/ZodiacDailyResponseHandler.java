/*
 * Serves as both the success listener and the error listener of a string request, and turns each
 * outcome into one call on the callback: the text under "data" on success, or onGetZodiacFail
 * otherwise.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Hands the reading text in the server's answer to the callback.
 */
public class ZodiacDailyResponseHandler implements Response.Listener<String>, Response.ErrorListener {

    public interface ZodiacDailyCallback {
        void onGetZodiacSuccess(String content);

        void onGetZodiacFail();
    }

    private final Activity mActivity;
    private final ZodiacDailyCallback mCallback;

    public ZodiacDailyResponseHandler(Activity activity, ZodiacDailyCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public void onResponse(String response) {
        String content;
        // Any parse failure, such as a body that is not a JSON object or one without "data",
        // becomes null so that it takes the fail branch below.
        try {
            content = new JSONObject(response).getString("data");
        } catch (Exception e) {
            content = null;
        }
        if (content == null || content.isEmpty()) {
            mCallback.onGetZodiacFail();
        } else {
            mCallback.onGetZodiacSuccess(content);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mCallback.onGetZodiacFail();
    }
}
