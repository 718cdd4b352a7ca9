/*
 * Connects ZodiacMatNguActivity's ivMain and viewAds fields to views looked up by id, and clears
 * them again in unbind. The one-argument constructor searches the activity window's decor view.
 * unbind nulls the stored target, so a second call throws IllegalStateException.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiacmatngu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacMatNguActivity_ViewBinding implements Unbinder {
    private ZodiacMatNguActivity target;

    public ZodiacMatNguActivity_ViewBinding(ZodiacMatNguActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ZodiacMatNguActivity_ViewBinding(ZodiacMatNguActivity target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws if the id is missing from source or the
        // view has the wrong type.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ZodiacMatNguActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
        target.viewAds = null;
    }
}
