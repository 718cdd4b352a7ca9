/*
 * Shows the couple's day counter, top and bottom titles, nicknames, avatars, background and a
 * beating heart, all read from stored user data and settings. onCreate fixes the order: font,
 * background, the text and wave shape set by init, text colours, avatars, heart beat, then ads.
 * init must run before loadHeartBeat, because it assigns mSetting, which the heart colour reads.
 * changePercent writes tvDayCounter and then parses that same text back to size the wave. The ads
 * config is fetched and saved while a banner is placed into viewAds half a second later.
 */
package com.norvazo.beenlovememory.afterunlock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.WaveLoadingView;

import unnamed.AdBannerLoader;
import unnamed.AdsConfigStorage;
import unnamed.AdsConfigRequest;
import unnamed.AdsConfigResponse;
import unnamed.AnalyticsTracker;
import unnamed.BackupManager;
import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class AfterUnlockActivity extends AbstractActivity {

    @BindView(R.id.ivBG)
    ImageView ivBG;
    @BindView(R.id.wave)
    WaveLoadingView wave;

    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvDayCounter)
    TextView tvDayCounter;
    @BindView(R.id.tvBottomTitle)
    TextView tvBottomTitle;

    @BindView(R.id.ivAvaBoy)
    ImageView ivAvaBoy;
    @BindView(R.id.ivAvaGirl)
    ImageView ivAvaGirl;

    @BindView(R.id.tvNicknameBoy)
    TextView tvNicknameBoy;
    @BindView(R.id.tvNicknameGirl)
    TextView tvNicknameGirl;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.heartbeat)
    HeartBeatView mHeartBeatView;


    /**
     * Bitmaps loaded from ImageStorage; only the background one is recycled in onDestroy.
     */
    private Bitmap mBGBitmap;
    private Bitmap mAvaBoy;
    private Bitmap mAvaGirl;

    /**
     * Both are first set in init and then reloaded by changePercent, loadHeartBeat and
     * loadColorConfigs, so any method that reads mSetting must run after init.
     */
    private CoupleData mUser;
    private LockScreenConfig mSetting;

    @OnClick(R.id.ivClose)
    public void onCLickCLose() {
        this.finish();
    }

    @OnClick(R.id.ivHome)
    public void onCLickHome() {
        // Finishes this screen and starts SplashActivity in a new task with the existing task
        // cleared, so Back does not return here.
        this.finish();
        startActivity(new Intent(this, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance(this).trackScreen("Charging Activity");
        setFont();
        loadBG();
        // Must precede loadHeartBeat and loadShapeBLM's callers, since it assigns mSetting; before
        // it, mSetting is null.
        init();
        loadColorConfigs();
        loadAvatar();
        loadHeartBeat();

        loadAds();
        tvTitle.setText(getResources().getString(R.string.title_welcome));
    }

    private void loadAds() {
        getAdsConfigs();
        // The banner is created 500 ms later on this thread's handler; nothing waits for the
        // config request, so the banner may be built before the new config is saved.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        new AdBannerLoader(AfterUnlockActivity.this, viewAds);
                    }
                },
                500);

    }

    private void getAdsConfigs() {
        // On success the fetched config is saved to AdsConfigStorage; on failure nothing is
        // written here.
        BackupManager.instance().getAdsConfig(new AdsConfigRequest(this, new AdsConfigRequest.Callback() {
            @Override
            public void onGetAdsConfigSuccess(AdsConfigResponse.Config data) {
                AdsConfigStorage.getInstance(getApplicationContext()).saveData(data);

            }

            @Override
            public void onGetAdsConfigFail() {

            }
        }));
    }

    @Override
    public void onDestroy() {
        if (mBGBitmap != null)
            mBGBitmap.recycle();
        super.onDestroy();
    }

    private void init() {
        mUser = UserDataManager.getInstance(this).getData();
        mSetting = SettingsManager.getInstance(this).getSetting();

        // Runs first so tvDayCounter holds a number before the titles and nicknames are filled in.
        changePercent();

        // Each text is replaced only when the stored value is non-empty; otherwise the layout's
        // own text stays.
        if (!StringUtils.isNullOrEmpty(mUser.getTitleTop()))
            tvTopTitle.setText(mUser.getTitleTop());

        if (!StringUtils.isNullOrEmpty(mUser.getTitleBottom()))
            tvBottomTitle.setText(mUser.getTitleBottom());

        if (!StringUtils.isNullOrEmpty(mUser.getDplNameOne()))
            tvNicknameBoy.setText(mUser.getDplNameOne());

        if (!StringUtils.isNullOrEmpty(mUser.getDplNameTwo()))
            tvNicknameGirl.setText(mUser.getDplNameTwo());
        loadShapeBLM();
    }

    private void loadHeartBeat() {
        mUser = UserDataManager.getInstance(this).getData();
        // The heart beats at 150 BPM; Color.parseColor throws IllegalArgumentException if
        // heart_beat_color_hex is not a valid colour string.
        mHeartBeatView.setDurationBasedOnBPM(150);
        mHeartBeatView.setColorFilter(Color.parseColor(mSetting.heart_beat_color_hex));
        mHeartBeatView.start();
    }

    private void setFont() {
        FontUtils.setFont(this, findViewById(R.id.root), SettingsManager.getInstance(this).getSetting().getFont());
    }

    private void loadShapeBLM() {
        // A null shape value would throw here; any value other than heart or circle keeps the
        // view's current shape.
        if (mSetting.getShape_blm().equals("heart")) {
            wave.setShapeType(WaveLoadingView.ShapeType.HEART);
        } else if (mSetting.getShape_blm().equals("circle")) {
            wave.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        }
        // When getThemeColor returns 0, the wave keeps its current colours; otherwise border and
        // wave both take getThemeColor_res.
        if (mSetting.getThemeColor() != 0) {
            wave.setBorderColor(mSetting.getThemeColor_res());
            wave.setWaveColor(mSetting.getThemeColor_res());
        }
    }

    private void loadAvatar() {
        mAvaBoy = ImageStorage.init(this, "avatar_male").getScreenBitmap();
        mAvaGirl = ImageStorage.init(this, "avatar_female").getScreenBitmap();

        // A null bitmap leaves the avatar view showing its layout image.
        if (mAvaBoy != null)
            ivAvaBoy.setImageBitmap(mAvaBoy);
        if (mAvaGirl != null)
            ivAvaGirl.setImageBitmap(mAvaGirl);
    }

    private void loadBG() {
        mBGBitmap = ImageStorage.init(this, "background").getScreenBitmap();
        if (mBGBitmap != null)
            ivBG.setImageBitmap(mBGBitmap);
        else
            Picasso.with(getBaseContext()).load("file:///android_asset/" + MainActivity.wallDefault).into(ivBG);

    }

    private void loadColorConfigs() {
        mSetting = SettingsManager.getInstance(this).getSetting();
        //color
        tvTopTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleTopColor(), "#ffffff")));
        tvDayCounter.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleCenterColor(), "#ffffff")));
        tvBottomTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleBottomColor(), "#ffffff")));
        tvNicknameGirl.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameTwoColor(), "#ffffff")));
        tvNicknameBoy.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameOneColor(), "#ffffff")));
    }

    public void changePercent() {
        mUser = UserDataManager.getInstance(this).getData();
        try {
            // If computing the day difference throws, the error is only printed and tvDayCounter
            // keeps whatever text it had, which the parse below then reads.
            tvDayCounter.setText(DateUtils.getDifferenceDays(this, mUser.getDateStart()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values come from parsing the counter text, so non-numeric text throws
        // NumberFormatException here.
        int mileStoneDay = DateUtils.getMileStoneDay(Integer.parseInt(tvDayCounter.getText().toString().trim()));
        int currentDay = Integer.parseInt(tvDayCounter.getText().toString().trim());
        int currentPercent = currentDay;
        // Up to 100 days, the day count itself is the wave percent. Beyond that, the percent is
        // 100 minus mileStoneDay % currentDay, with 0 mapped to 100; for example, if
        // getMileStoneDay(130) returned 200, then 200 % 130 = 70 and the wave shows 30.
        if (currentPercent > 100) {
            currentPercent = mileStoneDay % currentDay;
            currentPercent = 100 - currentPercent;
            if (currentPercent == 0) currentPercent = 100;
        }
        wave.setProgressValue(currentPercent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_after_unlock;
    }
}
