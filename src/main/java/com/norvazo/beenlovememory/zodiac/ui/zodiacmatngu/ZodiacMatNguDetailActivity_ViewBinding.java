/*
 * Connects ZodiacMatNguDetailActivity's six view fields to views looked up by id, and clears them
 * in unbind. The one-argument constructor searches the activity window's decor view. After unbind
 * the stored target is null, so a second unbind throws IllegalStateException.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiacmatngu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacMatNguDetailActivity_ViewBinding implements Unbinder {
    private ZodiacMatNguDetailActivity target;

    public ZodiacMatNguDetailActivity_ViewBinding(ZodiacMatNguDetailActivity target) {
        // Binding against the decor view means the content view must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public ZodiacMatNguDetailActivity_ViewBinding(ZodiacMatNguDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view has the wrong type, so a
        // layout missing any of these six ids fails at bind time.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvNameZodiac = Utils.findRequiredViewAsType(source, R.id.tvNameZodiac, "field 'tvNameZodiac'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ZodiacMatNguDetailActivity target = this.target;
        // The target is captured and then nulled before its fields are cleared, so the activity no
        // longer holds references to the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
        target.ivIcon = null;
        target.tvNameZodiac = null;
        target.tvDate = null;
        target.tvInfo = null;
        target.viewAds = null;
    }
}
