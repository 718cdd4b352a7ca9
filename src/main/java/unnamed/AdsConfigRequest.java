/*
 * A Volley callback pair that turns an ads-config response body into a Config and reports it to
 * one Callback. Each response ends in exactly one callback call, and success needs both a parse
 * and a non-null data field.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class AdsConfigRequest implements Response.Listener<String>, Response.ErrorListener {

    public interface Callback {
        void onGetAdsConfigSuccess(AdsConfigResponse.Config config);

        void onGetAdsConfigFail();
    }

    private final Context mContext;
    private final Callback mCallback;

    public AdsConfigRequest(Context context, Callback callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onResponse(String response) {
        AdsConfigResponse config;
        try {
            // Gson returns null for an empty body and throws on malformed JSON; both end in
            // onGetAdsConfigFail.
            config = new Gson().fromJson(response, AdsConfigResponse.class);
        } catch (Exception e) {
            config = null;
        }
        if (config == null || config.data == null) {
            mCallback.onGetAdsConfigFail();
        } else {
            mCallback.onGetAdsConfigSuccess(config.data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network and HTTP errors are reported the same way as unparsable responses.
        mCallback.onGetAdsConfigFail();
    }
}
