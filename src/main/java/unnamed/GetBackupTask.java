/*
 * Volley callback pair for a backup request: the response body is parsed with Gson into
 * BackupModel, and each delivery ends in one call on the RestoreListener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class GetBackupTask implements Response.Listener<String>, Response.ErrorListener {

    public interface RestoreListener {
        void onGetBackupSuccess(BackupModel.BackupData backupData);

        void onGetBackupFail();
    }

    private final Context mContext;
    private final RestoreListener mListener;

    public GetBackupTask(Context context, RestoreListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        BackupModel backup;
        try {
            backup = new Gson().fromJson(response, BackupModel.class);
        } catch (Exception e) {
            backup = null;
        }
        // A parse exception, a null parse (as for an empty body) or a body without data all count
        // as failure, just like a network error.
        if (backup == null || backup.data == null) {
            mListener.onGetBackupFail();
        } else {
            mListener.onGetBackupSuccess(backup.data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mListener.onGetBackupFail();
    }
}
