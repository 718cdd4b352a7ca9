/*
 * Shows a short-lived floating card over other apps with the couple's nicknames, avatars,
 * background picture, an ad banner and a beating heart. onCreate inflates the layout, binds its
 * views, adds the view to the WindowManager as an overlay window, and then fills it from the
 * stored user data and settings. The card closes after 3.5 seconds or when tapped. Both paths go
 * through stop, which detaches the view and stops the service, and onDestroy then recycles the
 * bitmaps kept in fields. init must run before loadHeartBeat, because init assigns mSetting and
 * loadHeartBeat reads it.
 */
package com.norvazo.beenlovememory.fast_screen;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.ShapeImageView;

import unnamed.AdBannerLoader;
import com.squareup.picasso.MemoryPolicy;
import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.font.FontConstants;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.NetworkUtils;
import unnamed.ResourceResolver;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class FastScreenViewService extends Service {
    @BindView(R.id.tvNicknameBoy)
    TextView tvNicknameBoy;
    @BindView(R.id.tvNicknameGirl)
    TextView tvNicknameGirl;

    @BindView(R.id.ivAvaBoy)
    ShapeImageView ivAvaBoy;

    @BindView(R.id.ivAvaGirl)
    ShapeImageView ivAvaGirl;

    @BindView(R.id.ivBG)
    ImageView ivMain;

    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @BindView(R.id.root)
    View root;

    @BindView(R.id.heartbeat)
    HeartBeatView mHeartBeatView;

    private LockScreenConfig mSetting;

    private WindowManager mWindowManager;

    private WindowManager.LayoutParams mParams;

    /**
     * Window type for the overlay, chosen in onCreate from the running SDK level.
     */
    private int LAYOUT_FLAG;
    private View mView;

    /**
     * Kept in fields so that onDestroy can recycle them after the view is removed.
     */
    private Bitmap mAvaBoy, mAvaGirl, mBGBitmap;

    /**
     * Held so that the tap handler can cancel it, which stops onFinish from calling stop again
     * after the view is already gone.
     */
    private CountDownTimer mCountDownTimer;

    private CoupleData mUser;

    @Override
    public void onCreate() {
        super.onCreate();
        mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.fast_screen_view, null);

        // Fills every @BindView field from mView through the generated binding, so this must run
        // before root or any other bound field is used.
        ButterKnife.bind(this, mView);

        // A tap anywhere on the card closes it early and cancels the pending auto-close.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            }
        });

        // From Android 8.0 (API 26), app overlay windows must use TYPE_APPLICATION_OVERLAY; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // The window is 320dp wide and wraps its height. It never takes key focus, and touches
        // outside it pass through to the windows behind while being reported to this one as
        // outside touches.
        mParams = new WindowManager.LayoutParams(
                (int) NetworkUtils.dpToPixels(getApplicationContext(), 320),
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        mParams.windowAnimations = android.R.style.Animation_Translucent;
        // Pinned to the top centre and pushed 8dp down from the top edge, for example 16px at
        // density 2.0. The 0.95 alpha makes the whole window slightly see-through.
        mParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mParams.y = (int) NetworkUtils.dpToPixels(getApplicationContext(), 8);
        mParams.alpha = 0.95f;

        // The view is attached first and filled afterwards, so the loaders below update views that
        // are already on screen.
        mWindowManager.addView(mView, mParams);


        init();
        loadBG();
        loadAds();
        loadFont();
        loadAvatar();
        loadHeartBeat();

        // Close the overlay automatically after a few seconds
        mCountDownTimer = new CountDownTimer(3500, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                stop();
            }
        }.start();

    }

    private void init() {
        mUser = UserDataManager.getInstance(this.getApplicationContext()).getData();
        mSetting = SettingsManager.getInstance(this.getApplicationContext()).getSetting();

        // An empty or missing nickname leaves the text the layout already has.
        if (!StringUtils.isNullOrEmpty(mUser.getDplNameOne())) {
            tvNicknameBoy.setText(mUser.getDplNameOne());
        }

        if (!StringUtils.isNullOrEmpty(mUser.getDplNameTwo())) {
            tvNicknameGirl.setText(mUser.getDplNameTwo());
        }

        // Colours come from the settings as strings for Color.parseColor, with "#ffffff" as the
        // fallback value.
        tvNicknameGirl.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameTwoColor(), "#ffffff")));
        tvNicknameBoy.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameOneColor(), "#ffffff")));

    }


    private void loadAds() {
        // The loader is given the ad container, and no reference to it is kept here.
        new AdBannerLoader(getApplicationContext(), viewAds);
    }

    private void loadAvatar() {
        mAvaBoy = ImageStorage.init(getApplicationContext(), "avatar_male").getScreenBitmap();
        mAvaGirl = ImageStorage.init(getApplicationContext(), "avatar_female").getScreenBitmap();

        // A missing stored avatar leaves the layout's default image in place.
        if (mAvaBoy != null) {
            ivAvaBoy.setImageBitmap(mAvaBoy);
        }
        if (mAvaGirl != null) {
            ivAvaGirl.setImageBitmap(mAvaGirl);
        }

        loadShapeAva();

    }

    private void loadShapeAva() {
        // Re-reads the settings, so the avatar shapes follow the stored values at this moment.
        mSetting = SettingsManager.getInstance(getApplicationContext()).getSetting();
        ivAvaBoy.setShape(ResourceResolver.resolveShape(getApplication(), mSetting.ava_shape_boy_2));
        ivAvaGirl.setShape(ResourceResolver.resolveShape(getApplication(), mSetting.ava_shape_girl_2));
    }

    private void loadBG() {
        // Width and height are both 320dp, so the background is a square. At density 3.0 this is
        // 960x960px.
        int maxW = (int) NetworkUtils.dpToPixels(this.getApplicationContext(), 320);
        int maxH = (int) NetworkUtils.dpToPixels(this.getApplicationContext(), 320);

        mBGBitmap = ImageStorage.init(this, "background").getScreenBitmap();
        // With no stored background, Picasso loads the default wallpaper from the assets, resizes
        // it and centre-crops it into the square. It skips the memory cache both for reading and
        // for storing.
        if (mBGBitmap == null) {
            // Fall back to the default wallpaper from the assets
            Picasso
                    .with(this.getBaseContext())
                    .load("file:///android_asset/" + MainActivity.wallDefault)
                    .resize(maxW, maxH)
                    .centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivMain);
        } else {
            // filter=false scales the stored bitmap without smoothing, using nearest neighbour.
            ivMain.setImageBitmap(Bitmap.createScaledBitmap(mBGBitmap, maxW, maxH, false));
        }
    }

    private void loadFont() {
        Context context = this.getApplicationContext();
        // The font name falls back to FontConstants.BaseFiolexGirl and is applied to root.
        String font = StringUtils.valueOrDefault(SettingsManager.getInstance(context).getSetting().getFont(), FontConstants.BaseFiolexGirl);
        FontUtils.setFont(context, root, font);
    }

    private void loadHeartBeat() {
        mHeartBeatView.setDurationBasedOnBPM(150);
        // Uses the mSetting assigned in init.
        mHeartBeatView.setColorFilter(mSetting.heart_beat_color_res);
        mHeartBeatView.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    private void stop() {
        // The null checks skip removal if onCreate never got as far as creating the window.
        // stopSelf then leads to onDestroy.
        if (mWindowManager != null && mView != null) {
            mWindowManager.removeView(mView);
            this.stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Recycling frees the pixel memory of each bitmap loaded from ImageStorage. By this point
        // stop has already taken the view off the screen.
        if (mAvaBoy != null) {
            mAvaBoy.recycle();
        }
        if (mAvaGirl != null) {
            mAvaGirl.recycle();
        }
        if (mBGBitmap != null) {
            mBGBitmap.recycle();
        }
    }

}
