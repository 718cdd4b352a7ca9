/*
 * Drives a lock-screen clock page. It shows a date line and an AM/PM label beside a digital clock,
 * two avatars with display names, a heartbeat animation, titles coloured from saved settings, and
 * a live count of the time elapsed since the couple's start date. onCreateView binds the views,
 * loads settings and user data, applies fonts, and re-runs setDate on every text change of the
 * clock. onStart loads the avatars and colours, then starts a once-a-second counter chain on
 * counterHandler. onStop cancels that chain and drops the avatar bitmaps, so the next onStart
 * reloads them.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.view.CustomDigitalClock;
import com.norvazo.beenlovememory.main.ui.fragment.SettingFragment;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scottyab.HeartBeatView;

import java.util.Calendar;

import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.CoupleData;
import unnamed.ImageStorage;
import unnamed.UserDataManager;
import unnamed.DatePeriod;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.LockScreenConfig;

public class LockScreenClockFragment extends Fragment {

    /**
     * Shared by every setDate call and reset to the current time before each read.
     */
    final Calendar now = Calendar.getInstance();
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvAM)
    TextView tvAM;
    @BindView(R.id.ivAvaOne)
    ImageView ivAvaOne;
    @BindView(R.id.ivAvaTwo)
    ImageView ivAvaTwo;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView tv;
    @BindView(R.id.heartbeat)
    public HeartBeatView heartbeat;
    @BindView(R.id.tvDplNameOne)
    TextView tvDplNameOne;
    @BindView(R.id.tvDplNameTwo)
    TextView tvDplNameTwo;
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
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvYearTitle)
    TextView tvYearTitle;
    @BindView(R.id.tvMonthTitle)
    TextView tvMonthTitle;
    @BindView(R.id.tvWeekTitle)
    TextView tvWeekTitle;
    @BindView(R.id.tvDayTitle)
    TextView tvDayTitle;
    @BindView(R.id.tvHoursTitle)
    TextView tvHoursTitle;
    @BindView(R.id.tvMinsTitle)
    TextView tvMinsTitle;
    @BindView(R.id.tvSecondTitle)
    TextView tvSecondTitle;
    @BindView(R.id.tvDateAnni)
    TextView tvDateAnni;
    Shimmer shimmer;
    /**
     * Null means the bitmap must be read from storage again; release sets both to null on stop.
     */
    Bitmap avatarOne, avatarTwo;
    CustomDigitalClock clock;
    /**
     * Carries both the delayed first counter tick and each later tick, so one
     * removeCallbacksAndMessages call in onStop cancels the whole chain.
     */
    private final Handler counterHandler = new Handler();
    private CoupleData mUser;
    private LockScreenConfig appSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen_clock, container, false);
        // Binding and setup happen only while the fragment is attached; otherwise the layout is
        // returned with every bound field still null.
        if (isAdded()) {
            ButterKnife.bind(this, view);
            appSetting = SettingsManager.getInstance(getContext()).getSetting();
            mUser = UserDataManager.getInstance(getContext()).getData();
            // The cast requires the fragment's context to be an Activity.
            AnalyticsTracker.getInstance((Activity) getContext()).trackScreen("LockScreen Clock V4");
            // The base font covers the content view first. The saved font, or the default one in
            // its place, then overrides the bottom and day-count sections.
            setFont(view);
            setFont(view, StringUtils.valueOrDefault(appSetting.getFont(), FontUtils.BASEFIOLEXGIRL));
            shimmer = new Shimmer();
            shimmer.start(tv);
            // This is the same view as tvTime, looked up as CustomDigitalClock so that setDate can
            // call isAM on it.
            clock = view.findViewById(R.id.tvTime);
            setDate();
            clock.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    setDate();
                }
            });
        }

        return view;
    }

    @Override
    public void onDestroy() {
        if (isAdded()) {
            release();
        }
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAdded() && getActivity() != null) {
            // A bitmap is read from storage only when none is held. A null result falls back to
            // the bundled default avatar below.
            if (avatarOne == null) {
                avatarOne = ImageStorage.init(getContext(), "avatar_male").getScreenBitmap();
            }
            if (avatarTwo == null) {
                avatarTwo = ImageStorage.init(getContext(), "avatar_female").getScreenBitmap();
            }
            if (avatarOne != null) {
                ivAvaOne.setImageBitmap(avatarOne);
            } else {
                ivAvaOne.setImageResource(R.drawable.no_avatar_male);
            }
            if (avatarTwo != null) {
                ivAvaTwo.setImageBitmap(avatarTwo);
            } else {
                ivAvaTwo.setImageResource(R.drawable.no_avatar_female);
            }
            // Deferred to a later pass of the main looper. The settings are read again before the
            // colours are applied, so changes saved since onCreateView show up here.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    heartbeat.setDurationBasedOnBPM(150);
                    heartbeat.setColorFilter(Color.parseColor(appSetting.heart_beat_color_hex));
                    heartbeat.start();
                    tvDplNameOne.setText(StringUtils.valueOrDefault(mUser.getDplNameOne(), getActivity().getResources().getString(R.string.dplname_male)));
                    tvDplNameTwo.setText(StringUtils.valueOrDefault(mUser.getDplNameTwo(), getActivity().getResources().getString(R.string.dplname_female)));
                    appSetting = SettingsManager.getInstance(getContext()).getSetting();
                    tvDplNameOne.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameOneColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    tvDplNameTwo.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameTwoColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    tvTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleTopColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    tvDateAnni.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleCenterColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    tvTitle.setText(StringUtils.valueOrDefault(mUser.getTitleTop(), getResources().getString(R.string.title_top_none)));
                    // When the start date is missing, the anniversary line is left blank.
                    tvDateAnni.setText(StringUtils.valueOrDefault((mUser.getDateStart()), ""));
                }
            });


            // The first tick comes after 200 ms and reloads the user data. Any exception while
            // reading the start date is swallowed, and then no counter chain starts.
            counterHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CoupleData mUser = UserDataManager.getInstance(getContext()).getData();
                    try {
                        countup(mUser.getDateStart());
                    } catch (Exception ignored) {
                    }
                }
            }, 200);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes both the pending first tick and the per-second chain, so no tick updates the
        // views after stop.
        counterHandler.removeCallbacksAndMessages(null);
        if (isAdded()) {
            release();
        }
    }

    // Refreshes the elapsed-time counters once a second by re-posting itself.
    private void countup(final String dateStart) {
        // Each tick calls countup again, which posts the next one. onStop removes these
        // callbacks and onStart starts a new chain.
        counterHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The elapsed time is recomputed from the start date on every tick rather than
                // added to, so a late tick does not make the display drift.
                DatePeriod elapsed = DateUtils.printDifference(dateStart);
                tvYear.setText(elapsed.getYears()+"");
                tvMonth.setText(elapsed.getMonths()+"");
                tvWeek.setText(elapsed.getWeeks()+"");
                tvDay.setText(elapsed.getDays()+"");
                tvHours.setText(elapsed.getHours()+"");
                tvMins.setText(elapsed.getMins()+"");
                tvSecond.setText(elapsed.getSeconds()+"");
                countup(dateStart);
            }
        }, 1000);
    }

    /**
     * Drops both bitmap references so that onStart has to read them again.
     */
    private void release() {
        avatarTwo = null;
        avatarOne = null;
        System.gc();
        Runtime.getRuntime().gc();
    }

    public void setDate() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        now.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH counts from zero, so adding 1 gives 1 to 12; for example, March reads 2
        // and becomes 3.
        int m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DATE);
        tvDate.setText(String.format("%s %s %s", DateUtils.getDayOfWeek(getContext()), d, DateUtils.getMonthString(getContext(), m)));
        // The label is set only in 12-hour mode; in 24-hour mode it keeps whatever text it already
        // had.
        if (!DateFormat.is24HourFormat(getContext())) {
            if (clock.isAM()) {
                tvAM.setText(getActivity().getResources().getString(R.string.title_am));
            } else {
                tvAM.setText(getActivity().getResources().getString(R.string.title_pm));
            }
        }
    }

    public void setFont(View view) {
        Typeface typeface = FontUtils.getTypeface(getContext(), FontUtils.ProximaNova);
        FontUtils.applyTypeface(view.findViewById(R.id.content), typeface);
    }

    /**
     * Applies the typeface named by imgsource to the bottom and day-count containers and
     * everything inside them.
     */
    private void setFont(View view, String imgsource) {
        Typeface typeface = FontUtils.getTypeface(getContext(), imgsource);
        FontUtils.applyTypeface(view.findViewById(R.id.viewBottom), typeface);
        typeface = FontUtils.getTypeface(getContext(), imgsource);
        FontUtils.applyTypeface(view.findViewById(R.id.viewDayLove), typeface);
    }
}
