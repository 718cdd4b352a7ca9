/*
 * Connects the adapter's six view fields to views in an inflated page by id, and unbind sets them
 * back to null. Utils.findRequiredViewAsType fails when a view is missing or has another type. A
 * binding can be cleared only once.
 */
package com.norvazo.beenlovememory.lockscreen_v2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.view.CustomDigitalClock;

import me.itangqi.waveloadingview.ShapeImageView;

import butterknife.internal.Utils;

public class AbstractSlidePageAdapter_ViewBinding implements Unbinder {
    private AbstractSlidePageAdapter target;

    public AbstractSlidePageAdapter_ViewBinding(AbstractSlidePageAdapter target, View source) {
        this.target = target;

        // Each quoted field name is used in the error text when that view is missing or has the
        // wrong type.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvAM = Utils.findRequiredViewAsType(source, R.id.tvAM, "field 'tvAM'", TextView.class);
        target.clock = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'clock'", CustomDigitalClock.class);
        target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvDayCount'", TextView.class);
        target.ivAvaOne = Utils.findRequiredViewAsType(source, R.id.ivAvaBoy, "field 'ivAvaOne'", ShapeImageView.class);
        target.ivAvaTwo = Utils.findRequiredViewAsType(source, R.id.ivAvaGirl, "field 'ivAvaTwo'", ShapeImageView.class);
    }

    public void unbind() {
        AbstractSlidePageAdapter target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields means a repeated unbind reaches the check above and
        // throws IllegalStateException.
        this.target = null;

        target.tvDate = null;
        target.tvAM = null;
        target.clock = null;
        target.tvDayCount = null;
        target.ivAvaOne = null;
        target.ivAvaTwo = null;
    }
}
