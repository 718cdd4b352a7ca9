/*
 * Binds the activity's ivMain image view from a view tree and clears it again on unbind. The
 * one-argument constructor uses the window's decor view as that tree, and each binding may be
 * unbound only once.
 */
package com.norvazo.beenlovememory.lockscreen.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class LockScreenActivity_ViewBinding implements Unbinder {
    private LockScreenActivity target;

    public LockScreenActivity_ViewBinding(LockScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
        this.target = target;

        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    }

    @Override
    public void unbind() {
        LockScreenActivity target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
    }
}
