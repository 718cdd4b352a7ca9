/*
 * Connects SlidePagerAdapter's package-private view fields to the inflated layout. The constructor
 * looks up each id under source and stores the view, typed as TextView, in the matching field.
 * unbind nulls them all again and then lets the base binding release its own fields.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_5;

import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter_ViewBinding;

import butterknife.internal.Utils;

public class SlidePagerAdapter_ViewBinding extends AbstractSlidePageAdapter_ViewBinding {
    private SlidePagerAdapter target;

    public SlidePagerAdapter_ViewBinding(SlidePagerAdapter target, View source) {
        super(target, source);
        this.target = target;
        // ButterKnife's findRequiredViewAsType throws when the id is absent or has another type;
        // the quoted field name goes into that error message.
        target.tvMasthead = Utils.findRequiredViewAsType(source, R.id.tvLock5Masthead, "field 'tvMasthead'", TextView.class);
        target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tvLock5Issue, "field 'tvIssue'", TextView.class);
        // The clock field is bound to the shared R.id.tvTime id rather than to a page-specific
        // one.
        target.tvClock = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvClock'", TextView.class);
        target.tvPerson = Utils.findRequiredViewAsType(source, R.id.tvLock5Person, "field 'tvPerson'", TextView.class);
        target.tvBadgeBottom = Utils.findRequiredViewAsType(source, R.id.tvLock5BadgeBottom, "field 'tvBadgeBottom'", TextView.class);
        target.tvDayCounter = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvDayCounter'", TextView.class);
        target.tvDaysUnit = Utils.findRequiredViewAsType(source, R.id.tvLock5DaysUnit, "field 'tvDaysUnit'", TextView.class);
        target.tvStory = Utils.findRequiredViewAsType(source, R.id.tvLock5Story, "field 'tvStory'", TextView.class);
        target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvLock5Barcode, "field 'tvBarcode'", TextView.class);
    }

    @Override
    public void unbind() {
        SlidePagerAdapter target = this.target;
        // A second unbind call fails here because target was already cleared, so the fields are
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMasthead = null;
        target.tvIssue = null;
        target.tvClock = null;
        target.tvPerson = null;
        target.tvBadgeBottom = null;
        target.tvDayCounter = null;
        target.tvDaysUnit = null;
        target.tvStory = null;
        target.tvBarcode = null;

        // The base class's fields are released only after this page's own fields.
        super.unbind();
    }
}
