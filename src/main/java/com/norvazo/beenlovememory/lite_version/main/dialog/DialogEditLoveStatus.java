/*
 * Edits the love status text in an AlertDialog. When OK is pressed it passes the trimmed input to
 * a LoveStatusListener through StringUtils.valueOrDefault, with the love_status string as the
 * default. Each show call inflates a fresh layout, binds edtInput to it, sets up the one shared
 * Builder and creates a new dialog, then prefills the current status. A call made while the dialog
 * is still showing does nothing.
 */
package com.norvazo.beenlovememory.lite_version.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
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

public class DialogEditLoveStatus {
    private Context context;
    /**
     * Reused across show calls; each call sets a new view and new buttons on it before create.
     */
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private LoveStatusListener mListenner;

    /**
     * Rebound by each show call to the field in the newly inflated layout, which is the one the OK
     * handler reads.
     */
    @BindView(R.id.edtInput)
    EditText edtInput;

    public interface LoveStatusListener {
        void onSetLoveStatus(String status);
    }

    public DialogEditLoveStatus(Context context, LoveStatusListener listener) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
        this.mListenner = listener;
    }

    public void show(String current_status) {
        // Stops a second dialog from opening over one that is still visible.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_love_status, null, false);

        // Binding view
        ButterKnife.bind(this, contentView);

        // Setup builder
        mBuilder.setView(contentView);
        // Fonts are applied to the inflated layout's root view before the dialog is built.
        FontUtils.setFont(context, contentView.findViewById(R.id.root));
        mBuilder.setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (mListenner != null) {
                            // Trimming first means input made only of spaces reaches
                            // valueOrDefault as an empty string.
                            mListenner.onSetLoveStatus(StringUtils.valueOrDefault(edtInput.getText().toString().trim(), context.getResources().getString(R.string.love_status)));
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

        // A new AlertDialog is built for each show call so it holds the new content view.
        mAlertDialog = mBuilder.create();
        // The title area is removed before show, while window features can still be requested.
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            // A null or empty current status leaves the field as the layout inflates it.
            if (!StringUtils.isNullOrEmpty(current_status)) {
                edtInput.setText(current_status);
            }
            mAlertDialog.show();
        }
    }
}
