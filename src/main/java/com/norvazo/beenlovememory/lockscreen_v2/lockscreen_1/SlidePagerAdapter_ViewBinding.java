/*
 * Extends the shared binding with the heartbeat view: the superclass constructor binds the six
 * common views first, then R.id.heartbeat is looked up. unbind clears the heartbeat field before
 * delegating, so the fields at both levels end up null.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_1;

import android.view.View;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter_ViewBinding;
import com.scottyab.HeartBeatView;

import butterknife.internal.Utils;

public class SlidePagerAdapter_ViewBinding extends AbstractSlidePageAdapter_ViewBinding {
    /**
     * Typed reference kept separately from the superclass target so the heartbeat field can be
     * reached.
     */
    private SlidePagerAdapter target;

    public SlidePagerAdapter_ViewBinding(SlidePagerAdapter target, View source) {
        super(target, source);
        this.target = target;

        target.mHeartBeatView = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'mHeartBeatView'", HeartBeatView.class);
    }

    @Override
    public void unbind() {
        SlidePagerAdapter target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulled before super.unbind, so a second call throws here before it reaches the
        // superclass check.
        this.target = null;

        target.mHeartBeatView = null;

        super.unbind();
    }
}
