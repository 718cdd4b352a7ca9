package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norvazo.beenlovememory.R;

/**
 * Asks before leaving the app. The caller puts its ad into native_ad_container from onShow.
 */
public class DialogExit {
    private final Activity mActivity;
    private final Listener mListener;

    public interface Listener {
        void onShow(View view);

        void onClickExit();
    }

    public DialogExit(Activity activity, Listener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void show() {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exit, null, false);
        FontUtils.setFont(mActivity, view);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setCancelable(true)
                .create();
        view.findViewById(R.id.btnExit).setOnClickListener(v -> {
            dialog.dismiss();
            mListener.onClickExit();
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnShowListener(d -> mListener.onShow(view));
        dialog.show();
    }
}
