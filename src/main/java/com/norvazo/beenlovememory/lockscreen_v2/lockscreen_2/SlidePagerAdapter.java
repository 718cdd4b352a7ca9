/*
 * Fills in one lock-screen page showing a day counter, a wave progress gauge, a beating heart,
 * titles, nicknames, ages and zodiac signs. The generated binding class assigns the annotated view
 * fields, and then handleLock runs the load steps in a fixed order: colours, wave and texts, heart
 * beat, age and zodiac, and gender icons. Those steps read user data from mUser and display
 * settings from mSetting, both inherited from the base adapter. changePercent is public, so the
 * counter and wave level can be refreshed without rerunning the other steps.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;
import com.scottyab.HeartBeatView;

import java.text.ParseException;

import me.itangqi.waveloadingview.WaveLoadingView;

import unnamed.ZodiacUtils;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.ResourceResolver;

/**
 * Slide pager adapter.
 */
public class SlidePagerAdapter extends AbstractSlidePageAdapter {

    /**
     * These fields are filled by SlidePagerAdapter_ViewBinding and nulled again by its unbind, so
     * no load step may run outside that window.
     */
    @BindView(R.id.heartbeat)
    HeartBeatView mHeartBeatView;
    @BindView(R.id.wave)
    WaveLoadingView mWaveLoadingView;

    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvBottomTitle)
    TextView tvBottomTitle;
    @BindView(R.id.tvDayCounter)
    TextView tvDayCounter;

    @BindView(R.id.tvNicknameBoy)
    TextView tvNicknameBoy;
    @BindView(R.id.tvNicknameGirl)
    TextView tvNicknameGirl;

    @BindView(R.id.tvAgeBoy)
    TextView tvAgeBoy;
    @BindView(R.id.tvAgeGirl)
    TextView tvAgeGirl;
    @BindView(R.id.tvZodiacBoy)
    TextView tvZodiacBoy;
    @BindView(R.id.tvZodiacGirl)
    TextView tvZodiacGirl;

    public SlidePagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutID() {
        // Every id bound in the fields above must exist in this layout, because the binding
        // requires each one.
        return R.layout.view_lock_screen_2;
    }

    /**
     * Text colours fall back to #ffffff when valueOrDefault substitutes its default.
     * Color.parseColor throws IllegalArgumentException on a string it cannot read, so each stored
     * colour must be a valid colour string.
     */
    private void loadColorConfigs() {
        // Top title
        tvTopTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleTopColor(), "#ffffff")));
        // Days counter
        tvDayCounter.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleCenterColor(), "#ffffff")));
        // Bottom title
        tvBottomTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleBottomColor(), "#ffffff")));

        // Nickname girl
        tvNicknameGirl.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameTwoColor(), "#ffffff")));
        // Nickname boy
        tvNicknameBoy.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameOneColor(), "#ffffff")));
        // Theme color picker
        if (mSetting.getThemeColor_res() != 0) {
            // A theme colour of 0 counts as unset, which leaves the wave's border and fill as the
            // layout defines them; otherwise one value colours both.
            mWaveLoadingView.setBorderColor(mSetting.getThemeColor_res());
            mWaveLoadingView.setWaveColor(mSetting.getThemeColor_res());
        }
    }

    private void loadShapeBLM() {
        mWaveLoadingView.setShape_type(ResourceResolver.resolveShape(context, mSetting.wave_shape_2));
    }

    /**
     * Girl fields are set before boy fields inside one try, so a ParseException on the girl's
     * birthday leaves the boy's age and zodiac unchanged, and the exception is only logged. Each
     * zodiac is computed twice, once for its name and once for the icon placed at the start of the
     * text.
     */
    private void loadAgeAndZodiac() {
        try {
            tvAgeGirl.setText(DateUtils.calculateAge(mUser.bithday_girl));
            tvZodiacGirl.setText(ZodiacUtils.calculateZodiac(context, mUser.bithday_girl).name);
            tvZodiacGirl.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(context, mUser.bithday_girl).icon, 0, 0, 0);

            tvAgeBoy.setText(DateUtils.calculateAge(mUser.bithday_boy));
            tvZodiacBoy.setText(ZodiacUtils.calculateZodiac(context, mUser.bithday_boy).name);
            tvZodiacBoy.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(context, mUser.bithday_boy).icon, 0, 0, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wave loading view.
     */
    private void loadWave() {
        changePercent();
        // Titles and nicknames are replaced only when the stored value is non-empty; otherwise the
        // layout's text stays. Nickname one goes to the boy view and nickname two to the girl
        // view, matching the colour mapping in loadColorConfigs.
        if (!StringUtils.isNullOrEmpty(mUser.getTitleTop())) tvTopTitle.setText(mUser.getTitleTop());
        if (!StringUtils.isNullOrEmpty(mUser.getTitleBottom())) tvBottomTitle.setText(mUser.getTitleBottom());

        if (!StringUtils.isNullOrEmpty(mUser.getDplNameOne())) tvNicknameBoy.setText(mUser.getDplNameOne());
        if (!StringUtils.isNullOrEmpty(mUser.getDplNameTwo())) tvNicknameGirl.setText(mUser.getDplNameTwo());

        loadShapeBLM();
    }

    /**
     * Heart beat.
     */
    private void loadHeartBeat() {
        // The beat speed is fixed at 150 BPM. Unlike the text colours, heart_beat_color_hex has no
        // default, so it must hold a string parseColor accepts.
        mHeartBeatView.setDurationBasedOnBPM(150);
        mHeartBeatView.setColorFilter(Color.parseColor(mSetting.heart_beat_color_hex));
        mHeartBeatView.start();
    }

    /**
     * Calculate Percent.
     */
    public void changePercent() {
        // The day count is written as text and then read back from the view. If getDifferenceDays
        // throws, the exception is only logged, and the counter's previous text is parsed instead,
        // so that text must be a plain integer.
        try {
            tvDayCounter.setText("" + DateUtils.getDifferenceDays(context, mUser.getDateStart()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int mileStone = DateUtils.getMileStoneDay(Integer.parseInt(tvDayCounter.getText().toString().trim()));
        int percent = Integer.parseInt(tvDayCounter.getText().toString().trim());
        // Up to 100 days, the day count itself is the progress value, so 40 days gives 40. Beyond
        // that, the value is 100 minus the milestone modulo the day count: with 150 days and a
        // milestone of 200, 200 % 150 = 50, which gives 50. A result of 0 is shown as a full 100.
        if (percent > 100) {
            percent = 100 - (mileStone % percent);
            if (percent == 0)
                percent = 100;
        }
        mWaveLoadingView.setProgressValue(percent);
    }

    /**
     * mSetting is reloaded from the SettingsManager instance here. Because handleLock calls this
     * step last, the colour, wave and heart-beat steps have already read the previous mSetting.
     * Only gender values 1 and 0 choose a start drawable for an age view; any other value leaves
     * the current one.
     */
    private void loadGender() {
        SettingsManager settingManager = SettingsManager.getInstance(context);
        mSetting = settingManager.getSetting();
        // Boy
        if (mSetting.gender_one == 1) {
            tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(2131231346, 0, 0, 0);
        } else if (mSetting.gender_one == 0){
            tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(2131231285, 0, 0, 0);
        }
        // Girl
        if (mSetting.gender_two == 1) {
            tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(2131231346, 0, 0, 0);
        } else if (mSetting.gender_two == 0){
            tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(2131231285, 0, 0, 0);
        }
    }

    @Override
    public void handleLock(View view) {
        // The steps after this call dereference the bound views, mUser and mSetting. Reordering
        // them changes which mSetting the earlier steps see, because loadGender reloads it.
        super.handleLock(view);
        loadColorConfigs();
        loadWave();
        loadHeartBeat();
        loadAgeAndZodiac();
        loadGender();
    }
}
