/*
 * Binds the extended page's view fields to views found under a root view, and clears them again.
 * The constructor binds the base fields through super, then finds each id with
 * Utils.findRequiredViewAsType, which throws if a view is absent or of the wrong type and names
 * the field from the quoted string. unbind nulls those fields before calling the base unbind,
 * reversing the binding order.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_4;

import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter_ViewBinding;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.WaveLoadingView;

import butterknife.internal.Utils;

public class SlidePagerAdapter_ViewBinding extends AbstractSlidePageAdapter_ViewBinding {
    /**
     * Non-null only while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private SlidePagerAdapter target;

    public SlidePagerAdapter_ViewBinding(SlidePagerAdapter target, View source) {
        super(target, source);

        this.target = target;

        target.mHeartBeatView = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'mHeartBeatView'", HeartBeatView.class);
        target.mWaveLoadingView = Utils.findRequiredViewAsType(source, R.id.wave, "field 'mWaveLoadingView'", WaveLoadingView.class);
        target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
        target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
        target.tvDayCounter = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvDayCounter'", TextView.class);
        target.tvNicknameBoy = Utils.findRequiredViewAsType(source, R.id.tvNicknameBoy, "field 'tvNicknameBoy'", TextView.class);
        target.tvNicknameGirl = Utils.findRequiredViewAsType(source, R.id.tvNicknameGirl, "field 'tvNicknameGirl'", TextView.class);
        target.tvAgeBoy = Utils.findRequiredViewAsType(source, R.id.tvAgeBoy, "field 'tvAgeBoy'", TextView.class);
        target.tvAgeGirl = Utils.findRequiredViewAsType(source, R.id.tvAgeGirl, "field 'tvAgeGirl'", TextView.class);
        target.tvZodiacBoy = Utils.findRequiredViewAsType(source, R.id.tvZodiacBoy, "field 'tvZodiacBoy'", TextView.class);
        target.tvZodiacGirl = Utils.findRequiredViewAsType(source, R.id.tvZodiacGirl, "field 'tvZodiacGirl'", TextView.class);
    }

    @Override
    public void unbind() {
        SlidePagerAdapter target = this.target;
        // Calling unbind twice throws IllegalStateException. Because target is nulled before the
        // fields, any repeated call is caught by this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeartBeatView = null;
        target.mWaveLoadingView = null;
        target.tvTopTitle = null;
        target.tvBottomTitle = null;
        target.tvDayCounter = null;
        target.tvNicknameBoy = null;
        target.tvNicknameGirl = null;
        target.tvAgeBoy = null;
        target.tvAgeGirl = null;
        target.tvZodiacBoy = null;
        target.tvZodiacGirl = null;

        // The base bindings are released after this class's fields, the reverse of the
        // constructor, which binds the base first.
        super.unbind();
    }
}
