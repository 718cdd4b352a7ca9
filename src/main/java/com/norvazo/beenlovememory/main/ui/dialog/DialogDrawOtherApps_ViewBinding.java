/*
 * Stores the allow button and one other view found by id in DialogDrawOtherApps, and sets both
 * fields back to null on unbind; no click listener is attached here.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class DialogDrawOtherApps_ViewBinding implements Unbinder {

    private DialogDrawOtherApps target;

    public DialogDrawOtherApps_ViewBinding(DialogDrawOtherApps target, View source) {
        this.target = target;

        target.btnAllow = Utils.findRequiredViewAsType(source, R.id.btnAllow, "field 'btnAllow'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        DialogDrawOtherApps target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAllow = null;
        target.view = null;
    }
}
