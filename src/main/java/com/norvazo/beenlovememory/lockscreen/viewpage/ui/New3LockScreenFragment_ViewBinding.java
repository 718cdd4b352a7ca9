/*
 * Fills each @BindView field of New3LockScreenFragment from the inflated view; ButterKnife.bind
 * finds this class for the target and calls its constructor, and unbind later clears the same
 * fields.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.romainpiel.shimmer.ShimmerTextView;

import butterknife.internal.Utils;

public class New3LockScreenFragment_ViewBinding implements Unbinder {
  private New3LockScreenFragment target;

  public New3LockScreenFragment_ViewBinding(New3LockScreenFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, otherwise ButterKnife throws
    // with the description string naming the field.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvAM = Utils.findRequiredViewAsType(source, R.id.tvAM, "field 'tvAM'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tvDayCount, "field 'tvDayCount'", TextView.class);
    target.ivAvaOne = Utils.findRequiredViewAsType(source, R.id.ivAvaOne, "field 'ivAvaOne'", ImageView.class);
    target.ivAvaTwo = Utils.findRequiredViewAsType(source, R.id.ivAvaTwo, "field 'ivAvaTwo'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'tv'", ShimmerTextView.class);
  }

  @Override
  public void unbind() {
    New3LockScreenFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvAM = null;
    target.tvDayCount = null;
    target.ivAvaOne = null;
    target.ivAvaTwo = null;
    target.tv = null;
  }
}
