/*
 * Shows one zodiac sign's details. The background and icon come from app assets through Picasso,
 * the name and date range come from a ZodiacItem passed in the intent, and the body is HTML text
 * looked up in ZodiacDbHelper by the item's id. A banner ad is placed in viewAds.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiacmatngu;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;

import unnamed.ZodiacDbHelper;
import unnamed.FontUtils;
import unnamed.ZodiacItem;
import unnamed.AdBannerLoader;
import com.squareup.picasso.Picasso;

public class ZodiacMatNguDetailActivity extends AbstractActivityWithToolbar {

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
    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zodiac_mat_ngu_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Typeface typefaceIconZodiac = FontUtils.getTypeface(this, FontUtils.BASEFUTARA);
        // Applies the font to every view under R.id.main, so the font must be loaded first.
        FontUtils.applyTypeface(findViewById(R.id.main), typefaceIconZodiac);

        Picasso.with(this)
                .load("file:///android_asset/zodiac/zodiac_bg.jpg")
                .fit()
                .into(ivMain);

        if (getIntent() != null) {
            // The item arrives as a Parcelable under the "zodiac" extra; its image field is a file
            // name relative to the assets zodiac folder.
            ZodiacItem item = getIntent().getParcelableExtra("zodiac");
            Picasso.with(this)
                    .load("file:///android_asset/zodiac/" + item.image)
                    .into(ivIcon);

            tvNameZodiac.setText(String.format("Cung %s", item.name));
            tvDate.setText(String.format("(%s)", item.detail));
            // The item's id is a string, parsed to an int for the lookup; a non-numeric id throws
            // NumberFormatException.
            String matnggu = ZodiacDbHelper.getInstance(this).getMatNgu(Integer.parseInt(item.id));
            // The database text is rendered as HTML, not shown as raw markup.
            tvInfo.setText(Html.fromHtml(matnggu));
        }

        // The loader is created for its side effect on viewAds, and no reference to it is kept.
        new AdBannerLoader(this, viewAds);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
