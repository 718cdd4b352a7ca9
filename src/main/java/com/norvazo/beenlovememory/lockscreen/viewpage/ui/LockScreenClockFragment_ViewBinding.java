/*
 * Wires the clock fragment's view fields to views found by id in a given tree, and sets them back
 * to null on unbind. Unlike the two activity bindings, it has only the two-argument constructor,
 * so the caller must pass the fragment's inflated root view. The fragment reaches this class
 * through ButterKnife.bind in onCreateView.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scottyab.HeartBeatView;

import butterknife.internal.Utils;

public class LockScreenClockFragment_ViewBinding implements Unbinder {
    private LockScreenClockFragment target;

    /**
     * Each lookup must find a view of the stated type. A missing id or a wrong type makes
     * findRequiredViewAsType throw, naming the quoted field in the message, so the layout must
     * contain every id listed below.
     */
    public LockScreenClockFragment_ViewBinding(LockScreenClockFragment target, View source) {
        this.target = target;

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // Bound here as a plain TextView. The fragment separately looks up the same id as
        // CustomDigitalClock, so the view in the layout must be of that clock type for both uses
        // to work.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvAM = Utils.findRequiredViewAsType(source, R.id.tvAM, "field 'tvAM'", TextView.class);
        target.ivAvaOne = Utils.findRequiredViewAsType(source, R.id.ivAvaOne, "field 'ivAvaOne'", ImageView.class);
        target.ivAvaTwo = Utils.findRequiredViewAsType(source, R.id.ivAvaTwo, "field 'ivAvaTwo'", ImageView.class);
        // The shimmer_tv id is assigned to the field named tv, so the id and the field name differ
        // here, unlike in every other line.
        target.tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'tv'", ShimmerTextView.class);
        target.heartbeat = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'heartbeat'", HeartBeatView.class);
        target.tvDplNameOne = Utils.findRequiredViewAsType(source, R.id.tvDplNameOne, "field 'tvDplNameOne'", TextView.class);
        target.tvDplNameTwo = Utils.findRequiredViewAsType(source, R.id.tvDplNameTwo, "field 'tvDplNameTwo'", TextView.class);
        // tvYear through tvSecond are the views the fragment's per-second counter writes into on
        // each tick.
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tvYear, "field 'tvYear'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.tvHours = Utils.findRequiredViewAsType(source, R.id.tvHours, "field 'tvHours'", TextView.class);
        target.tvMins = Utils.findRequiredViewAsType(source, R.id.tvMins, "field 'tvMins'", TextView.class);
        target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tvSecond, "field 'tvSecond'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The title views are bound too, but the fragment sets no text on them through these
        // fields; they are styled only through their containing views.
        target.tvYearTitle = Utils.findRequiredViewAsType(source, R.id.tvYearTitle, "field 'tvYearTitle'", TextView.class);
        target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tvMonthTitle, "field 'tvMonthTitle'", TextView.class);
        target.tvWeekTitle = Utils.findRequiredViewAsType(source, R.id.tvWeekTitle, "field 'tvWeekTitle'", TextView.class);
        target.tvDayTitle = Utils.findRequiredViewAsType(source, R.id.tvDayTitle, "field 'tvDayTitle'", TextView.class);
        target.tvHoursTitle = Utils.findRequiredViewAsType(source, R.id.tvHoursTitle, "field 'tvHoursTitle'", TextView.class);
        target.tvMinsTitle = Utils.findRequiredViewAsType(source, R.id.tvMinsTitle, "field 'tvMinsTitle'", TextView.class);
        target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tvSecondTitle, "field 'tvSecondTitle'", TextView.class);
        target.tvDateAnni = Utils.findRequiredViewAsType(source, R.id.tvDateAnni, "field 'tvDateAnni'", TextView.class);
    }

    @Override
    public void unbind() {
        LockScreenClockFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound above is set back to null here, so after unbind any fragment code that
        // reads these fields sees null.
        target.tvDate = null;
        target.tvTime = null;
        target.tvAM = null;
        target.ivAvaOne = null;
        target.ivAvaTwo = null;
        target.tv = null;
        target.heartbeat = null;
        target.tvDplNameOne = null;
        target.tvDplNameTwo = null;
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
        target.tvDateAnni = null;
    }
}
