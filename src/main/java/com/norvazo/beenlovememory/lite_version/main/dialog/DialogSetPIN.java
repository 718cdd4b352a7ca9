/*
 * Asks for a PIN twice and saves it as passcode_v2 in the lock screen settings kept by
 * SettingsManager. The layout's own tvOK and tvCancel views act as the buttons instead of the
 * AlertDialog's. Because of this, a failed check keeps the dialog open and shows an error on the
 * second field. The dialog cannot be closed with back or by tapping outside, and a call to show
 * while it is visible does nothing.
 */
package com.norvazo.beenlovememory.lite_version.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import unnamed.FontUtils;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;

public class DialogSetPIN {
    private Context context;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private PinListener mListenner;

    @BindView(R.id.edtPIN)
    EditText edtPIN;
    @BindView(R.id.edtPINAgain)
    EditText edtPINAgain;

    public interface PinListener {
    }

    public DialogSetPIN(Context context, PinListener listener) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
    }

    public void show() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        // A fresh layout is inflated on each show, so both fields start empty every time.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_set_pin, null, false);

        // Binding view
        ButterKnife.bind(this, contentView);

        // Setup builder
        mBuilder.setView(contentView);
        FontUtils.setFont(context, contentView.findViewById(R.id.root));
        // With setCancelable(false), tvCancel or a successful save are the only ways the dialog
        // closes.
        mBuilder.setTitle(context.getResources().getString(R.string.set_pin)).setCancelable(false);
        contentView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAlertDialog != null) {
                    // mAlertDialog is assigned further down in show, before the dialog appears, so
                    // it is set by the time this view can be tapped.
                    mAlertDialog.dismiss();
                }
            }
        });
        contentView.findViewById(R.id.tvOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PIN is saved as the passcode when both fields hold the same four digits.
                String pin = edtPIN.getText().toString().trim();
                // The check covers length and equality of the trimmed text only. For example,
                // "1234" twice passes, while "123" twice, or "1234" with "1243", sets the error.
                if (pin.length() != 4 || !pin.equals(edtPINAgain.getText().toString().trim())) {
                    edtPINAgain.setError(context.getResources().getString(R.string.title_enter_passcode_fail));
                } else {
                    // The whole settings object is read, only passcode_v2 is changed, and the
                    // whole object is saved back, so other lock settings keep their values.
                    LockScreenConfig config = SettingsManager.getInstance(context).getSetting();
                    config.passcode_v2 = pin;
                    SettingsManager.getInstance(context).saveSetting(config);
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                }
            }
        });

        // Built for each show so the dialog holds the layout bound above.
        mAlertDialog = mBuilder.create();

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }
}
