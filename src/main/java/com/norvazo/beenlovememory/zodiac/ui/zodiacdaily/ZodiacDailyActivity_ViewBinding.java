/*
 * Binds ZodiacDailyActivity's annotated view fields to views found by id and later releases them.
 * The constructor looks up each of the eight ids under the source view and writes the result
 * directly into the activity's package-visible fields. unbind clears the stored target and sets
 * every bound field back to null, so the activity holds no views after teardown.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiacdaily;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class ZodiacDailyActivity_ViewBinding implements Unbinder {
    private ZodiacDailyActivity target;

    public ZodiacDailyActivity_ViewBinding(ZodiacDailyActivity target) {
        // With only the activity given, the search root is its window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ZodiacDailyActivity_ViewBinding(ZodiacDailyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is absent or the
        // view has a different type.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvNameZodiac = Utils.findRequiredViewAsType(source, R.id.tvNameZodiac, "field 'tvNameZodiac'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvDateToday = Utils.findRequiredViewAsType(source, R.id.tvDateToday, "field 'tvDateToday'", TextView.class);
        target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
        target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ZodiacDailyActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMain = null;
        target.ivIcon = null;
        target.tvNameZodiac = null;
        target.tvDate = null;
        target.tvInfo = null;
        target.tvDateToday = null;
        target.loading = null;
        target.viewAds = null;
    }
}
