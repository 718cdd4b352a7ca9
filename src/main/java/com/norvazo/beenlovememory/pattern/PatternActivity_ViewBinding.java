/*
 * Assigns PatternActivity's five view fields from a root view and clears them again on unbind. The
 * single-argument constructor takes the window's decor view as root, and each lookup throws if its
 * id is missing or the view has the wrong type. With no click listener to detach, unbind only
 * nulls the fields.
 */
package com.norvazo.beenlovememory.pattern;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.andrognito.patternlockview.PatternLockView;

import butterknife.internal.Utils;

public class PatternActivity_ViewBinding implements Unbinder {
    private PatternActivity target;

    public PatternActivity_ViewBinding(PatternActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PatternActivity_ViewBinding(PatternActivity target, View source) {
        this.target = target;

        // The string passed here names the field in the exception raised when the view is missing
        // or mistyped.
        target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
        target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        PatternActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patternLockView = null;
        target.tvStatus = null;
        target.viewAds = null;
        target.ivBG = null;
        target.ivLogo = null;
    }
}
