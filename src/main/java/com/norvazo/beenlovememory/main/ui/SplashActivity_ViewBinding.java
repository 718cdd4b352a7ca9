/*
 * Looks up five views of the splash layout by id, stores them in the activity's fields, and sets
 * those fields back to null on unbind. ButterKnife's required lookup throws when an id is absent
 * or its view has another type, so every id here must exist in the layout that is bound.
 */
package com.norvazo.beenlovememory.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {

    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target) {
        // With no root given, the lookup starts at the window's decor view, which spans the
        // activity's whole content.
        this(target, target.getWindow().getDecorView());
    }

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.tvTitleApp = Utils.findRequiredViewAsType(source, R.id.tvTitleApp, "field 'tvTitleApp'", TextView.class);
        target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
        target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tvSlogan, "field 'tvSlogan'", TextView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so the binding holds no reference to the activity
        // after unbind.
        this.target = null;

        target.tvTitleApp = null;
        target.tvBottomTitle = null;
        target.tvSlogan = null;
        target.ivLogo = null;
        target.tvYear = null;
    }
}
