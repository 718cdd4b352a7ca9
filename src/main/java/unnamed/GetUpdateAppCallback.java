/*
 * Volley callback pair for the update request: the body is parsed by Gson into VersionConfig, and
 * the listener receives its data or one failure call.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class GetUpdateAppCallback implements Response.Listener<String>, Response.ErrorListener {

    public interface Listener {
        void onGetUpdateAppSuccess(VersionConfig.Platforms platforms);

        void onGetUpdateAppFail();
    }

    private final Context mContext;
    private final Listener mListener;

    public GetUpdateAppCallback(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        VersionConfig config;
        try {
            config = new Gson().fromJson(response, VersionConfig.class);
        } catch (Exception e) {
            config = null;
        }
        // Malformed JSON, a null parse or missing data all end in onGetUpdateAppFail, so the
        // success callback never receives a null Platforms.
        if (config == null || config.data == null) {
            mListener.onGetUpdateAppFail();
        } else {
            mListener.onGetUpdateAppSuccess(config.data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mListener.onGetUpdateAppFail();
    }
}
