/*
 * Shows a text input dialog prefilled with given text. show builds the AlertDialog only when none
 * exists. resetDialog dismisses that dialog and drops it, so the next show builds, binds and
 * displays a fresh one. The buttons and isShowing act on whichever dialog is current.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;

import unnamed.FontUtils;

public class DialogInputText {

    @BindView(R.id.edtInput)
    EditText edtInput;
    int type;
    private AlertDialog dialog;
    private Context mContext;
    private InputListener mListener;

    public DialogInputText(Context context, int type, InputListener mListener) {
        this.mContext = context;
        this.type = type;
    }

    private void setFont(View v) {
        Typeface mCodeFont = FontUtils.getTypeface(mContext, FontUtils.BASEFUTARA);
        FontUtils.applyTypeface(v.findViewById(R.id.main), mCodeFont);
    }

    public boolean isShowing() {
        // Returns false when no dialog has been built yet, or after resetDialog.
        if (dialog != null)
            return dialog.isShowing();
        return false;
    }

    @OnClick(R.id.btnCancle)
    public void onClickCancle() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @OnClick(R.id.btnOK)
    public void onClickOk() {
        // OK and cancel only dismiss: the dialog object stays, so isShowing turns false while show
        // remains a no-op until resetDialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void resetDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Setting dialog to null is what lets the next show build and display again.
        dialog = null;
    }

    public void show(String text) {
        // Once a dialog has been built, even one already dismissed, show does nothing, so the text
        // takes effect only on the first call after construction or after resetDialog.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_info, null, false);
            // Binding here fills edtInput from the newly inflated layout, replacing any view bound
            // by an earlier build.
            ButterKnife.bind(this, dialogView);
            setFont(dialogView);
            builder.setView(dialogView);
            builder.setCancelable(true);
            dialog = builder.create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (!dialog.isShowing()) {
                edtInput.requestFocus();
                edtInput.setText(text);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        }
    }

    public interface InputListener {
    }
}
