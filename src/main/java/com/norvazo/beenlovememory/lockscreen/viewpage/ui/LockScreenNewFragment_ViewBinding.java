/*
 * ButterKnife binding for LockScreenNewFragment. The constructor looks up each annotated view in
 * the inflated layout and stores it in the fragment's fields; unbind sets those fields back to
 * null.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.WaveLoadingView;

import butterknife.internal.Utils;

public class LockScreenNewFragment_ViewBinding implements Unbinder {
    private LockScreenNewFragment target;

    /**
     * ButterKnife.bind finds this class by name and runs this constructor. Each lookup throws if
     * the id is missing from the layout or the view is not of the given type, and the quoted field
     * name goes into that error.
     */
    public LockScreenNewFragment_ViewBinding(LockScreenNewFragment target, View source) {
        this.target = target;
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // tvTime is stored as a plain TextView here; the fragment finds the same view again to use
        // it as CustomDigitalClock.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.tvAM = Utils.findRequiredViewAsType(source, R.id.tvAM, "field 'tvAM'", TextView.class);
        target.ivAvaOne = Utils.findRequiredViewAsType(source, R.id.ivAvaOne, "field 'ivAvaOne'", ImageView.class);
        target.ivAvaTwo = Utils.findRequiredViewAsType(source, R.id.ivAvaTwo, "field 'ivAvaTwo'", ImageView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.shimmer_tv, "field 'tv'", ShimmerTextView.class);
        target.heartbeat = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'heartbeat'", HeartBeatView.class);
        target.tvDplNameOne = Utils.findRequiredViewAsType(source, R.id.tvDplNameOne, "field 'tvDplNameOne'", TextView.class);
        target.tvDplNameTwo = Utils.findRequiredViewAsType(source, R.id.tvDplNameTwo, "field 'tvDplNameTwo'", TextView.class);
        target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tvCenterTitle, "field 'tvCenterTitle'", TextView.class);
        target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
    }

    /**
     * Clears target first, so unbind works only once: a second call finds null and throws
     * IllegalStateException.
     */
    public void unbind() {
        LockScreenNewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, the fragment's view fields are null, and any later use of them would fail.
        target.tvDate = null;
        target.tvTime = null;
        target.tvAM = null;
        target.ivAvaOne = null;
        target.ivAvaTwo = null;
        target.tv = null;
        target.heartbeat = null;
        target.tvDplNameOne = null;
        target.tvDplNameTwo = null;
        target.waveLoadingView = null;
        target.tvTopTitle = null;
        target.tvCenterTitle = null;
        target.tvBottomTitle = null;
    }
}
