/*
 * Turns the app-list answer into a callback: a parsed list with data goes to onGetListAppSuccess,
 * while a network error, unparsable text or a body without data goes to onGetListAppFail.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AppAdsLoader implements Response.Listener<String>, Response.ErrorListener {

    public interface AppAdsCallback {
        void onGetListAppSuccess(ArrayList<AppAdsModel.AppAd> listApp);

        void onGetListAppFail();
    }

    private final Activity mActivity;
    private final AppAdsCallback mCallback;

    public AppAdsLoader(Activity activity, AppAdsCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    @Override
    public void onResponse(String response) {
        AppAdsModel list;
        try {
            // Malformed JSON throws from Gson; catching it makes a bad body count as a failure
            // instead of an exception in the response delivery.
            list = new Gson().fromJson(response, AppAdsModel.class);
        } catch (Exception e) {
            list = null;
        }
        if (list == null || list.data == null) {
            mCallback.onGetListAppFail();
        } else {
            mCallback.onGetListAppSuccess(list.data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mCallback.onGetListAppFail();
    }
}
