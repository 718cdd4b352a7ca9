/*
 * Connects the lock-screen-7 adapter's view fields to views found by id in an inflated layout, and
 * later disconnects them. The constructor lets the base binding run first, then looks up each
 * view; a missing id or a wrong view type throws an error naming the field. unbind nulls these
 * fields before the base unbind runs. The stored target acts as the flag that bindings are live,
 * so a second unbind throws.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_7;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter_ViewBinding;

import butterknife.internal.Utils;

public class SlidePagerAdapter_ViewBinding extends AbstractSlidePageAdapter_ViewBinding {
    /**
     * Non-null only while bindings are live; unbind sets it to null.
     */
    private SlidePagerAdapter target;

    public SlidePagerAdapter_ViewBinding(SlidePagerAdapter target, View source) {
        super(target, source);

        this.target = target;

        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivLock7Background, "field 'ivBackground'", ImageView.class);
        target.scanlines = Utils.findRequiredView(source, R.id.viewLock7Scanlines, "field 'scanlines'");
        target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tvLock7NameOne, "field 'tvNameOne'", TextView.class);
        target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tvLock7NameTwo, "field 'tvNameTwo'", TextView.class);
        // The score field binds to the tvDayCounter id, which applyTypefaces also sets to the
        // pixel font.
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvScore'", TextView.class);
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLock7Level, "field 'tvLevel'", TextView.class);
        target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tvLock7Dialog, "field 'tvDialog'", TextView.class);
        target.tvCursor = Utils.findRequiredViewAsType(source, R.id.tvLock7Cursor, "field 'tvCursor'", TextView.class);
        // The heart and character views are bound as plain Views; only their translation is
        // animated.
        target.ivHeart = Utils.findRequiredView(source, R.id.ivLock7Heart, "field 'ivHeart'");
        target.ivBoy = Utils.findRequiredView(source, R.id.ivLock7Boy, "field 'ivBoy'");
        target.ivGirl = Utils.findRequiredView(source, R.id.ivLock7Girl, "field 'ivGirl'");
    }

    @Override
    public void unbind() {
        SlidePagerAdapter target = this.target;

        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.ivBackground = null;
        target.scanlines = null;
        target.tvNameOne = null;
        target.tvNameTwo = null;
        target.tvScore = null;
        target.tvLevel = null;
        target.tvDialog = null;
        target.tvCursor = null;
        target.ivHeart = null;
        target.ivBoy = null;
        target.ivGirl = null;

        // The base fields are cleared after this class's own fields, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
