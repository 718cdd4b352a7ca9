/*
 * Wires the lock screen dialog's fields to views in the inflated content: the constructor looks up
 * the two preview ImageViews and the RadioGroup by id, and ButterKnife's required lookup throws if
 * any is missing or of another type. unbind clears those fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class DialogSelectLockScreen_ViewBinding implements Unbinder {
    private DialogSelectLockScreen target;

    public DialogSelectLockScreen_ViewBinding(DialogSelectLockScreen target,
                                              View source) {
        this.target = target;

        target.ivLock1 = Utils.findRequiredViewAsType(source, R.id.ivLock1, "field 'ivLock1'", ImageView.class);
        target.ivLock2 = Utils.findRequiredViewAsType(source, R.id.ivLock2, "field 'ivLock2'", ImageView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        DialogSelectLockScreen target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLock1 = null;
        target.ivLock2 = null;
        target.radioGroup = null;
    }
}
