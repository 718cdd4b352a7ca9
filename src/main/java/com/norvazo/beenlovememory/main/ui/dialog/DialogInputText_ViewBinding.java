/*
 * Stores the input field in DialogInputText and routes OK and cancel clicks to its onClickOk and
 * onClickCancle through debouncing listeners. The button views are kept only so that unbind can
 * remove their listeners. Until then the listeners call the dialog given at construction. A
 * missing id or wrong view type fails at construction, because every lookup is required.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogInputText_ViewBinding implements Unbinder {

    private DialogInputText target;

    private View btnOkView;
    private View btnCancleView;

    public DialogInputText_ViewBinding(DialogInputText target, View source) {
        this.target = target;

        target.edtInput = Utils.findRequiredViewAsType(source, R.id.edtInput, "field 'edtInput'", EditText.class);

        // The buttons are not fields of the dialog: only their listeners are set, and each view is
        // kept here for unbind.
        View btnOk = Utils.findRequiredView(source, R.id.btnOK, "method 'onClickOk'");
        this.btnOkView = btnOk;
        btnOk.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });

        View btnCancle = Utils.findRequiredView(source, R.id.btnCancle, "method 'onClickCancle'");
        this.btnCancleView = btnCancle;

        btnCancle.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancle();
            }
        });

    }

    @Override
    public void unbind() {
        DialogInputText target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtInput = null;

        // Detaching the listeners stops the buttons from calling the dialog once the binding is
        // released.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        btnCancleView.setOnClickListener(null);
        btnCancleView = null;
    }
}
