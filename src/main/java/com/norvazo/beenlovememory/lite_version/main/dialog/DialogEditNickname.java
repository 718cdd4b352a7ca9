/*
 * Edits one partner's nickname in an AlertDialog, with show's type argument choosing which one.
 * Type 1 reports to onSetBoyNickname with nickname1 as the default, and type 0 reports to
 * onSetGirlNickname with nickname2. Each show call inflates a new layout, binds edtInput to it,
 * sets up the shared Builder, creates a fresh dialog and prefills the current name. A call while
 * the dialog is showing is ignored.
 */
package com.norvazo.beenlovememory.lite_version.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import unnamed.FontUtils;
import unnamed.StringUtils;

public class DialogEditNickname {
    /**
     * Used for inflating the layout, applying fonts and reading the default nickname strings.
     */
    private Activity context;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private NicknameListener mListenner;
    @BindView(R.id.edtInput)
    EditText edtInput;

    public interface NicknameListener {
        void onSetBoyNickname(String name);

        void onSetGirlNickname(String name);
    }

    public DialogEditNickname(Activity context, NicknameListener listener) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
        this.mListenner = listener;
    }

    /**
     * type is final because the OK handler, an anonymous class, reads it when the button is
     * pressed after show has returned.
     */
    public void show(String current_status, final int type) {
        // Stops a second dialog from opening while one is still visible.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_nickname, null, false);

        // Binding view
        ButterKnife.bind(this, contentView);

        // Setup builder
        mBuilder.setView(contentView);
        // Fonts are applied to the root view of the freshly inflated layout.
        FontUtils.setFont(context, contentView.findViewById(R.id.root));
        mBuilder.setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Any type other than 1 or 0 closes the dialog without calling either
                        // listener method.
                        if (type == 1) {
                            if (mListenner != null) {
                                // The input is trimmed before valueOrDefault so that spaces alone
                                // count as empty; nickname1 is the default value.
                                mListenner.onSetBoyNickname(StringUtils.valueOrDefault(edtInput.getText().toString().trim(), context.getResources().getString(R.string.nickname1)));
                            }
                        } else if (type == 0) {
                            if (mListenner != null) {
                                mListenner.onSetGirlNickname(StringUtils.valueOrDefault(edtInput.getText().toString().trim(), context.getResources().getString(R.string.nickname2)));
                            }
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        // Built fresh for each show call.
        mAlertDialog = mBuilder.create();
        // The title area is removed before show, when window features can still be requested.
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            // A null or empty current name leaves the field as the layout inflates it.
            if (!StringUtils.isNullOrEmpty(current_status)) {
                edtInput.setText(current_status);
            }

            mAlertDialog.show();
        }
    }


}
