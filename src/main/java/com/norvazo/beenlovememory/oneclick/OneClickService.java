/*
 * Shows a draggable bubble over other apps through WindowManager, run as a foreground service on
 * Android O and later. onCreate adds the overlay and binds root, viewMain and the head view;
 * dragView then moves the window on drags and calls click on a tap. A tap runs config, which
 * inflates the expanded panel once, looks up its views and fills them from saved settings and
 * couple data via loadBG, loadData, loadClock and loadType. Panel buttons collapse the panel,
 * toggle and save the heart or clock mode, open the app or stop the service; onDestroy removes the
 * overlay.
 */
package com.norvazo.beenlovememory.oneclick;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.norvazo.beenlovememory.main.ui.fragment.SettingFragment;
import com.scottyab.HeartBeatView;

import java.text.ParseException;

import me.itangqi.waveloadingview.ShapeImageView;
import me.itangqi.waveloadingview.WaveLoadingView;

import unnamed.FontUtils;
import unnamed.CoupleData;
import unnamed.ImageStorage;
import unnamed.UserDataManager;
import unnamed.NetworkUtils;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import com.squareup.picasso.Picasso;
import unnamed.LockScreenConfig;
import unnamed.ResourceResolver;

public class OneClickService extends Service {

    /**
     * ButterKnife.bind in onCreate injects these. root receives the drag and tap touches, viewMain
     * holds the expanded panel, and the viewHead frame is the collapsed bubble.
     */
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.viewMain)
    FrameLayout viewMain;
    @BindView(R.id.viewHead)
    FrameLayout ivHead;
    /**
     * These are views inside the expanded panel. config looks them up again on every open, so they
     * stay null until the first tap.
     */
    ImageView ivMain, ivType;
    CardView cardview;
    RelativeLayout viewDayLove;

    public ShapeImageView ivAvaOne, ivAvaTwo;
    private Bitmap avatarOne, avatarTwo;
    public TextView tvTopTitle, tvCenterTitle, tvBottomTitle, tvDplNameOne, tvDplNameTwo;
    public HeartBeatView heartbeat;
    TextView tvTitle, tvDateAnni;
    public WaveLoadingView waveLoadingView;

    /**
     * mView is the overlay root and mParams is its window layout. The drag handler changes
     * mParams.x and mParams.y and applies them with updateViewLayout.
     */
    private WindowManager mWindowManager;
    private View mView;
    private WindowManager.LayoutParams mParams;
    private CoupleData mUser = null;
    private LockScreenConfig appSetting;
    /**
     * Counts ACTION_MOVE events in the current gesture and is reset on ACTION_DOWN. click uses it
     * to tell a tap from a drag.
     */
    private int check = 0;
    /**
     * Window type for the overlay, chosen in onCreate by API level.
     */
    int LAYOUT_FLAG;

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the service is promoted to the foreground with a notification on
        // a minimum-importance channel, so the notification stays as unobtrusive as possible while
        // the overlay is up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "my_channel_02";
            String channelName = "Been Love Memory One Touch";
            int importance = NotificationManager.IMPORTANCE_MIN;
            NotificationChannel chan = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    channelName,
                    importance
            );

            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            manager.createNotificationChannel(chan);

            int notificationId = 1;

            Notification notification =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                            .setSmallIcon(2131231252)
                            .setAutoCancel(true)
                            .setOngoing(false)
                            .build();

            // From Android Q the three-argument startForeground is used, declaring the special-use
            // foreground service type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(
                        notificationId,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                );
            } else {
                startForeground(notificationId, notification);
            }
        }


        // Android O and later accept TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // releases use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The layout is inflated with a null parent because the window manager, not a view group,
        // becomes its container.
        mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_oneclick, null);
        // The window wraps its content. NOT_FOCUSABLE keeps the bubble from taking focus,
        // NOT_TOUCH_MODAL lets touches outside it reach the windows beneath, and
        // WATCH_OUTSIDE_TOUCH reports those outside touches to it.
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner. The
        // bubble therefore starts at the left edge halfway down the display; on a display 2000
        // pixels tall, y is 1000.
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.y = mWindowManager.getDefaultDisplay().getHeight() / 2;
        mParams.alpha = 0.95f;
        // The view must be inflated and attached before ButterKnife.bind looks up root, viewMain
        // and viewHead in it, and dragView needs root to be bound.
        mWindowManager.addView(mView, mParams);
        ButterKnife.bind(this, mView);
        dragView();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The listener saves the window and finger positions at ACTION_DOWN. It then moves the window
     * by the finger's raw screen offset, so the bubble stays under the finger.
     */
    private void dragView() {
        root.setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        check = 0;
                        initialX = mParams.x;
                        initialY = mParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    // Every gesture ends in click, which uses check to decide whether the gesture
                    // was a tap.
                    case MotionEvent.ACTION_UP:
                        click();

                        return true;
                    case MotionEvent.ACTION_MOVE:
                        check++;
                        // Example: with the window at x 0 and the finger going down at raw x 300
                        // and now at 350, x becomes 0 + 50 = 50.
                        mParams.x = initialX + (int) (event.getRawX() - initialTouchX);
                        mParams.y = initialY + (int) (event.getRawY() - initialTouchY);
                        mWindowManager.updateViewLayout(mView, mParams);
                        return true;
                }
                return false;
            }
        });
    }

    private void click() {
        // Only a tap with few move events opens the main view, not a drag
        if (check < 10) {
            // Example: a gesture with 3 move events opens the panel, while one with 12 only moves
            // the bubble. Opening also hides the head, so only the panel shows.
            config();
            ivHead.setVisibility(View.GONE);
        }

    }

    private void config() {
        // The panel layout is inflated into viewMain only on the first open. Later opens just
        // unhide it after ivClose hid it, so repeated taps never add a second panel.
        if (viewMain.getChildCount() == 0) {
            View tView = LayoutInflater.from(getBaseContext()).inflate(R.layout.layout_oneclick_main, null);
            viewMain.addView(tView);
        } else {
            viewMain.setVisibility(View.VISIBLE);
        }

        // These lookups run on every open, and the loaders below read settings and couple data
        // again. Changes saved in the app since the last open therefore show up each time.
        cardview = mView.findViewById(R.id.cardview);
        viewDayLove = mView.findViewById(R.id.viewDayLove);

        ivType = mView.findViewById(R.id.ivType);
        ivMain = mView.findViewById(R.id.ivBG);
        ivAvaOne = mView.findViewById(R.id.ivAvaOne);
        ivAvaTwo = mView.findViewById(R.id.ivAvaTwo);
        waveLoadingView = mView.findViewById(R.id.waveLoadingView);
        tvTopTitle = mView.findViewById(R.id.tvTopTitle);
        tvCenterTitle = mView.findViewById(R.id.tvCenterTitle);
        tvBottomTitle = mView.findViewById(R.id.tvBottomTitle);
        tvDplNameOne = mView.findViewById(R.id.tvDplNameOne);
        tvDplNameTwo = mView.findViewById(R.id.tvDplNameTwo);
        heartbeat = mView.findViewById(R.id.heartbeat);

        tvTitle = mView.findViewById(R.id.tvTitle);
        tvDateAnni = mView.findViewById(R.id.tvDateAnni);
        // Order matters here. loadData sets appSetting before loadClock reads its colours, and
        // loadType needs the cardview, viewDayLove and ivType found above.
        loadBG();
        loadData();
        loadClock();
        loadType();
        // Listeners are set again on each open, replacing the earlier ones rather than adding to
        // them.
        mView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Collapses the panel back to the bubble without stopping the service. The
                // inflated panel stays in viewMain for reuse.
                viewMain.setVisibility(View.GONE);
                ivHead.setVisibility(View.VISIBLE);
            }
        });

        mView.findViewById(R.id.ivHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The service is stopped before the app opens, so onDestroy removes the overlay.
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                stopSelf();
                startActivity(new Intent(getApplicationContext(), SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        mView.findViewById(R.id.ivType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Switches between the two modes and saves the new one, so loadType restores it on
                // the next open. A stored type other than heart or clock changes nothing on screen
                // and is saved back unchanged.
                appSetting = SettingsManager.getInstance(getApplicationContext()).getSetting();
                if (appSetting.getOne_touch_type().equals("heart")) {
                    ivType.setImageResource(2131231300);
                    cardview.setVisibility(View.VISIBLE);
                    viewDayLove.setVisibility(View.GONE);
                    appSetting.setOne_touch_type("clock");
                } else if (appSetting.getOne_touch_type().equals("clock")) {
                    ivType.setImageResource(2131231301);
                    cardview.setVisibility(View.GONE);
                    viewDayLove.setVisibility(View.VISIBLE);
                    appSetting.setOne_touch_type("heart");
                }
                SettingsManager.getInstance(getApplicationContext()).saveSetting(appSetting);
            }
        });

        // Unlike ivClose, this ends the service, which removes the whole overlay.
        mView.findViewById(R.id.ivCloseHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                stopSelf();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay window, so nothing stays on screen after the service stops.
        if (mView != null) {
            mWindowManager.removeView(mView);
        }
    }

    /**
     * Fills the heart-mode panel from the latest saved settings and CoupleData: titles, names,
     * avatars, colours, font, wave shape and the heartbeat animation.
     */
    private void loadData() {
        appSetting = SettingsManager.getInstance(this).getSetting();
        mUser = UserDataManager.getInstance(OneClickService.this).getData();

        // A theme colour of 0 leaves the wave view's own colours; any other value applies
        // getThemeColor_res to both the border and the wave.
        if (appSetting.getThemeColor() != 0) {
            waveLoadingView.setBorderColor(appSetting.getThemeColor_res());
            waveLoadingView.setWaveColor(appSetting.getThemeColor_res());
        }

        initWaveLoadingShape();
        setFont(mView, StringUtils.valueOrDefault(appSetting.getFont(), FontUtils.BASEFIOLEXGIRL));
        tvTopTitle.setText(StringUtils.valueOrDefault(mUser.getTitleTop(), getResources().getString(R.string.title_top_none)));
        tvBottomTitle.setText(StringUtils.valueOrDefault(mUser.getTitleBottom(), getResources().getString(R.string.title_bottom_none)));
        try {
            // If the start date cannot be parsed, the ParseException is printed and the day count
            // label keeps its previous text.
            tvCenterTitle.setText(StringUtils.valueOrDefault(String.valueOf(DateUtils.getDifferenceDays(this, mUser.getDateStart())), "0"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDplNameOne.setText(StringUtils.valueOrDefault(mUser.getDplNameOne(), getResources().getString(R.string.dplname_male)));
        tvDplNameTwo.setText(StringUtils.valueOrDefault(mUser.getDplNameTwo(), getResources().getString(R.string.dplname_female)));
        // A stored avatar replaces the layout image only when its bitmap exists; otherwise the
        // layout's own picture stays.
        avatarOne = ImageStorage.init(OneClickService.this, "avatar_male").getScreenBitmap();
        avatarTwo = ImageStorage.init(OneClickService.this, "avatar_female").getScreenBitmap();

        if (avatarOne != null) {
            ivAvaOne.setImageBitmap(avatarOne);
        }
        if (avatarTwo != null) {
            ivAvaTwo.setImageBitmap(avatarTwo);
        }

        // changePercent must run after tvCenterTitle holds the day count, because it parses that
        // text back into a number.
        loadShapeAvatar();
        changePercent();
        setColorConfig();
        heartbeat.setDurationBasedOnBPM(150);
        // The heart colour falls back to MainActivity.colorDefault when no hex colour is saved.
        heartbeat.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(appSetting.heart_beat_color_hex, MainActivity.colorDefault)));
        heartbeat.start();
    }


    /**
     * Shows viewDayLove for heart mode or the clock card for clock mode, and sets the ivType icon
     * to match the toggle in config. Any other stored type leaves both views as they were
     * inflated.
     */
    private void loadType() {
        appSetting = SettingsManager.getInstance(OneClickService.this).getSetting();
        String type = appSetting.getOne_touch_type();
        if (type.equals("heart")) {
            viewDayLove.setVisibility(View.VISIBLE);
            cardview.setVisibility(View.GONE);
            ivType.setImageResource(2131231301);

        } else if (type.equals("clock")) {
            viewDayLove.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);
            ivType.setImageResource(2131231300);

        }
    }

    private void initWaveLoadingShape() {
        waveLoadingView.setShape_type(ResourceResolver.resolveShape(getBaseContext(), appSetting.wave_shape_2));
    }

    /**
     * Settings are read again here, so the avatar shapes follow the latest saved choice.
     */
    private void loadShapeAvatar() {
        appSetting = SettingsManager.getInstance(getBaseContext()).getSetting();
        ivAvaTwo.setShape(ResourceResolver.resolveShape(getBaseContext(), appSetting.ava_shape_girl_2));
        ivAvaOne.setShape(ResourceResolver.resolveShape(getBaseContext(), appSetting.ava_shape_boy_2));
    }


    /**
     * Applies the typeface only to viewBottom and viewDayLove; the clock view gets its font from
     * setFontHeart.
     */
    private void setFont(View layout, String fontName) {
        Typeface font = FontUtils.getTypeface(OneClickService.this, fontName);
        FontUtils.applyTypeface(layout.findViewById(R.id.viewBottom), font);
        FontUtils.applyTypeface(layout.findViewById(R.id.viewDayLove), font);

    }

    /**
     * Sets the wave fill from the day count in tvCenterTitle. Up to 100 days the count is used
     * directly, so 42 days fills 42. Above 100 the fill is 100 minus (getMileStoneDay's result
     * modulo the count). If the milestone were 200 for 150 days, 200 % 150 = 50 and the fill is
     * 50; a result of 0 is shown as 100.
     */
    public void changePercent() {
        try {
            tvCenterTitle.setText(DateUtils.getDifferenceDays(this, mUser.getDateStart()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both values are parsed from the label text, so the label must hold a plain integer at
        // this point.
        int day = DateUtils.getMileStoneDay(Integer.parseInt(tvCenterTitle.getText().toString().trim()));
        int progress = Integer.parseInt(tvCenterTitle.getText().toString().trim());

        if (progress > 100) {
            progress = 100 - (day % progress);
            if (progress == 0) {
                progress = 100;
            }
        }
        waveLoadingView.setProgressValue(progress);
    }


    /**
     * Uses the stored background image when one exists. Otherwise Picasso loads the default
     * wallpaper from assets, resized to a square derived from size_one_touch_view and
     * centre-cropped into ivMain.
     */
    private void loadBG() {
        Bitmap bitmap = ImageStorage.init(OneClickService.this, "background").getScreenBitmap();
        if (bitmap != null) {
            ivMain.setImageBitmap(bitmap);
        } else {
            Picasso
                    .with(getBaseContext())
                    .load("file:///android_asset/" + MainActivity.wallDefault)
                    .resize(
                            (int) NetworkUtils.dpToPixels(getApplicationContext(), (int) getResources().getDimension(R.dimen.size_one_touch_view)),
                            (int) NetworkUtils.dpToPixels(getApplicationContext(), (int) getResources().getDimension(R.dimen.size_one_touch_view)))
                    .centerCrop()
                    .into(ivMain);
        }
    }

    /**
     * Prepares the clock card. Font and colours apply at once, and the title, names and start date
     * are filled 200 ms later from freshly read CoupleData. It reads appSetting, so it must run
     * after loadData has set it.
     */
    private void loadClock() {
        setFontHeart();

        tvTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleTopColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
        tvDateAnni.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleCenterColor(), SettingFragment.DEFAULT_COLOR_TITLE)));

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CoupleData coupleData = UserDataManager.getInstance(OneClickService.this.getApplicationContext()).getData();
                tvTitle.setText(StringUtils.valueOrDefault(coupleData.getTitleTop(), getResources().getString(R.string.title_top_none)));
                String dplNameOne = StringUtils.valueOrDefault(coupleData.getDplNameOne(), getResources().getString(R.string.dplname_male));
                String dplNameTwo = StringUtils.valueOrDefault(coupleData.getDplNameTwo(), getResources().getString(R.string.dplname_female));
                tvDplNameOne.setText(dplNameOne);
                tvDplNameTwo.setText(dplNameTwo);
                String startDate = StringUtils.valueOrDefault(coupleData.getDateStart(), "");
                // The start date is shown exactly as stored, or as empty text when none is stored.
                tvDateAnni.setText(startDate);
            }
        }, 200);
    }

    /**
     * Reads the font from settings each time and applies it to the viewClock subtree only.
     */
    private void setFontHeart() {
        Typeface font = FontUtils.getTypeface(getApplicationContext(), SettingsManager.getInstance(getBaseContext()).getSetting().getFont());
        FontUtils.applyTypeface(mView.findViewById(R.id.viewClock), font);
    }

    /**
     * The colours are applied in a posted message, so they land after the current message
     * finishes, using the appSetting read just before. Each colour falls back to
     * SettingFragment.DEFAULT_COLOR_TITLE.
     */
    public void setColorConfig() {
        appSetting = SettingsManager.getInstance(OneClickService.this).getSetting();

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                tvTopTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleTopColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvCenterTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleCenterColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvBottomTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleBottomColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvDplNameOne.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameOneColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvDplNameTwo.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameTwoColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
            }
        });
    }

}
