/*
 * Shows a full-screen anniversary clock: the couple's avatars, names, title and start date over a
 * background image, with the time since the start date split into years through seconds. onCreate
 * binds the views and applies the saved colours, avatar shapes and font. It then posts a task
 * that, after 200 ms, loads the couple data and starts countup. countup posts itself again every
 * second on the same tickHandler. onDestroy removes everything still queued on that handler, which
 * ends the loop, and recycles the three bitmaps.
 */
package com.norvazo.beenlovememory.beenloveclock;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.fragment.SettingFragment;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.ShapeImageView;

import unnamed.AdBannerLoader;
import unnamed.CoupleData;
import unnamed.DatePeriod;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.ResourceResolver;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class BeenLoveClockActivity extends AppCompatActivity {

    Bitmap avatarOne;
    Bitmap avatarTwo;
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
    @BindView(R.id.tvDplNameOne)
    TextView tvDplNameOne;
    @BindView(R.id.tvDplNameTwo)
    TextView tvDplNameTwo;
    @BindView(R.id.ivAvaOne)
    ShapeImageView ivAvaOne;
    @BindView(R.id.ivAvaTwo)
    ShapeImageView ivAvaTwo;
    @BindView(R.id.tvDateAnni)
    TextView tvDateAnni;
    LockScreenConfig appSetting;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;
    Bitmap bmBG;
    ImageView ivMain;
    @BindView(R.id.heartbeat)
    HeartBeatView heartbeat;
    /**
     * One handler carries both the startup task and the tick loop, so a single
     * removeCallbacksAndMessages call in onDestroy stops both.
     */
    private final Handler tickHandler = new Handler();

    // Refreshes the elapsed-time counters once a second, rescheduling itself each time
    private void countup(final String dateStart) {
        tickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick works out the whole difference from dateStart again instead of adding
                // one second, so late ticks never build up drift.
                DatePeriod datePeriod = DateUtils.printDifference(dateStart);
                tvYear.setText(datePeriod.getYears() + "");
                tvMonth.setText(datePeriod.getMonths() + "");
                tvWeek.setText(datePeriod.getWeeks() + "");
                tvDay.setText(datePeriod.getDays() + "");

                tvHours.setText(datePeriod.getHours() + "");
                tvMins.setText(datePeriod.getMins() + "");
                tvSecond.setText(datePeriod.getSeconds() + "");
                // The next tick is queued only after the labels are updated; nothing else ends the
                // chain except clearing the handler in onDestroy.
                countup(dateStart);
            }
        }, 1000);
    }

    private void loadShapeAva() {
        // Reads the settings again, replacing the value onCreate already stored in appSetting.
        appSetting = SettingsManager.getInstance(BeenLoveClockActivity.this).getSetting();
        // Avatar one takes the boy shape and avatar two the girl shape, matching the avatar_male
        // and avatar_female images loaded in onCreate.
        ivAvaOne.setShape(ResourceResolver.resolveShape(BeenLoveClockActivity.this, appSetting.ava_shape_boy_2));
        ivAvaTwo.setShape(ResourceResolver.resolveShape(BeenLoveClockActivity.this, appSetting.ava_shape_girl_2));
    }

    private void setFont() {
        setFontHeart();
    }

    private void setFontHeart() {
        // The typeface comes from the font saved in the settings and is applied to the views under
        // R.id.root.
        Typeface chosenTypeface = FontUtils.getTypeface(getApplicationContext(), SettingsManager.getInstance(this.getBaseContext()).getSetting().getFont());
        FontUtils.applyTypeface(findViewById(R.id.root), chosenTypeface);
    }

    private void setFontRegular() {
        Typeface cardTypeface = FontUtils.getTypeface(getApplicationContext(), FontUtils.BASEFUTARA);
        FontUtils.applyTypeface(findViewById(R.id.cardview), cardTypeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the first layout already has no
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_annivesary);
        // This must come after setContentView, because the generated binding looks up ids in the
        // window decor view.
        ButterKnife.bind(this);

        // Pad for the system bars on every side except the top
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Top padding stays at 0, so content can sit in the top area while the side and bottom
            // bars still get padding.
            v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom);
            return insets;
        });

        appSetting = SettingsManager.getInstance(BeenLoveClockActivity.this).getSetting();
        // Returns null when nothing is stored under the key, and then the avatar from the layout
        // stays in place.
        avatarOne = ImageStorage.init(BeenLoveClockActivity.this, "avatar_male").getScreenBitmap();
        avatarTwo = ImageStorage.init(BeenLoveClockActivity.this, "avatar_female").getScreenBitmap();
        if (avatarOne != null) {
            ivAvaOne.setImageBitmap(avatarOne);
        }
        if (avatarTwo != null) {
            ivAvaTwo.setImageBitmap(avatarTwo);
        }

        loadShapeAva();

        ivMain = findViewById(R.id.ivMain);
        new AdBannerLoader(this, viewAds);
        //set font
        setFont();

        // A missing colour falls back to DEFAULT_COLOR_TITLE; a stored string that
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        tvTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleTopColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        tvDplNameOne.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameOneColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        tvDplNameTwo.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameTwoColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        tvDateAnni.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleCenterColor(), SettingFragment.DEFAULT_COLOR_TITLE)));

        heartbeat.setDurationBasedOnBPM(150);
        // Unlike the text colours, this value has no fallback, so it must hold a colour that
        // parseColor can read.
        heartbeat.setColorFilter(Color.parseColor(appSetting.heart_beat_color_hex));
        heartbeat.start();

        // This is posted on tickHandler so it is cancelled if the activity is destroyed within the
        // 200 ms delay.
        tickHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CoupleData myCoupleData = UserDataManager.getInstance(BeenLoveClockActivity.this)
                        .getData();
                // The try only covers queuing the first tick; the date parsing inside
                // printDifference runs later in the posted task, outside this catch.
                try {
                    countup(myCoupleData.getDateStart());
                } catch (Exception e) {
                }
                tvTitle.setText(StringUtils.valueOrDefault(myCoupleData.getTitleTop(), getResources().getString(R.string.title_top_none)));
                tvDplNameOne.setText(StringUtils.valueOrDefault(myCoupleData.getDplNameOne(), getResources().getString(R.string.dplname_male)));
                tvDplNameTwo.setText(StringUtils.valueOrDefault(myCoupleData.getDplNameTwo(), getResources().getString(R.string.dplname_female)));
                // The start date is shown as the stored string, or left blank if none is stored.
                tvDateAnni.setText(StringUtils.valueOrDefault(myCoupleData.getDateStart(), ""));

            }
        }, 200);

        //get bg
        bmBG = ImageStorage.init(this, "background").getScreenBitmap();
        // If no background is stored, Picasso loads the default wallpaper from assets and fits it
        // to ivMain.
        if (bmBG != null) {
            ivMain.setImageBitmap(bmBG);
        } else {
            Picasso.with(getBaseContext()).load("file:///android_asset/" + MainActivity.wallDefault).fit().into(ivMain);
        }

        getAnimSnowFall();
    }

    private void getAnimSnowFall() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels both the pending startup task and the next tick, so neither runs against a
        // destroyed activity.
        tickHandler.removeCallbacksAndMessages(null);
        if (avatarOne != null) {
            avatarOne.recycle();
            // Set to null after recycling so the bitmap is never recycled twice.
            avatarOne = null;
        }
        if (avatarTwo != null) {
            avatarTwo.recycle();
            avatarTwo = null;
        }
        if (bmBG != null) {
            bmBG.recycle();
            bmBG = null;
        }
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
