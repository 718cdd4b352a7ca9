/*
 * ButterKnife binding for New2LockScreenFragment. The constructor fills its seven view fields from
 * the inflated layout, and unbind clears them.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.romainpiel.shimmer.ShimmerTextView;

import butterknife.internal.Utils;

public class New2LockScreenFragment_ViewBinding implements Unbinder {
    private New2LockScreenFragment target;

    /**
     * Each lookup throws if the id is absent or the view has another type, so the layout must
     * contain all seven ids.
     */
    public New2LockScreenFragment_ViewBinding(New2LockScreenFragment target, View source) {
        this.target = target;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvAM = Utils.findRequiredViewAsType(source, R.id.tvAM, "field 'tvAM'", TextView.class);
        target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tvDayCount, "field 'tvDayCount'", TextView.class);
        target.ivAvaOne = Utils.findRequiredViewAsType(source, R.id.ivAvaOne, "field 'ivAvaOne'", ImageView.class);
        target.ivAvaTwo = Utils.findRequiredViewAsType(source, R.id.ivAvaTwo, "field 'ivAvaTwo'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'tv'", ShimmerTextView.class);
    }

    /**
     * Allowed only once; after target is cleared, a second call throws IllegalStateException.
     */
    public void unbind() {
        New2LockScreenFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls each bound field, so the fragment must not touch its views after unbinding.
        target.tvDate = null;
        target.tvTime = null;
        target.tvAM = null;
        target.tvDayCount = null;
        target.ivAvaOne = null;
        target.ivAvaTwo = null;
        target.tv = null;
    }
}
