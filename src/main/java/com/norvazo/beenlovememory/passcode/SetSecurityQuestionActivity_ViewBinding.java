/*
 * Connects SetSecurityQuestionActivity's annotated view fields and its click handler to views
 * under a root view. The single-argument constructor uses the window's decor view as that root;
 * the other looks up each required id, assigns the fields and attaches the apply button's
 * listener. unbind reverses all of this and may run only once.
 */
package com.norvazo.beenlovememory.passcode;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class SetSecurityQuestionActivity_ViewBinding implements Unbinder {
    private SetSecurityQuestionActivity target;

    /**
     * Kept so unbind can detach the apply button's click listener.
     */
    private View view7f0a00e2;

    public SetSecurityQuestionActivity_ViewBinding(SetSecurityQuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetSecurityQuestionActivity_ViewBinding(final SetSecurityQuestionActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // string names the field in that error.
        target.spinner = Utils.findRequiredViewAsType(source, R.id.mySpinner, "field 'spinner'", Spinner.class);
        target.edtAnswer = Utils.findRequiredViewAsType(source, R.id.edtAnswer, "field 'edtAnswer'", EditText.class);
        target.tvDplQuestion = Utils.findRequiredViewAsType(source, R.id.tvDplQuestion, "field 'tvDplQuestion'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnApply, "method 'onClickApply'");
        view7f0a00e2 = view;
        // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap does not run onClickApply twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickApply();
            }
        });
    }

    @Override
    public void unbind() {
        SetSecurityQuestionActivity target = this.target;
        // Clearing target on the first call makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinner = null;
        target.edtAnswer = null;
        target.tvDplQuestion = null;
        target.title = null;

        view7f0a00e2.setOnClickListener(null);
        view7f0a00e2 = null;
    }
}
