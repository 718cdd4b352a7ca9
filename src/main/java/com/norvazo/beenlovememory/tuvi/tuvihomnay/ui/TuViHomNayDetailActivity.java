/*
 * Displays today's reading for one zodiac entry passed in the launching intent under the key
 * "data". It shows the entry's icon, name and the current date, requests the reading text through
 * BackupManager, and shows the text when the callback succeeds. The share button hides the ad and
 * container views, captures the main view as a bitmap and posts it with a caption through FbUtils.
 * Each of the three share callbacks shows those views again. onActivityResult forwards every
 * result to FbUtils.
 */
package com.norvazo.beenlovememory.tuvi.tuvihomnay.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import unnamed.ToastUtils;
import unnamed.TuViHomNayRequestHandler;
import unnamed.TuViItem;

public class TuViHomNayDetailActivity extends AbstractActivityWithToolbar implements FbUtils.IOnShareFBListener {

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.btnShare)
    TextView btnShare;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;
    @BindView(R.id.container)
    FrameLayout container;

    private TuViItem conGiap;

    FbUtils fbUtils;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsTracker.getInstance(this).trackScreen(getClass().getName());

        // Applies the app font to the main view through a Handler 300 ms later on this thread,
        // rather than immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FontUtils.setFont(TuViHomNayDetailActivity.this,
                        findViewById(R.id.main));
            }
        }, 300);

        fbUtils = new FbUtils(this, this);
        new AdBannerLoader(this, (FrameLayout) findViewById(R.id.viewAds));

        if (getIntent() != null) {
            conGiap = getIntent().getParcelableExtra("data");

            // The icon name is resolved inside the tuvi assets folder, the same path the list
            // adapter uses.
            Picasso.with(this).load("file:///android_asset/tuvi/" + conGiap.icon).into(ivIcon);

            tvName.setText(conGiap.name);

            Calendar cal = Calendar.getInstance();
            // Calendar months count from zero, so 1 is added; for example, DAY_OF_MONTH 5 with
            // MONTH 2 gives "ngày 5 tháng 3".
            tvToday.setText(String.format("Hôm nay, ngày %s tháng %s năm %s", cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR)));

            // The spinner stays visible until one of the two callbacks below hides it.
            loading.setVisibility(View.VISIBLE);
            BackupManager.instance().getTuViHomNay(conGiap.id,
                    new TuViHomNayRequestHandler(this, new TuViHomNayRequestHandler.Callback() {
                        @Override
                        public void onGetTuViHomNaySuccess(String data) {
                            tvContent.setText(data);
                            loading.setVisibility(View.GONE);
                            // The share button is shown only after the text loads; on failure the
                            // button stays as the layout set it and the content shows a retry
                            // message.
                            btnShare.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onGetTuViHomNayFail() {
                            tvContent.setText("Vui lòng thử lại sau!");
                            loading.setVisibility(View.GONE);
                        }
                    }));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tu_vi_hom_nay_detail;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbUtils.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btnShare)
    public void shareFB() {
        // The ads and the container are hidden before the screenshot so they are left out of the
        // captured image; each share callback below makes them visible again.
        viewAds.setVisibility(View.GONE);
        container.setVisibility(View.GONE);

        AnalyticsTracker.getInstance(this).trackAction("V4 Share Tuvi");

        // The caption puts the date line, entry name and loaded text on separate lines, followed
        // by hashtags.
        String content = "Tử vi hôm nay của bạn thế nào?\n" + tvToday.getText() + "\n" +
                tvName.getText() + "\n" + tvContent.getText().toString() +
                "\n #beenlovememory #12congiap #tuvihomnay";
        Bitmap bitmap = BitmapUtils.takeScreenshot(this.getWindow(), findViewById(R.id.main));
        fbUtils.sharePhotoFacebook(bitmap, content);
    }

    @Override
    public void onShareFBCancle() {
        viewAds.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareFBError() {
        viewAds.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShareFBSuccess() {
        ToastUtils.showSimpleToast(this, "Chia sẻ Facebook thành công!");
        viewAds.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
    }
}
