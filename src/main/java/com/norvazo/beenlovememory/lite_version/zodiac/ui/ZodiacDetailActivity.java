/*
 * Shows one zodiac sign's detail screen. onCreate parses the sign from a JSON intent extra and
 * fills the icon, name, date range and today's date. It then loads the background, applies the
 * chosen font, requests the day's text and loads the banner ad. The daily text arrives through a
 * callback that writes tvContent. Back navigation, from either the system back press or the ivBack
 * button, closes the activity.
 */
package com.norvazo.beenlovememory.lite_version.zodiac.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lite_version.main.AbstractActivity;
import com.norvazo.beenlovememory.lite_version.main.ui.MainActivity;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;

import java.util.Calendar;

import unnamed.FontUtils;
import androidx.activity.OnBackPressedCallback;
import unnamed.ImageStorage;
import unnamed.ZodiacItem;
import com.squareup.picasso.MemoryPolicy;
import unnamed.ZodiacDailyResponseHandler;
import unnamed.AdBannerLoader;
import unnamed.SettingsManager;
import unnamed.BackupManager;
import com.squareup.picasso.Picasso;

public class ZodiacDetailActivity extends AbstractActivity {
    private ZodiacItem mZodiac;
    @BindView(R.id.ivIcon)
    ImageView ivIcon, ivBG;
    @BindView(R.id.tvName)
    TextView tvName, tvDate, tvToday, tvContent;
    @BindView(R.id.native_ad_container)
    LinearLayout native_ad_container;
    @BindView(R.id.viewAds)
    FrameLayout mViewAds;

    private AdView mAdView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zodiac_detail;
    }

    /**
     * With a wallpaper name in settings, loads that file from the assets' wallpaper folder.
     * Otherwise it shows the bitmap saved under "background", falling back to the default asset
     * wallpaper when no bitmap is saved.
     */
    private void loadBG() {
        if (SettingsManager.getInstance(this).getSetting().getWallpaper().equals("")) {
            // No wallpaper chosen: use the saved background image, or the default wallpaper
            Bitmap b = ImageStorage.init(ZodiacDetailActivity.this, "background").getScreenBitmap();
            if (b == null) {
                // NO_CACHE and NO_STORE keep Picasso from reading or writing its memory cache, so
                // the image is decoded fresh each time; fit().centerCrop() fills ivBG once it is
                // measured.
                Picasso.with(getBaseContext())
                        .load("file:///android_asset/wallpaper/" + MainActivity.wallDefault)
                        .fit().centerCrop()
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(ivBG);
            } else {
                ivBG.setImageBitmap(ImageStorage.init(ZodiacDetailActivity.this, "background").getScreenBitmap());
            }
        } else {
            // A non-empty setting is taken as a file name under the assets' wallpaper folder.
            Picasso.with(getBaseContext())
                    .load("file:///android_asset/wallpaper/" + SettingsManager.getInstance(this).getSetting().getWallpaper())
                    .fit().centerCrop()
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(ivBG);
        }
    }

    private void loadBanner() {
        // The loader is created only for its effect on mViewAds; no reference to it is kept.
        new AdBannerLoader(this, mViewAds);
    }

    private void loadData() {
        // Requests the text by the sign's id; the success callback writes it into tvContent, and
        // the empty failure branch leaves the view as it was.
        BackupManager.instance().getZodiacDaily(mZodiac.id, new ZodiacDailyResponseHandler(this, new ZodiacDailyResponseHandler.ZodiacDailyCallback() {
            @Override
            public void onGetZodiacSuccess(String content) {
                tvContent.setText(content);
            }

            @Override
            public void onGetZodiacFail() {
            }
        }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Routes the system back press to the same finish() as the ivBack button; registering with
        // this activity as owner ties the callback to its lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onClickBack();
            }
        });

        // The caller must put a ZodiacItem as JSON under "zodiac_json"; its image, name, detail
        // and id are all read below.
        Intent i = getIntent();
        String data = i.getStringExtra("zodiac_json");
        mZodiac = new Gson().fromJson(data, ZodiacItem.class);

        // The bound views are used right after super.onCreate, so they must already be bound by
        // then.
        Picasso.with(this)
                .load(mZodiac.image)
                .fit()
                .error(R.mipmap.ic_launcher)
                .into(ivIcon);
        tvName.setText(mZodiac.name);
        tvDate.setText(mZodiac.detail);
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, hence the +1: on 5 March, MONTH is 2 and the text shows day
        // 5, month 3 and the year.
        tvToday.setText(String.format("Hôm nay, ngày %s tháng %s năm %s", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR)));

        loadBG();
        FontUtils.setFont(this, findViewById(R.id.root), SettingsManager.getInstance(this).getSetting().getFont());

        // Needs mZodiac parsed above, since the request uses its id.
        loadData();

        loadBanner();

        boolean adFree = SettingsManager.getInstance(this).getSetting().adFree;
    }

    @OnClick(R.id.ivBack)
    public void onClickBack() {
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
