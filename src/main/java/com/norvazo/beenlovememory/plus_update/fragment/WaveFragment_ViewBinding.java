/*
 * Connects WaveFragment's annotated fields and click handlers to the views of an inflated layout,
 * and undoes that connection in unbind. The constructor looks up each view by id, assigns it to
 * the fragment's field and, for clickable views, attaches a listener that calls the matching
 * handler. The clickable views are kept here so unbind can clear their listeners after nulling the
 * fragment's fields.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import me.itangqi.waveloadingview.WaveLoadingView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WaveFragment_ViewBinding implements Unbinder {
    private WaveFragment target;

    /**
     * Held only so unbind can remove their listeners; ivMilestones has a click handler but no
     * field in the fragment.
     */
    private View waveClickView, circularProgressBarClickView, ivMilestonesClickView;

    public WaveFragment_ViewBinding(WaveFragment target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted description when the id is absent, so a missing
        // view fails at bind time rather than later.
        View view = Utils.findRequiredView(source, R.id.wave, "field 'mWaveLoadingView' and method 'onClickViewWave'");
        target.mWaveLoadingView = Utils.castView(view, R.id.wave, "field 'mWaveLoadingView'", WaveLoadingView.class);
        waveClickView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling the fragment
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickViewWave();
            }
        });
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
        target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
        target.tvDayCounter = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvDayCounter'", TextView.class);
        view = Utils.findRequiredView(source, R.id.circularProgressBar, "field 'circularProgressBar' and method 'onClickCircleProgress'");
        target.circularProgressBar = Utils.castView(view, R.id.circularProgressBar, "field 'circularProgressBar'", CircularProgressBar.class);
        circularProgressBarClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCircleProgress();
            }
        });
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        view = Utils.findRequiredView(source, R.id.ivMilestones, "method 'onClickMilestones'");
        ivMilestonesClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMilestones();
            }
        });
    }

    /**
     * Nulls the fields and listeners so the fragment no longer refers to the old view tree; a
     * second call throws because target is already null.
     */
    @Override
    public void unbind() {
        WaveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWaveLoadingView = null;
        target.tvTopTitle = null;
        target.tvBottomTitle = null;
        target.tvDayCounter = null;
        target.circularProgressBar = null;
        target.root = null;

        waveClickView.setOnClickListener(null);
        waveClickView = null;
        circularProgressBarClickView.setOnClickListener(null);
        circularProgressBarClickView = null;
        ivMilestonesClickView.setOnClickListener(null);
        ivMilestonesClickView = null;
    }
}
