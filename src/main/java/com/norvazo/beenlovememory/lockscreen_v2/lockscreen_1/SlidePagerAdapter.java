/*
 * Lock-screen variant that uses view_lock_screen_1 and, after the shared lock-page setup, starts a
 * heartbeat animation tinted with the configured colour.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_1;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;
import com.scottyab.HeartBeatView;

public class SlidePagerAdapter extends AbstractSlidePageAdapter {

    @BindView(R.id.heartbeat)
    HeartBeatView mHeartBeatView;


    public SlidePagerAdapter(Context context) {
        super(context);
    }

    /**
     * Runs at 150 BPM. Color.parseColor throws IllegalArgumentException when heart_beat_color_hex
     * is not a valid colour string.
     */
    private void loadHeartBeat() {
        mHeartBeatView.setDurationBasedOnBPM(150);
        mHeartBeatView.setColorFilter(Color.parseColor(mSetting.heart_beat_color_hex));
        mHeartBeatView.start();
    }

    @Override
    public void handleLock(View view) {
        // The super call comes first, because it loads mSetting, which loadHeartBeat reads.
        super.handleLock(view);

        loadHeartBeat();
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_1;
    }
}
