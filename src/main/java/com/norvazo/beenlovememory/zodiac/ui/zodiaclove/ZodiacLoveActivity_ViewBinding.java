/*
 * Binds ZodiacLoveActivity's eight annotated view fields to views found by id and releases them
 * again. The constructor looks up each id under the source view and writes the result directly
 * into the activity's package-visible fields. unbind drops the stored target and nulls every bound
 * field.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiaclove;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.wx.wheelview.widget.WheelView;

import butterknife.internal.Utils;

public class ZodiacLoveActivity_ViewBinding implements Unbinder {
    private ZodiacLoveActivity target;

    public ZodiacLoveActivity_ViewBinding(ZodiacLoveActivity target) {
        // With only the activity given, the search root is its window's decor view, so the content
        // layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ZodiacLoveActivity_ViewBinding(ZodiacLoveActivity target, View source) {
        this.target = target;

        // WheelView.class is the raw type, so the view is checked only as a WheelView and not
        // against the field's ZodiacItem element type.
        target.wheelview_male = Utils.findRequiredViewAsType(source, R.id.wheelview_male, "field 'wheelview_male'", WheelView.class);
        target.wheelview_female = Utils.findRequiredViewAsType(source, R.id.wheelview_female, "field 'wheelview_female'", WheelView.class);
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
        // top is bound through findRequiredView without a type check, which fits its plain View
        // field.
        target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
        // The layout id card_view fills the field named cardView.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ZodiacLoveActivity target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelview_male = null;
        target.wheelview_female = null;
        target.ivMain = null;
        target.tvInfo = null;
        target.tvResult = null;
        target.top = null;
        target.cardView = null;
        target.viewAds = null;
    }
}
