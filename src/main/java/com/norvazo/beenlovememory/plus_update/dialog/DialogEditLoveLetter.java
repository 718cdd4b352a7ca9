/*
 * Shows a reusable dialog holding one text field and hands the trimmed text to a
 * LoveLetterListener when the user taps OK. The AlertDialog and its view are built on the first
 * show call and reused after that, so the EditText keeps its text between showings.
 */
package com.norvazo.beenlovememory.plus_update.dialog;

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

public class DialogEditLoveLetter {

    /**
     * Null until the first show; every later call shows this same dialog again.
     */
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;
    private LoveLetterListener mListenner;
    private Context context;

    @BindView(R.id.edtInput) EditText edtInput;

    public DialogEditLoveLetter(Context context, LoveLetterListener listener) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
        mListenner = listener;
    }

    public void show(String content) {
        if (mAlertDialog == null) {
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_edit_love_letter, null, false);
            // The layout is inflated and edtInput bound to it on the first call only.
            ButterKnife.bind(this, layout);
            mBuilder.setView(layout);
            FontUtils.setFont(context, layout.findViewById(R.id.root));
        }
        // The buttons are set on the builder on every call, but only the settings present when
        // create runs on the first call reach the dialog.
        mBuilder.setCancelable(true)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        if (mListenner != null) {
                            // The text is trimmed first, so typing "  hi  " reaches the listener
                            // as "hi".
                            mListenner.onSetLoveLetter(StringUtils.valueOrDefault(edtInput.getText().toString().trim(), ""));
                        }
                    }
                }).setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        if (mAlertDialog == null) {
            mAlertDialog = mBuilder.create();
            // Requested before the dialog is first shown, which is when window features must be
            // set.
            mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            // Null or empty content leaves the field as it was, so show("dear") followed by
            // show("") still shows "dear" or whatever the user typed last.
            if (!StringUtils.isNullOrEmpty(content)) {
                edtInput.setText(content);
            }
            mAlertDialog.show();
        }
    }

    public interface LoveLetterListener {
        void onSetLoveLetter(String loveLetter);
    }
}
