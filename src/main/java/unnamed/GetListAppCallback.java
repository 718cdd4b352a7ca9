/*
 * Volley callback pair for the app-list request: the body is parsed by Gson into ListAppResponse,
 * and the listener gets its data list or a single failure call.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

public class GetListAppCallback implements Response.Listener<String>, Response.ErrorListener {

    public interface Listener {
        void onGetListAppSuccess(ArrayList<ListAppResponse.AppItem> list);

        void onGetListAppFail();
    }

    private final Context mContext;
    private final Listener mListener;

    public GetListAppCallback(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        ListAppResponse list;
        try {
            list = new Gson().fromJson(response, ListAppResponse.class);
        } catch (Exception e) {
            list = null;
        }
        // A parse exception, a null result or a missing data list is reported as failure, the same
        // as a Volley error; an empty list still counts as success.
        if (list == null || list.data == null) {
            mListener.onGetListAppFail();
        } else {
            mListener.onGetListAppSuccess(list.data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mListener.onGetListAppFail();
    }
}
