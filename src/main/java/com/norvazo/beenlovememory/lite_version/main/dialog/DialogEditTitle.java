/*
 * Edits one of two titles in an AlertDialog, with show's type_title choosing the default text.
 * "top" uses top_title and "bottom" uses bottom_title, and either result goes to the single
 * onEditTitle callback. Each show call inflates and binds a new layout, sets up the shared
 * Builder, creates a fresh dialog and prefills the current title. A call while the dialog is
 * showing is ignored.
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

public class DialogEditTitle {
    private Context context;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;
    private TitleListener mListenner;
    @BindView(R.id.edtInput)
    EditText edtInput;

    public interface TitleListener {
        void onEditTitle(String title);
    }

    public DialogEditTitle(Context context, TitleListener listener) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
        this.mListenner = listener;
    }

    /**
     * type_title is final because the OK handler reads it when pressed, after show has returned.
     */
    public void show(String current_title, final String type_title) {
        // Stops a second dialog from opening while one is still visible.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_title, null, false);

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

                        // A Java switch on a String throws NullPointerException when type_title is
                        // null. Values other than "top" and "bottom" close the dialog without
                        // calling the listener.
                        switch (type_title) {
                            case "top":
                                if (mListenner != null) {
                                    // The input is trimmed before valueOrDefault so that spaces
                                    // alone count as empty, with top_title as the default.
                                    mListenner.onEditTitle(StringUtils.valueOrDefault(edtInput.getText().toString().trim(), context.getResources().getString(R.string.top_title)));
                                }
                                break;
                            case "bottom":
                                if (mListenner != null) {
                                    mListenner.onEditTitle(StringUtils.valueOrDefault(edtInput.getText().toString().trim(), context.getResources().getString(R.string.bottom_title)));
                                }
                                break;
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

        // Rebuilt on each show so it holds the newly inflated layout.
        mAlertDialog = mBuilder.create();
        // The title area is removed before show, when window features can still be requested.
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            // A null or empty current title leaves the field as the layout inflates it.
            if (!StringUtils.isNullOrEmpty(current_title)) {
                edtInput.setText(current_title);
            }

            mAlertDialog.show();
        }
    }

}
