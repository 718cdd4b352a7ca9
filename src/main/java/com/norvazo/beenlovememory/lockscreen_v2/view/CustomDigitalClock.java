/*
 * Shows the current time as hours and minutes, picking a 12- or 24-hour pattern from the system
 * setting. While attached to a window, a ticker runnable on a main-thread Handler updates
 * mCalendar and the text, then reschedules itself for the next whole second of uptime. A
 * ContentObserver on system settings picks the pattern again when settings change. Detaching sets
 * mTickerStopped, removes pending ticks and unregisters the observer, so attach and detach must
 * alternate for the clock to stop and restart cleanly.
 */
package com.norvazo.beenlovememory.lockscreen_v2.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A widget that displays the time of day, either as the 12 or 24hour format
 */
@SuppressLint("AppCompatCustomView")
public class CustomDigitalClock extends TextView {

    /**
     * Holds the time of the most recent tick; both isAM and the displayed text read it.
     */
    Calendar mCalendar;
    private final static String m12 = "h:mm";
    private final static String m24 = "k:mm";
    private FormatChangeObserver mFormatChangeObserver;

    private Runnable mTicker;
    private Handler mHandler;

    private boolean mTickerStopped = false;

    /**
     * Pattern the ticker formats with, either m12 or m24; a change shows up on the next tick, not
     * at once.
     */
    String mFormat;

    public CustomDigitalClock(Context context) {
        super(context);
        initClock(context);
    }

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClock(context);
    }

    private void initClock(Context context) {
        context.getResources();

        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        setFormat();
    }


    private void setFormat() {
        if (get24HourMode()) {
            mFormat = m24;
        } else {
            mFormat = m12;

        }

    }

    private boolean get24HourMode() {
        return android.text.format.DateFormat.is24HourFormat(getContext());
    }

    /**
     * Calendar.AM_PM is 0 for AM, so this answers for the time of the last tick, not the current
     * instant.
     */
    public boolean isAM() {
        return mCalendar.get(Calendar.AM_PM) == 0;
    }

    @Override
    public void onAttachedToWindow() {
        mTickerStopped = false;
        super.onAttachedToWindow();
        // Registered at most once per attachment; detach nulls the field so the next attach
        // registers again. The observer watches every system setting, so any change reads the
        // 24-hour mode again.
        if (mFormatChangeObserver == null) {
            mFormatChangeObserver = new FormatChangeObserver();
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true, mFormatChangeObserver);
        }
        setFormat();
        mHandler = new Handler();

        /**
         * requests a tick on the next hard-second boundary
         */
        mTicker = new Runnable() {
            public void run() {
                if (mTickerStopped) {
                    return;
                }
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(mFormat, mCalendar));
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime: now 12345 gives 12345 % 1000 =
                // 345, so next is 12345 + 655 = 13000; now 13000 gives 14000.
                long next = now + (1000 - now % 1000);
                mHandler.postAtTime(mTicker, next);
            }
        };
        mTicker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the flag set, any tick that still runs returns without rescheduling;
        // removeCallbacks then drops the one already queued.
        mTickerStopped = true;
        if (mHandler != null && mTicker != null) {
            mHandler.removeCallbacks(mTicker);
        }
        if (mFormatChangeObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(
                    mFormatChangeObserver);
            mFormatChangeObserver = null;
        }
    }

    public class FormatChangeObserver extends ContentObserver {
        public FormatChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            setFormat();
        }
    }

}
