package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.norvazo.beenlovememory.R;

/**
 * Asks for a store rating. The caller puts its ad into native_ad_container from onShow.
 */
public class DialogRating {
    private final Activity mActivity;
    private final Listener mListener;

    public interface Listener {
        void onRatingLater();

        void onShow(View view);

        void onRatingNow();
    }

    public DialogRating(Activity activity, Listener listener) {
        this.mActivity = activity;
        this.mListener = listener;
    }

    public void show() {
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_rating, null, false);
        FontUtils.setFont(mActivity, view);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setCancelable(true)
                .create();
        view.findViewById(R.id.btnRateNow).setOnClickListener(v -> {
            dialog.dismiss();
            mListener.onRatingNow();
        });
        view.findViewById(R.id.btnLater).setOnClickListener(v -> {
            dialog.dismiss();
            mListener.onRatingLater();
        });
        dialog.setOnShowListener(d -> mListener.onShow(view));
        dialog.show();
    }
}
