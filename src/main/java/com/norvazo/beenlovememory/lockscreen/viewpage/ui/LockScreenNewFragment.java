/*
 * Shows a lock-screen page with both partners' avatars and names, three titles, the date, a clock,
 * and the day count as a wave fill beside a pulsing heart. onCreateView binds the views, reads the
 * settings and couple data, sets the wave shape and fonts, and starts the shimmer. onStart loads
 * the avatars and posts a task that fills in the texts, colors and wave progress. setDate runs
 * once at creation and again on every text change of the clock view. onStop and onDestroy drop the
 * avatar bitmaps, so the next onStart reads them from storage again.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.fragment.SettingFragment;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.scottyab.HeartBeatView;

import java.text.ParseException;
import java.util.Calendar;

import me.itangqi.waveloadingview.WaveLoadingView;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.ImageStorage;
import unnamed.UserDataManager;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.LockScreenConfig;

public class LockScreenNewFragment extends Fragment {
    /**
     * Cached avatar bitmaps; null until onStart loads them, and null again after release.
     */
    Bitmap avatarOne;
    Bitmap avatarTwo;
    /**
     * The same view as tvTime, looked up again as CustomDigitalClock so setDate can call isAM and
     * a watcher can follow its text.
     */
    CustomDigitalClock clock;
    @BindView(R.id.heartbeat)
    public HeartBeatView heartbeat;
    @BindView(R.id.ivAvaOne)
    ImageView ivAvaOne;
    @BindView(R.id.ivAvaTwo)
    ImageView ivAvaTwo;
    Shimmer shimmer;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView tv;
    @BindView(R.id.tvAM)
    TextView tvAM;
    @BindView(R.id.tvBottomTitle)
    public TextView tvBottomTitle;
    @BindView(R.id.tvCenterTitle)
    public TextView tvCenterTitle;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDplNameOne)
    TextView tvDplNameOne;
    @BindView(R.id.tvDplNameTwo)
    TextView tvDplNameTwo;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvTopTitle)
    public TextView tvTopTitle;
    /**
     * Created when the fragment is constructed; setDate refreshes it to the current time before
     * formatting.
     */
    final Calendar now = Calendar.getInstance();
    @BindView(R.id.waveLoadingView)
    public WaveLoadingView waveLoadingView;
    /**
     * Read in onCreateView for the shape, font and wave colors, then read again inside the task
     * that onStart posts, before the text colors are set.
     */
    private LockScreenConfig appSetting;
    /**
     * Read once in onCreateView; it supplies the start date, display names and titles.
     */
    private CoupleData mUser;

    /**
     * Only "circle" and "heart" change the shape; any other value leaves the view's current shape.
     * getShape_blm must be non-null, because equals is called on it.
     */
    private void initWaveShape() {
        if (this.appSetting.getShape_blm().equals("circle")) {
            this.waveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        } else if (this.appSetting.getShape_blm().equals("heart")) {
            this.waveLoadingView.setShapeType(WaveLoadingView.ShapeType.HEART);
        }
    }

    /**
     * Dropping the references makes onStart read both avatars from ImageStorage again. The two gc
     * calls only ask the runtime to collect.
     */
    private void release() {
        this.avatarTwo = null;
        this.avatarOne = null;
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * Sets the center title to the day count, then reuses that text as the wave progress. If
     * getDifferenceDays throws, the title keeps its earlier text and that text is parsed instead.
     */
    public void changePercent() {
        try {
            this.tvCenterTitle.setText("" + DateUtils.getDifferenceDays(getContext(), this.mUser.getDateStart()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both parses need the title to hold a plain integer; any other text makes parseInt throw
        // NumberFormatException, which nothing here catches.
        int mileStoneDay = DateUtils.getMileStoneDay(Integer.parseInt(this.tvCenterTitle.getText().toString().trim()));
        int percent = Integer.parseInt(this.tvCenterTitle.getText().toString().trim());
        // Up to 100 days, the day count is the progress itself: 40 days fills 40. Above that, the
        // milestone remainder decides. With 150 days and a milestone of 200, 200 % 150 = 50, so
        // 100 - 50 = 50. A remainder of 100 would give 0, which is replaced by 100.
        if (percent > 100) {
            percent = 100 - mileStoneDay % percent;
            if (percent == 0) {
                percent = 100;
            }
        }
        this.waveLoadingView.setProgressValue(percent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_screen_new, container, false);
        // When the fragment is not attached, the bare inflated view is returned and no fields are
        // bound or loaded.
        if (isAdded()) {
            // Binding must come first, because every step after it uses the annotated fields.
            ButterKnife.bind(this, view);
            this.appSetting = SettingsManager.getInstance(getContext()).getSetting();
            this.mUser = UserDataManager.getInstance(getContext()).getData();
            initWaveShape();
            AnalyticsTracker.getInstance((Activity) getContext()).trackScreen("LockScreen New");
            // The Roboto pass on the content view runs first, and the chosen font runs after it.
            // If viewBottom and viewDayLove sit inside content, they end up with the chosen font,
            // or BASEFIOLEXGIRL when none is set.
            setFont(view);
            setFont(view, StringUtils.valueOrDefault(this.appSetting.getFont(), FontUtils.BASEFIOLEXGIRL));
            this.shimmer = new Shimmer();
            this.shimmer.start(this.tv);
            this.clock = view.findViewById(R.id.tvTime);
            // Fills the date line straight away, so it does not stay empty until the clock's first
            // tick.
            setDate();
            // Each time the clock text changes, the date and AM/PM label are refreshed, so they
            // roll over together with the time.
            this.clock.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    LockScreenNewFragment.this.setDate();
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // release runs here as well as in onStop, and only while the fragment is still attached.
        if (isAdded()) {
            release();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAdded() && getActivity() != null) {
            // Loads each bitmap only when it is null, which after release means on every onStart.
            // When storage has no image, the gender-specific placeholder drawable is shown.
            if (this.avatarOne == null) {
                this.avatarOne = ImageStorage.init(getContext(), "avatar_male").getScreenBitmap();
            }
            if (this.avatarTwo == null) {
                this.avatarTwo = ImageStorage.init(getContext(), "avatar_female").getScreenBitmap();
            }
            if (this.avatarOne != null) {
                this.ivAvaOne.setImageBitmap(this.avatarOne);
            } else {
                this.ivAvaOne.setImageResource(R.drawable.no_avatar_male);
            }
            if (this.avatarTwo != null) {
                this.ivAvaTwo.setImageBitmap(this.avatarTwo);
            } else {
                this.ivAvaTwo.setImageResource(R.drawable.no_avatar_female);
            }
            // The rest is posted to this thread's looper and runs after the current message. By
            // then the fragment may have left its activity, and getActivity() is called inside the
            // task without a check.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // The wave border and fill both use the theme color, or
                    // MainActivity.colorDefault when none is set. Color.parseColor throws if the
                    // string is not a valid color.
                    LockScreenNewFragment.this.waveLoadingView.setBorderColor(Color.parseColor(StringUtils.valueOrDefault(LockScreenNewFragment.this.appSetting.getThemeColorValue(), MainActivity.colorDefault)));
                    LockScreenNewFragment.this.waveLoadingView.setWaveColor(Color.parseColor(StringUtils.valueOrDefault(LockScreenNewFragment.this.appSetting.getThemeColorValue(), MainActivity.colorDefault)));
                    LockScreenNewFragment.this.changePercent();
                    LockScreenNewFragment.this.heartbeat.setDurationBasedOnBPM(150);
                    // heart_beat_color_hex is read directly, with no fallback, so it must be a
                    // color string that parseColor accepts.
                    LockScreenNewFragment.this.heartbeat.setColorFilter(Color.parseColor(LockScreenNewFragment.this.appSetting.heart_beat_color_hex));
                    LockScreenNewFragment.this.heartbeat.start();
                    LockScreenNewFragment.this.tvDplNameOne.setText(StringUtils.valueOrDefault(LockScreenNewFragment.this.mUser.getDplNameOne(), LockScreenNewFragment.this.getActivity().getResources().getString(R.string.dplname_male)));
                    LockScreenNewFragment.this.tvDplNameTwo.setText(StringUtils.valueOrDefault(LockScreenNewFragment.this.mUser.getDplNameTwo(), LockScreenNewFragment.this.getActivity().getResources().getString(R.string.dplname_female)));
                    LockScreenNewFragment.this.tvTopTitle.setText(StringUtils.valueOrDefault(LockScreenNewFragment.this.mUser.getTitleTop(), LockScreenNewFragment.this.getActivity().getResources().getString(R.string.title_top_none)));
                    LockScreenNewFragment.this.tvBottomTitle.setText(StringUtils.valueOrDefault(LockScreenNewFragment.this.mUser.getTitleBottom(), LockScreenNewFragment.this.getActivity().getResources().getString(R.string.title_bottom_none)));
                    try {
                        // Overwrites the value changePercent just wrote, with the same day count
                        // and "0" as a fallback. On ParseException the earlier text stays.
                        LockScreenNewFragment.this.tvCenterTitle.setText(StringUtils.valueOrDefault(String.valueOf(DateUtils.getDifferenceDays(LockScreenNewFragment.this.getContext(), LockScreenNewFragment.this.mUser.getDateStart())), "0"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A fresh read, so the title and name colors below follow the latest settings,
                    // while the wave colors above came from the earlier copy.
                    LockScreenNewFragment.this.appSetting = SettingsManager.getInstance(LockScreenNewFragment.this.getContext()).getSetting();
                    LockScreenNewFragment.this.tvTopTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(LockScreenNewFragment.this.appSetting.getTitleTopColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    LockScreenNewFragment.this.tvCenterTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(LockScreenNewFragment.this.appSetting.getTitleCenterColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    LockScreenNewFragment.this.tvBottomTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(LockScreenNewFragment.this.appSetting.getTitleBottomColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    LockScreenNewFragment.this.tvDplNameOne.setTextColor(Color.parseColor(StringUtils.valueOrDefault(LockScreenNewFragment.this.appSetting.getDplNameOneColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                    LockScreenNewFragment.this.tvDplNameTwo.setTextColor(Color.parseColor(StringUtils.valueOrDefault(LockScreenNewFragment.this.appSetting.getDplNameTwoColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isAdded()) {
            release();
        }
    }

    /**
     * Builds the date line as "<weekday> <day> <month>". For example, the 5th of a month shows the
     * day as 5, between the two names from DateUtils.
     */
    public void setDate() {
        if (isAdded() && getActivity() != null) {
            this.now.setTimeInMillis(System.currentTimeMillis());
            // Calendar.MONTH is zero-based, hence the +1: March gives 2 + 1 = 3.
            String todayIs = String.format("%s %s %s", DateUtils.getDayOfWeek(getContext()), this.now.get(Calendar.DAY_OF_MONTH), DateUtils.getMonthString(getContext(), this.now.get(Calendar.MONTH) + 1));
            this.tvDate.setText(todayIs);
            // The AM/PM label is set only in 12-hour mode; in 24-hour mode it keeps whatever text
            // it already had.
            if (!DateFormat.is24HourFormat(getContext())) {
                if (this.clock.isAM()) {
                    this.tvAM.setText(getActivity().getResources().getString(R.string.title_am));
                } else {
                    this.tvAM.setText(getActivity().getResources().getString(R.string.title_pm));
                }
            }
        }
    }

    /**
     * Applies Roboto to everything under R.id.content.
     */
    public void setFont(View rootView) {
        FontUtils.applyTypeface(rootView.findViewById(R.id.content), FontUtils.getTypeface(getContext(), FontUtils.ROBOTO));
    }

    /**
     * Applies the given font name to the bottom area and the day-count area only.
     */
    private void setFont(View rootView, String font) {
        FontUtils.applyTypeface(rootView.findViewById(R.id.viewBottom), FontUtils.getTypeface(getContext(), font));
        FontUtils.applyTypeface(rootView.findViewById(R.id.viewDayLove), FontUtils.getTypeface(getContext(), font));
    }
}
