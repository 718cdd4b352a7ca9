/*
 * Hosts the horoscope list fragment under a banner ad and opens the detail screen for the item the
 * list reports through the listener interface this activity implements. The tapped item travels to
 * the detail screen as the "data" extra.
 */
package com.norvazo.beenlovememory.tuvi.tuvihomnay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.norvazo.beenlovememory.tuvi.tuvihomnay.adapter.TuViHangNgayFragment;

import unnamed.AdBannerLoader;
import unnamed.AnalyticsTracker;
import unnamed.TuViItem;

/**
 * The twelve animals of the daily horoscope; a tap opens today's reading.
 */
public class TuViActivity extends AbstractActivityWithToolbar implements TuViHangNgayFragment.OnListFragmentInteractionListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_tu_vi;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance(this).trackScreen(getClass().getName());
        new AdBannerLoader(this, (FrameLayout) findViewById(R.id.viewAds));

        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, TuViHangNgayFragment.newInstance(3))
                    .commit();
        }
    }

    @Override
    public void onListFragmentInteraction(TuViItem item) {
        AnalyticsTracker.getInstance(this).trackAction("V4 Open Tuvi");
        // putExtra needs TuViItem to be Parcelable or Serializable, and the detail activity has to
        // read the same "data" key.
        startActivity(new Intent(this, TuViHomNayDetailActivity.class).putExtra("data", item));
    }
}
