package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_10;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;

import java.text.ParseException;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.StringUtils;

/**
 * Lock screen variant with the couple's names and the countdown to the next 100-day milestone,
 * from view_lock_screen_10.
 */
public class SlidePagerAdapter extends AbstractSlidePageAdapter {

    public SlidePagerAdapter(Context context) {
        super(context);
    }

    @Override
    public void handleLock(View view) {
        // Super first: it loads mUser.
        super.handleLock(view);

        String nameOne = StringUtils.valueOrDefault(mUser.getDplNameOne(), context.getString(R.string.dplname_male));
        String nameTwo = StringUtils.valueOrDefault(mUser.getDplNameTwo(), context.getString(R.string.dplname_female));
        ((TextView) view.findViewById(R.id.tvNames)).setText(nameOne + " \u2665 " + nameTwo);

        TextView tvNext = view.findViewById(R.id.tvNextMilestone);
        try {
            int days = DateUtils.getDifferenceDays(context, mUser.getDateStart());
            int milestone = DateUtils.getMileStoneDay(days);
            tvNext.setText(context.getString(R.string.lock10_next, milestone - days, milestone));
        } catch (ParseException | RuntimeException e) {
            tvNext.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_10;
    }
}
