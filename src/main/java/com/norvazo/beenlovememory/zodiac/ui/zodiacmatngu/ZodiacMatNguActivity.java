/*
 * Shows the zodiac sign menu over a background image with a banner ad, and opens a sign's detail
 * page when the menu fragment reports a tap through the listener interface. onCreate styles the
 * layout's text, loads the background from assets and starts the banner after the base class has
 * set up the content.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiacmatngu;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.norvazo.beenlovememory.zodiac.adapter.ZodiacMenuListFragment;

import unnamed.AdBannerLoader;
import unnamed.AnalyticsTracker;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.ZodiacItem;

/**
 * The 12-sign grid; a sign opens its "mat ngu" page.
 */
public class ZodiacMatNguActivity extends AbstractActivityWithToolbar implements ZodiacMenuListFragment.OnListFragmentInteractionListener {
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zodiac_mat_ngu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance(this).trackScreen("Zodiac Mat Ngu");

        Typeface typeface = FontUtils.getTypeface(this, FontUtils.BASEFUTARA);
        // The typeface is applied across the view tree under R.id.main.
        FontUtils.applyTypeface(findViewById(R.id.main), typeface);

        // fit() waits until ivMain is measured and decodes the asset at that size, so the view
        // must be laid out before the image appears.
        Picasso.with(this)
                .load("file:///android_asset/zodiac/zodiac_bg.jpg")
                .fit().centerCrop()
                .into(ivMain);

        // The container stays as the layout sets it until the banner loads or fails, then becomes
        // visible or gone.
        new AdBannerLoader(this, viewAds);
    }

    @Override
    public void onListFragmentInteraction(ZodiacItem item) {
        AnalyticsTracker.getInstance(this).trackAction("V1.1 Open Zodiac Mat Ngu");
        // The detail activity has to read the same "zodiac" key, and ZodiacItem must be Parcelable
        // or Serializable for putExtra.
        startActivity(new Intent(this, ZodiacMatNguDetailActivity.class).putExtra("zodiac", item));
    }
}
