/*
 * Lets the user pick a male and a female zodiac sign on two looping wheels and shows the love
 * compatibility text for that pair. Both wheels share one twelve-item list built by setData. Each
 * wheel's selection listener stores only the selected index in pos_male or pos_female. The
 * tvResult click handler switches between picker mode and result mode. In result mode it turns the
 * two indexes into 1-based values, loads the text from ZodiacDbHelper and renders it as HTML.
 */
package com.norvazo.beenlovememory.zodiac.ui.zodiaclove;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdBannerLoader;
import unnamed.AnalyticsTracker;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.ZodiacDbHelper;
import unnamed.ZodiacItem;
import unnamed.ZodiacWheelAdapter;

public class ZodiacLoveActivity extends AbstractActivityWithToolbar {

    @BindView(R.id.wheelview_male)
    WheelView<ZodiacItem> wheelview_male;

    @BindView(R.id.wheelview_female)
    WheelView<ZodiacItem> wheelview_female;

    @BindView(R.id.ivMain)
    ImageView ivMain;

    @BindView(R.id.tvInfo)
    TextView tvInfo;

    @BindView(R.id.tvResult)
    TextView tvResult;

    @BindView(R.id.top)
    View top;

    @BindView(R.id.card_view)
    CardView cardView;

    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    /**
     * Both wheels use this list as their data; setData fills it with twelve items in id order, so
     * wheel position p corresponds to item id p+1.
     */
    List<ZodiacItem> zodiacItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_zodiac_love;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Picasso.with(this).load("file:///android_asset/zodiac/zodiac_bg.jpg").fit().centerCrop().into(ivMain);
        Typeface fonts = FontUtils.getTypeface(this, FontUtils.BASEFUTARA);
        View content = findViewById(R.id.main);
        FontUtils.applyTypeface(content, fonts);
        new AdBannerLoader(this, viewAds);

        // setData must run before setWheelData below; it appends without clearing, so a second
        // call would leave 24 entries and positions past 11 would no longer map to ids.
        setData();

        wheelview_male.setSkin(WheelView.Skin.Common);
        // Looping lets the user scroll past the last sign straight back to the first.
        wheelview_male.setLoop(true);
        wheelview_male.setWheelData(zodiacItems);  // 数据集合
        wheelview_male.setWheelAdapter(new ZodiacWheelAdapter(this));
        // Each wheel gets its own style object, with the divider color as background.
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = getResources().getColor(R.color.colorDivider);
        wheelview_male.setStyle(style);

        wheelview_male.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<ZodiacItem>() {
            @Override
            public void onItemSelected(int position, ZodiacItem o) {
                // Only the index is kept and the ZodiacItem argument is ignored; the later lookup
                // derives the sign from the index alone.
                pos_male=position;
            }
        });

        wheelview_female.setSkin(WheelView.Skin.Common);
        wheelview_female.setLoop(true);
        wheelview_female.setWheelData(zodiacItems);  // 数据集合
        wheelview_female.setWheelAdapter(new ZodiacWheelAdapter(this));
        WheelView.WheelViewStyle style2 = new WheelView.WheelViewStyle();
        style2.backgroundColor = getResources().getColor(R.color.colorDivider);
        wheelview_female.setStyle(style2);

        wheelview_female.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<ZodiacItem>() {
            @Override
            public void onItemSelected(int position, ZodiacItem o) {
                pos_female=position;
            }
        });

        tvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance(ZodiacLoveActivity.this).trackAction("V1.1 Zodiac Love Xem Ket Qua");
                // With top visible (picker mode), a click shows the result and hides the pickers;
                // with top gone, a click brings the pickers back. Any other visibility, such as
                // INVISIBLE, leaves the views unchanged and only logs the analytics action.
                if (top.getVisibility() == View.GONE) {
                    top.setVisibility(View.VISIBLE);
                    tvResult.setText("Xem kết quả");
                    cardView.setVisibility(View.VISIBLE);
                } else if (top.getVisibility() == View.VISIBLE) {
                    // Indexes are shifted to 1-based values: male at index 4 and female at index
                    // 11 query getTinhYeuZodiac(5, 12). The returned string is parsed as HTML
                    // before display.
                    tvInfo.setText(Html.fromHtml(ZodiacDbHelper.getInstance(ZodiacLoveActivity.this).getTinhYeuZodiac(pos_male+1,pos_female+1)));
                    top.setVisibility(View.GONE);
                    tvResult.setText("Xem tiếp");
                    cardView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Both start at 0, the first sign, until a wheel reports a selection.
     */
    int pos_male=0,pos_female = 0;

    /**
     * Each item carries an id, an asset image name, a display name and a date range; the order
     * must match the ids because the lookup uses index+1, not the item's id.
     */
    public void setData() {
        zodiacItems.add(new ZodiacItem("1", "CungBachDuong.png", "Bạch Dương", "21/03 - 20/04"));
        zodiacItems.add(new ZodiacItem("2", "CungKimNguu.png", "Kim Ngưu", "21/04 - 21/05"));
        zodiacItems.add(new ZodiacItem("3", "CungSongTu.png", "Song Tử", "22/05 - 21/06"));
        zodiacItems.add(new ZodiacItem("4", "CungCuGiai.png", "Cự Giải", "22/06 - 22/07"));
        zodiacItems.add(new ZodiacItem("5", "CungSuTu.png", "Sư Tử", "23/07 - 22/08"));
        zodiacItems.add(new ZodiacItem("6", "CungXuNu.png", "Xử Nữ", "23/08 - 23/09"));
        zodiacItems.add(new ZodiacItem("7", "CungThienBinh.png", "Thiên Bình", "24/09 - 23/10"));
        zodiacItems.add(new ZodiacItem("8", "CungBoCap.png", "Bọ Cạp", "24/10 - 22/11"));
        zodiacItems.add(new ZodiacItem("9", "CungNhanMa.png", "Nhân Mã", "23/11 - 21/12"));
        zodiacItems.add(new ZodiacItem("10", "CungMaKet.png", "Ma Kết", "22/12 - 20/01"));
        zodiacItems.add(new ZodiacItem("11", "CungBaoBinh.png", "Bảo Bình", "21/01 - 19/02"));
        zodiacItems.add(new ZodiacItem("12", "CungSongNgu.png", "Song Ngư", "20/02 - 20/03"));
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
