/*
 * Binds the seven TextView fields of CutomLoveClock by view id and clears them again on unbind.
 */
package com.norvazo.beenlovememory.lockscreen_v2.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class CutomLoveClock_ViewBinding implements Unbinder {
  private CutomLoveClock target;

  public CutomLoveClock_ViewBinding(CutomLoveClock target) {
    // The clock is its own view root, so it serves as both the target and the source searched for
    // ids.
    this(target, target);
  }

  public CutomLoveClock_ViewBinding(CutomLoveClock target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view found is
    // not a TextView.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.tvMins, "field 'tvMins'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
  }

  @Override
  public void unbind() {
    CutomLoveClock target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the clock's references to its child views.
    target.tvYear = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.tvDay = null;
    target.tvHours = null;
    target.tvMins = null;
    target.tvSecond = null;
  }
}
