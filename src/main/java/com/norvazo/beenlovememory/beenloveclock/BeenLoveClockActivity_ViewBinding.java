/*
 * Connects BeenLoveClockActivity to its layout. The constructor looks up twenty-two views by id in
 * one source view and assigns each to the activity field of the same name. Each view is cast to
 * TextView, ShapeImageView, FrameLayout or HeartBeatView. No listeners are attached. unbind sets
 * the same twenty-two fields to null and clears target, so a second call throws. Fields such as
 * ivMain and the bitmaps are not bound here; the activity fills them itself.
 */
package com.norvazo.beenlovememory.beenloveclock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.ShapeImageView;

import butterknife.internal.Utils;

public class BeenLoveClockActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; the null check in unbind depends on this field.
   */
  private BeenLoveClockActivity target;

  public BeenLoveClockActivity_ViewBinding(BeenLoveClockActivity target) {
    // The decor view is the default source, so the activity's content view must be set before this
    // runs, as in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  public BeenLoveClockActivity_ViewBinding(BeenLoveClockActivity target, View source) {
    this.target = target;

    // Fails at once if the id is missing or the view is not a TextView, instead of failing later
    // with a null field.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
    target.tvMins = Utils.findRequiredViewAsType(source, R.id.tvMins, "field 'tvMins'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvYearTitle = Utils.findRequiredViewAsType(source, R.id.tvYearTitle, "field 'tvYearTitle'", TextView.class);
    target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tvMonthTitle, "field 'tvMonthTitle'", TextView.class);
    target.tvWeekTitle = Utils.findRequiredViewAsType(source, R.id.tvWeekTitle, "field 'tvWeekTitle'", TextView.class);
    target.tvDayTitle = Utils.findRequiredViewAsType(source, R.id.tvDayTitle, "field 'tvDayTitle'", TextView.class);
    target.tvHoursTitle = Utils.findRequiredViewAsType(source, R.id.tvHoursTitle, "field 'tvHoursTitle'", TextView.class);
    target.tvMinsTitle = Utils.findRequiredViewAsType(source, R.id.tvMinsTitle, "field 'tvMinsTitle'", TextView.class);
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
    target.tvDplNameOne = Utils.findRequiredViewAsType(source, R.id.tvDplNameOne, "field 'tvDplNameOne'", TextView.class);
    target.tvDplNameTwo = Utils.findRequiredViewAsType(source, R.id.tvDplNameTwo, "field 'tvDplNameTwo'", TextView.class);
    // The layout must use ShapeImageView here, because the activity calls setShape on it.
    target.ivAvaOne = Utils.findRequiredViewAsType(source, R.id.ivAvaOne, "field 'ivAvaOne'", ShapeImageView.class);
    target.ivAvaTwo = Utils.findRequiredViewAsType(source, R.id.ivAvaTwo, "field 'ivAvaTwo'", ShapeImageView.class);
    target.tvDateAnni = Utils.findRequiredViewAsType(source, R.id.tvDateAnni, "field 'tvDateAnni'", TextView.class);
    // This is the container the activity passes to AdBannerLoader.
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    // Must be a HeartBeatView, since the activity sets its colour and starts its animation.
    target.heartbeat = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'heartbeat'", HeartBeatView.class);
  }

  @Override
  public void unbind() {
    BeenLoveClockActivity target = this.target;
    // A second unbind call throws here instead of setting the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is set to null so the activity no longer holds views from the layout after
    // unbinding.
    target.tvYear = null;
    target.tvMonth = null;
    target.tvWeek = null;
    target.tvDay = null;
    target.tvHours = null;
    target.tvMins = null;
    target.tvSecond = null;
    target.tvTitle = null;
    target.tvYearTitle = null;
    target.tvMonthTitle = null;
    target.tvWeekTitle = null;
    target.tvDayTitle = null;
    target.tvHoursTitle = null;
    target.tvMinsTitle = null;
    target.tvSecondTitle = null;
    target.tvDplNameOne = null;
    target.tvDplNameTwo = null;
    target.ivAvaOne = null;
    target.ivAvaTwo = null;
    target.tvDateAnni = null;
    target.viewAds = null;
    target.heartbeat = null;
  }
}
