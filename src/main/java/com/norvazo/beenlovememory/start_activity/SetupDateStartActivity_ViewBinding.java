/*
 * Wires SetupDateStartActivity's datePicker field and the btnNext click to views under a root. The
 * one-argument constructor uses the activity window's decor view as that root. Clicks pass through
 * a debouncing listener to onClickNext. unbind clears the field and removes the listener so the
 * views stop calling into the activity.
 */
package com.norvazo.beenlovememory.start_activity;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SetupDateStartActivity_ViewBinding implements Unbinder {
    private SetupDateStartActivity target;

    private View view7f0a00fc;

    public SetupDateStartActivity_ViewBinding(SetupDateStartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetupDateStartActivity_ViewBinding(final SetupDateStartActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the datepicker view is missing or is not a DatePicker, so a layout mismatch
        // shows up at binding time.
        target.datePicker = Utils.findRequiredViewAsType(source, R.id.datepicker, "field 'datePicker'", DatePicker.class);
        view = Utils.findRequiredView(source, R.id.btnNext, "method 'onClickNext'");
        view7f0a00fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNext();
            }
        });
    }

    @Override
    public void unbind() {
        SetupDateStartActivity target = this.target;
        // Guards against a second unbind, since the first one clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.datePicker = null;

        view7f0a00fc.setOnClickListener(null);
        view7f0a00fc = null;
    }
}
