/*
 * Sends every call as a Volley request on one shared queue; each handler implements both listener
 * interfaces, so a single object hears either the answer text or the error. GETs are BASE_URL plus
 * a path, and the one POST sends a backup as JSON.
 */
package unnamed;

import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;

/**
 * Client of the app's own server: version info, promoted apps, ads config, daily readings and
 * backups. Answers come back on the main thread through the handler given to each call.
 */
public class BackupManager {
    public static final String BASE_URL = "http://203.0.113.10:3000/v1/";

    private static BackupManager sInstance;
    /**
     * NoCache means every call goes to the network, and the HurlStack passes each URL through
     * ServerConfig.rewrite before connecting.
     */
    private final RequestQueue mQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack(ServerConfig::rewrite)));

    private BackupManager() {
        // A queue built by hand dispatches nothing until it is started.
        mQueue.start();
    }

    public static synchronized BackupManager instance() {
        if (sInstance == null) {
            sInstance = new BackupManager();
        }
        return sInstance;
    }

    private void get(String path, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        mQueue.add(new StringRequest(Request.Method.GET, BASE_URL + path, listener, errorListener));
    }

    public void getUpdateApp(GetUpdateAppCallback callback) {
        get("app/version", callback, callback);
    }

    public void getListApp(GetListAppCallback callback) {
        get("app/list", callback, callback);
    }

    public void getListApp(AppAdsLoader loader) {
        get("app/list", loader, loader);
    }

    public void getListTabs(ListTabCallback callback) {
        get("app/tabs", callback, callback);
    }

    public void getAdsConfig(AdsConfigRequest request) {
        get("ads/config", request, request);
    }

    /**
     * Uri.encode escapes the id, so characters such as &, / or spaces stay inside the query value
     * instead of breaking the URL.
     */
    public void getZodiacDaily(String id, ZodiacDailyResponseHandler handler) {
        get("zodiac/daily?id=" + Uri.encode(id), handler, handler);
    }

    public void getTuViHomNay(String id, TuViHomNayRequestHandler handler) {
        get("tuvi/today?id=" + Uri.encode(id), handler, handler);
    }

    public void getBackup(String userId, GetBackupTask task) {
        get("backup/" + Uri.encode(userId), task, task);
    }

    public void backup(BackupModel.BackupData data, BackupTask task) {
        // The body is serialised once at call time, so later edits to data don't change what is
        // sent, and retries send the same bytes.
        final byte[] body = new Gson().toJson(data).getBytes(StandardCharsets.UTF_8);
        mQueue.add(new StringRequest(Request.Method.POST, BASE_URL + "backup", task, task) {
            @Override
            public String getBodyContentType() {
                // Replaces the form-encoded default so the server reads the body as UTF-8 JSON.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                return body;
            }
        });
    }
}
