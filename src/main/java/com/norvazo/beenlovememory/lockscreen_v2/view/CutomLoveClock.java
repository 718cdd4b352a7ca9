/*
 * Shows the time elapsed since the stored start date as years, months, weeks, days, hours, minutes
 * and seconds in seven TextViews from the lock_clock layout. Once attached, a CountupRunnable
 * recomputes the period through DateUtils.printDifference and reposts itself every 1000 ms on a
 * main-thread Handler. Detaching removes it.
 */
package com.norvazo.beenlovememory.lockscreen_v2.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.DatePeriod;
import unnamed.UserDataManager;

/**
 * Custom view : love clock
 */

public class CutomLoveClock extends FrameLayout {
    /**
     * runnable on thread
     */
    private Runnable mRunnable;
    /**
     * thread tick for 1 second
     */
    private Handler mHandler;

    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvHours)
    TextView tvHours;
    @BindView(R.id.tvMins)
    TextView tvMins;
    @BindView(R.id.tvSecond)
    TextView tvSecond;

    public CutomLoveClock(Context context) {
        super(context);
    }

    public CutomLoveClock(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This constructor inflates lock_clock into the view itself and binds the seven TextViews
        // that countup writes to; the other two constructors do neither.
        View v = LayoutInflater.from(context).inflate(R.layout.lock_clock, this, true);

        ButterKnife.bind(this, v);
    }

    public CutomLoveClock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);

    }

    /**
     * Reads the start date from UserDataManager on every call and writes each part of the
     * DatePeriod as text; the "" + prefix turns each number into a String.
     */
    public void countup() {
        DatePeriod period = DateUtils.printDifference(UserDataManager.getInstance(getContext()).getData().getDateStart());

        tvYear.setText("" + period.getYears());
        tvMonth.setText("" + period.getMonths());

        tvWeek.setText("" + period.getWeeks());
        tvDay.setText("" + period.getDays());

        tvHours.setText("" + period.getHours());
        tvMins.setText("" + period.getMins());
        tvSecond.setText("" + period.getSeconds());
    }

    class CountupRunnable implements Runnable {
        @Override
        public void run() {
            countup();
            invalidate();
            // The delay counts from the end of this run, so updates are not aligned to second
            // boundaries and can drift.
            long next = 1000;
            mHandler.postDelayed(this, next);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler = new Handler();

        mRunnable = new CountupRunnable();
        // The first update comes one second after attaching; until then the TextViews keep
        // whatever the layout gave them.
        mHandler.postDelayed(mRunnable, 1000);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        /**
         * remove our callback
         */
        if (mRunnable != null) {
            // mHandler is set whenever mRunnable is, since onAttachedToWindow assigns both.
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
