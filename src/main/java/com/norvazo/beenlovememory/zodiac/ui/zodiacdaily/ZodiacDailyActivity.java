/*
 * Shows the daily reading for one zodiac sign taken from the launching intent under the key
 * "zodiac". onCreate fills the header from that item and, if the network is available, requests
 * the reading by the item's id through BackupManager; the callback writes the text into tvInfo and
 * hides the loading view. The share menu action hides the ad frame, screenshots the main view and
 * hands it to FbUtils with a caption built from the date line and the reading. The FbUtils
 * listener methods show the ad frame again, and onActivityResult forwards results to the same
 * FbUtils instance.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiacdaily;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;

import java.util.Calendar;

import unnamed.AdBannerLoader;
import unnamed.AnalyticsTracker;
import unnamed.BackupManager;
import unnamed.BitmapUtils;
import com.norvazo.beenlovememory.fb.FbUtils;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.NetworkUtils;
import unnamed.ToastUtils;
import unnamed.ZodiacDailyResponseHandler;
import unnamed.ZodiacItem;

public class ZodiacDailyActivity extends AbstractActivityWithToolbar implements FbUtils.IOnShareFBListener {
    /**
     * Created in onCreate; the share action and onActivityResult both call it, so they depend on
     * onCreate having run first.
     */
    FbUtils fbUtils;

    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @BindView(R.id.ivMain)
    ImageView ivMain;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;

    @BindView(R.id.tvNameZodiac)
    TextView tvNameZodiac;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @BindView(R.id.tvDateToday)
    TextView tvDateToday;

    @BindView(R.id.loading)
    View loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zodiac_daily;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The typeface is applied to every view under R.id.main before any text is set, so text
        // written later keeps that font.
        Typeface fonts = FontUtils.getTypeface(this, FontUtils.BASEFUTARA);
        View content = findViewById(R.id.main);
        FontUtils.applyTypeface(content, fonts);


        fbUtils = new FbUtils(this, this);
        new AdBannerLoader(this, viewAds);
        Picasso.with(this).load("file:///android_asset/zodiac/zodiac_bg.jpg").fit().centerCrop().into(ivMain);

        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from zero, hence the +1: on 5 March the format receives 5, 3 and
        // the year.
        tvDateToday.setText(String.format("Hôm nay, ngày %s tháng %s năm %s", cal.get(Calendar.DATE), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR)));
        if (getIntent() != null) {
            // The item under key "zodiac" supplies the asset file name for the icon, the sign's
            // name and its date range, and its id selects which reading is fetched.
            ZodiacItem zodiacItem = getIntent().getParcelableExtra("zodiac");
            Picasso.with(this).load("file:///android_asset/zodiac/" + zodiacItem.image).into(ivIcon);
            tvNameZodiac.setText(String.format("Cung %s", zodiacItem.name));
            tvDate.setText(String.format("(%s)", zodiacItem.detail));

            // Without network the loading view is never shown and tvInfo keeps its layout text;
            // only a toast is posted.
            if (NetworkUtils.checkNetwork(this)) {
                loading.setVisibility(View.VISIBLE);
                // Both callback paths hide the loading view, so it is visible only while a request
                // is pending; success writes the returned text, and failure writes a fixed retry
                // message.
                BackupManager.instance().getZodiacDaily(zodiacItem.id, new ZodiacDailyResponseHandler(this, new ZodiacDailyResponseHandler.ZodiacDailyCallback() {
                    @Override
                    public void onGetZodiacSuccess(String mes) {
                        tvInfo.setText(mes);
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onGetZodiacFail() {
                        loading.setVisibility(View.GONE);
                        tvInfo.setText("Vui lòng thử lại sau.");
                    }
                }));
            } else {
                ToastUtils.showSimpleToast(this, "Vui lòng kiểm tra kết nối internet và thử lại!");
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.zodiac_daily_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            // The ad frame is hidden before the screenshot is taken, and each of the three FbUtils
            // listener methods below makes it visible again.
            viewAds.setVisibility(View.GONE);
            AnalyticsTracker.getInstance(this).trackAction("V1.1 Share Zodiac");

            // The caption joins a fixed greeting line, the date line and whatever tvInfo shows at
            // that moment, which can be the failure text or the layout text, followed by hashtags.
            String content = "Hôm nay của bạn thế nào?\n" + tvDateToday.getText() + "\n" + tvInfo.getText() + "\n #beenlovememory #12cunghoangdao #zodiac";
            fbUtils.sharePhotoFacebook(BitmapUtils.takeScreenshot(getWindow(), findViewById(R.id.main)), content);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is passed to fbUtils without filtering by request code.
        fbUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onShareFBError() {
        viewAds.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareFBCancle() {
        viewAds.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareFBSuccess() {
        ToastUtils.showSimpleToast(this, "Chia sẻ Facebook thành công!");
        viewAds.setVisibility(View.VISIBLE);
    }
}
