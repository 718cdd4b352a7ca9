/*
 * Volley callback pair for the tab-list request, parsing the body with Gson into TabListResponse
 * and passing its data list or a failure to the listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ListTabCallback implements Response.Listener<String>, Response.ErrorListener {

    public interface Listener {
        void onGetListTabSuccess(ArrayList<TabListResponse.TabItem> responses);

        void onGetListTabFail();
    }

    private final Context mContext;
    private final Listener mListener;

    public ListTabCallback(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        TabListResponse tabs;
        try {
            tabs = new Gson().fromJson(response, TabListResponse.class);
        } catch (Exception e) {
            tabs = null;
        }
        // Malformed JSON, a null parse or absent data are treated like a network error; an empty
        // tab list is still delivered as success.
        if (tabs == null || tabs.data == null) {
            mListener.onGetListTabFail();
        } else {
            mListener.onGetListTabSuccess(tabs.data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mListener.onGetListTabFail();
    }
}
