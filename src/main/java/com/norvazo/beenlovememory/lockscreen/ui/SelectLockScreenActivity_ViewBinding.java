/*
 * Binds the picker activity's viewAds frame from a view tree and clears it on unbind. The
 * one-argument constructor uses the window's decor view as that tree, and each binding may be
 * unbound only once.
 */
package com.norvazo.beenlovememory.lockscreen.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class SelectLockScreenActivity_ViewBinding implements Unbinder {
    private SelectLockScreenActivity target;

    public SelectLockScreenActivity_ViewBinding(SelectLockScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectLockScreenActivity_ViewBinding(SelectLockScreenActivity target, View source) {
        this.target = target;

        target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SelectLockScreenActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewAds = null;
    }
}
