/*
 * Shows a spinner in a dialog that only Companion.create can build, since the constructor is
 * private. create assembles a centred vertical layout in code, applies the background colour and
 * dim from its arguments and sets up cancelling; the caller shows the returned dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner shown while something loads (an ad, a download).
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Companion {

        public static LoadingDialog create(Context context, DialogOptions options, float dimAmount, boolean cancelable,
                                           String title, String message, DialogInterface.OnCancelListener onCancel) {
            LoadingDialog dialog = new LoadingDialog(context);
            // requestWindowFeature has to run before setContentView, otherwise Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.addView(new ProgressBar(context));
            // The message line appears only when options allow it and a message is given;
            // otherwise just the spinner shows.
            if (options.showMessage && message != null) {
                TextView text = new TextView(context);
                text.setText(message);
                content.addView(text);
            }
            dialog.setContentView(content);
            if (title != null) {
                dialog.setTitle(title);
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(options.backgroundColor));
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // The dim amount runs from 0 (no dimming) to 1 (fully dark).
                window.setDimAmount(dimAmount);
            }
            dialog.setCancelable(cancelable);
            // A null onCancel leaves no cancel callback; with cancelable false the user cannot
            // cancel at all.
            dialog.setOnCancelListener(onCancel);
            return dialog;
        }
    }
}
