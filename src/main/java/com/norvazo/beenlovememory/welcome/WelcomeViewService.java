/*
 * Shows a draggable floating overlay window with the couple's titles, day counter, avatars,
 * background and a beating heart, driven entirely from onCreate. onCreate inflates the layout,
 * picks the window type for the SDK level, adds the view to the WindowManager, binds the view
 * fields with ButterKnife and then fills them. init must run before the other loaders because it
 * fills mSetting and mUser, which loadHeartBeat and setFont read. mParams is shared between
 * onCreate and the drag listener. The close and home buttons stop the service, and onDestroy
 * recycles the avatar bitmaps and removes the window.
 */
package com.norvazo.beenlovememory.welcome;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.scottyab.HeartBeatView;

import com.squareup.picasso.MemoryPolicy;
import unnamed.AdsConfigStorage;
import unnamed.CoupleData;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.UserDataManager;

public class WelcomeViewService extends Service {

	@BindView(R.id.viewAds) FrameLayout viewAds;
	@BindView(R.id.ivBG) ImageView ivBG;
	@BindView(R.id.ivAvaBoy) ImageView ivAvaBoy;
	@BindView(R.id.ivAvaGirl) ImageView ivAvaGirl;
	@BindView(R.id.tvDayCounter) TextView tvDayCounter;
	@BindView(R.id.tvTopTitle) TextView tvTopTitle;
	@BindView(R.id.tvBottomTitle) TextView tvBottomTitle;
	@BindView(R.id.heartbeat) HeartBeatView heartBeatView;
	@BindView(R.id.root) RelativeLayout root;

	private Bitmap mAvaBoy;
	private Bitmap mAvaGirl;
	private WindowManager mWindowManager;
	private WindowManager.LayoutParams mParams;
	private AdView mAdView;
	private View mView;
	/**
	 * Window type chosen in onCreate according to the SDK level and passed into mParams.
	 */
	private int LAYOUT_FLAG;

	private LockScreenConfig mSetting;
	private CoupleData mUser;

	private void init() {
		mSetting = SettingsManager.getInstance(getApplicationContext()).getSetting();
		mUser = UserDataManager.getInstance(getApplicationContext()).getData();
		// Titles are only replaced when non-empty, so the layout's own text stays otherwise.
		if (!StringUtils.isNullOrEmpty(mUser.getTitleTop())) {
			tvTopTitle.setText(mUser.getTitleTop());
		}

		if (!StringUtils.isNullOrEmpty(mUser.getTitleBottom())) {
			tvBottomTitle.setText(mUser.getTitleBottom());
		}

		// If the start date cannot be turned into a day count, the exception is printed and the
		// counter keeps its layout text.
		try {
			String day = DateUtils.getDifferenceDays(getApplicationContext(), mUser.getDateStart()) + "";

			tvDayCounter.setText(day);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.ivClose) public void onClickClose() {
		stopSelf();
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context, not
	 * from an activity.
	 */
	@OnClick(R.id.ivHome) public void onClickHome() {
		stopSelf();
		startActivity(new Intent(getApplicationContext(), SplashActivity.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	private void loadAds() {
		mAdView = new AdView(getApplicationContext());
		// The ad unit id comes from the stored ads config, with the string resource passed as the
		// default.
		mAdView.setAdUnitId(StringUtils
				.valueOrDefault(AdsConfigStorage.getInstance(getApplicationContext()).getData().android.banner,
						getBaseContext().getResources().getString(R.string.banner_ad_unit_id)));
		mAdView.setAdSize(AdSize.BANNER);
		viewAds.addView(mAdView);

		AdRequest adRequest = new AdRequest.Builder().build();

		mAdView.loadAd(adRequest);
		// Opening the ad also closes the overlay so the ad is not covered by it.
		mAdView.setAdListener(new AdListener() {
			@Override public void onAdOpened() {
				super.onAdOpened();
				onClickClose();
			}
		});
	}

	private void loadAvatar() {
		mAvaBoy = ImageStorage
				.init(getApplicationContext(), "avatar_male")
				.getScreenBitmap();
		mAvaGirl = ImageStorage
				.init(getApplicationContext(), "avatar_female")
				.getScreenBitmap();

		// A missing avatar leaves the layout's default image; the bitmaps stay in fields so
		// onDestroy can recycle them.
		if (mAvaBoy != null) {
			ivAvaBoy.setImageBitmap(mAvaBoy);
		}
		if (mAvaGirl != null) {
			ivAvaGirl.setImageBitmap(mAvaGirl);
		}
	}

	private void loadBG() {
		// With no stored background, the default wallpaper asset named by MainActivity.wallDefault
		// is loaded through Picasso with NO_CACHE and NO_STORE, so it is neither read from nor
		// written to the memory cache.
		if (ImageStorage.init(this, "background")
				.getScreenBitmap() == null) {
			Picasso.with(getBaseContext())
					.load("file:///android_asset/" + MainActivity.wallDefault)
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.into(ivBG);
		} else {

			ivBG.setImageBitmap(ImageStorage.init(this, "background")
					.getScreenBitmap());
		}
	}

	private void loadHeartBeat() {
		heartBeatView.setDurationBasedOnBPM(150);
		// Color.parseColor throws IllegalArgumentException on a malformed hex string, which would
		// end onCreate before the later loaders run.
		heartBeatView.setColorFilter(Color.parseColor(mSetting.heart_beat_color_hex));
		heartBeatView.start();
	}

	private void moveView() {
		root.setOnTouchListener(new View.OnTouchListener() {
			private int initialX;
			private int initialY;
			private float initialTouchX;
			private float initialTouchY;

			// Positions are offsets from the centre because gravity is CENTER. Example: down at
			// raw (100, 200) with params at (0, 0), then a move to (130, 180) gives x = 30 and y =
			// -20.
			@Override public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						//remember the initial position.
						initialX = mParams.x;
						initialY = mParams.y;

						//get the touch location
						initialTouchX = event.getRawX();
						initialTouchY = event.getRawY();
						// Returning true for DOWN is needed so the following MOVE events reach
						// this listener.
						return true;
					case MotionEvent.ACTION_MOVE:
						//Calculate the X and Y coordinates of the view.
						mParams.x = initialX + (int) (event.getRawX() - initialTouchX);
						mParams.y = initialY + (int) (event.getRawY() - initialTouchY);

						//Update the layout with new X & Y coordinates
						mWindowManager.updateViewLayout(mView, mParams);
						return true;
					case MotionEvent.ACTION_UP:
						return true;
				}
				return false;
			}
		});
	}

	@Override public void onCreate() {
		super.onCreate();
		mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		mView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_welcome, null);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}

		// FLAG_NOT_FOCUSABLE keeps key input with the app underneath, and FLAG_NOT_TOUCH_MODAL
		// lets touches outside the overlay pass through to it.
		mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, LAYOUT_FLAG,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
				PixelFormat.TRANSLUCENT);

		//Specify the view position
		mParams.gravity = Gravity.CENTER;

		//Add the view to the window.
		mWindowManager.addView(mView, mParams);

		// Binding has to follow inflation and come before every loader below, since they all use
		// the bound fields.
		ButterKnife.bind(this, mView);

		init();
		loadHeartBeat();
		loadBG();
		setFont();
		loadAvatar();
		moveView();
		loadColorConfigs();
	}

	private void setFont() {
		FontUtils.setFont(getApplicationContext(), mView.findViewById(R.id.root), mSetting.getFont());
	}

	private void loadColorConfigs() {
		// Settings are read again here rather than reusing the copy init stored; each missing
		// color defaults to white.
		mSetting = SettingsManager.getInstance(getApplicationContext()).getSetting();
		tvTopTitle.setTextColor(
				Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleTopColor(), "#ffffff")));
		tvDayCounter.setTextColor(Color.parseColor(
				StringUtils.valueOrDefault(mSetting.getTitleCenterColor(), "#ffffff")));

		tvBottomTitle.setTextColor(Color.parseColor(
				StringUtils.valueOrDefault(mSetting.getTitleBottomColor(), "#ffffff")));
	}

	/**
	 * Bitmaps are recycled only when they were loaded; the window is removed only if the view was
	 * created.
	 */
	@Override public void onDestroy() {
		if (mAvaBoy != null) {
			mAvaBoy.recycle();
		}
		if (mAvaGirl != null) {
			mAvaGirl.recycle();
		}
		super.onDestroy();
		if (mView != null) {
			mWindowManager.removeView(mView);
		}
	}

	/**
	 * Returns null, so clients cannot bind; the service is only started and stopped.
	 */
	@Override public IBinder onBind(Intent intent) {
		return null;
	}
}
