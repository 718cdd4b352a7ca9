/*
 * Shows the details of one entry passed in the intent's "data" extra: a list of ages in a TextView
 * and a long HTML description in a WebView. onCreate records the screen with the analytics
 * tracker, starts the banner ad and schedules the font pass. It then looks up the full record by
 * the entry's id. getLayoutId names the layout resource for the toolbar base class.
 */
package com.norvazo.beenlovememory.tuvi.tuvi12congiap.ui;

import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;

import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.AdBannerLoader;
import unnamed.TuViItem;
import unnamed.TuViRepository;
import unnamed.TuViInfo;

public class TuVi12ConGiapDetailActivity extends AbstractActivityWithToolbar {
    private TuViItem conGiap;

    @BindView(R.id.tvShortDes)
    TextView tvShortDes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance(this).trackScreen(getClass().getName());
        new AdBannerLoader(this, (FrameLayout) findViewById(R.id.viewAds));
        // Runs 300 ms later on the main thread, so fonts reach the views present at that moment.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FontUtils.setFont(TuVi12ConGiapDetailActivity.this, findViewById(R.id.main));
            }
        }, 300);

        if (getIntent() != null) {
            // The extra must be present; if it is missing, conGiap is null and the next line
            // throws.
            conGiap = getIntent().getParcelableExtra("data");
            TuViInfo tuVi = TuViRepository.getInstance(this).getTuVi(conGiap.id);
            // A fixed label goes in front of the record's short_des.
            tvShortDes.setText("Gồm các tuổi: " + tuVi.short_des);

            WebView webView = findViewById(R.id.webview);

            WebSettings webSettings = webView.getSettings();
            // Enabled before loading, so any scripts in the HTML can run.
            webSettings.setJavaScriptEnabled(true);

            // Renders the long_des HTML from the string as UTF-8 instead of fetching it from a
            // URL.
            webView.loadDataWithBaseURL("", tuVi.long_des, "text/html", "UTF-8", "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tu_vi12_con_giap_detail;
    }
}
