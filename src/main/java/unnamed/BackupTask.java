/*
 * Reports the result of a backup call: an answer that parses to a BackupModel with data goes to
 * onBackupSuccess with that data, while errors, bad JSON or missing data go to onBackupFail.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public class BackupTask implements Response.Listener<String>, Response.ErrorListener {

    public interface BackupListener {
        void onBackupSuccess(BackupModel.BackupData backupData);

        void onBackupFail();
    }

    private final Context mContext;
    private final BackupListener mListener;

    public BackupTask(Context context, BackupListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        BackupModel backup;
        try {
            // Parse errors are caught, so a malformed body becomes one onBackupFail call rather
            // than an exception.
            backup = new Gson().fromJson(response, BackupModel.class);
        } catch (Exception e) {
            backup = null;
        }
        if (backup == null || backup.data == null) {
            mListener.onBackupFail();
        } else {
            mListener.onBackupSuccess(backup.data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mListener.onBackupFail();
    }
}
