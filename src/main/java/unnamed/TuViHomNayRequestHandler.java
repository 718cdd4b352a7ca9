package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Hands the reading text in the server's answer to the callback.
 */
public class TuViHomNayRequestHandler implements Response.Listener<String>, Response.ErrorListener {

    public interface Callback {
        void onGetTuViHomNaySuccess(String content);

        void onGetTuViHomNayFail();
    }

    private final Activity mActivity;
    private final Callback mCallback;

    public TuViHomNayRequestHandler(Activity activity, Callback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public void onResponse(String response) {
        String content;
        try {
            content = new JSONObject(response).getString("data");
        } catch (Exception e) {
            content = null;
        }
        if (content == null || content.isEmpty()) {
            mCallback.onGetTuViHomNayFail();
        } else {
            mCallback.onGetTuViHomNaySuccess(content);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mCallback.onGetTuViHomNayFail();
    }
}
