/*
 * Fills one lock-screen page from the couple data in mUser. handleLock first sets fonts, then
 * writes the issue, person, story and barcode lines, then registers a layout listener that shrinks
 * the top and bottom blocks when the screen is too short. bindCoverLines gets the story's
 * elapsed-time phrase from durationText. A date, age or zodiac failure falls back to a default
 * value, so the page still renders. The TextView fields are filled by
 * SlidePagerAdapter_ViewBinding before any of these methods read them.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_5;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.DatePeriod;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import unnamed.StringUtils;
import unnamed.ZodiacUtils;

public class SlidePagerAdapter extends AbstractSlidePageAdapter {
    @BindView(R.id.tvLock5Masthead)
    TextView tvMasthead;
    @BindView(R.id.tvLock5Issue)
    TextView tvIssue;
    @BindView(R.id.tvTime)
    TextView tvClock;
    @BindView(R.id.tvLock5Person)
    TextView tvPerson;
    @BindView(R.id.tvLock5BadgeBottom)
    TextView tvBadgeBottom;
    @BindView(R.id.tvDayCounter)
    TextView tvDayCounter;
    @BindView(R.id.tvLock5DaysUnit)
    TextView tvDaysUnit;
    @BindView(R.id.tvLock5Story)
    TextView tvStory;
    @BindView(R.id.tvLock5Barcode)
    TextView tvBarcode;

    public SlidePagerAdapter(Context context) {
        super(context);
    }

    private void applyTypefaces() {
        // The Black weight goes to the masthead, day counter and bottom badge, and the Bold Italic
        // to the clock and the days unit.
        Typeface headline = FontUtils.getTypeface(context, FontUtils.PLAYFAIR_BLACK);
        Typeface script = FontUtils.getTypeface(context, FontUtils.PLAYFAIR_BOLD_ITALIC);

        tvMasthead.setTypeface(headline);
        tvDayCounter.setTypeface(headline);
        tvBadgeBottom.setTypeface(headline);
        tvClock.setTypeface(script);
        tvDaysUnit.setTypeface(script);

        // Masthead text shrinks from 112sp down to 60sp, in 2sp steps, to fit its box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvMasthead, 60, 112, 2, TypedValue.COMPLEX_UNIT_SP);
    }

    private void bindCoverLines() {
        // Blank or missing names fall back to the localized default male and female labels; both
        // names are reused in the story line.
        String boyName = StringUtils.valueOrDefault(mUser.getDplNameOne(), context.getString(R.string.dplname_male));
        String girlName = StringUtils.valueOrDefault(mUser.getDplNameTwo(), context.getString(R.string.dplname_female));

        // Stays 0 when the start date fails to parse, so the issue line shows 0 instead of the
        // bind aborting.
        int together = 0;
        try {
            together = DateUtils.getDifferenceDays(context, mUser.getDateStart());
        } catch (ParseException ignored) {
        }
        tvIssue.setText(context.getString(R.string.lock5_issue, together));

        String person;
        try {
            // Produces "name, age · zodiac" from bithday_boy. A ParseException or any
            // RuntimeException from either helper leaves just the name.
            person = boyName + ", " + DateUtils.calculateAge(mUser.bithday_boy) + " · "
                    + ZodiacUtils.calculateZodiac(context, mUser.bithday_boy).name;
        } catch (ParseException | RuntimeException ignored) {
            person = boyName;
        }
        tvPerson.setText(person);

        tvStory.setText(context.getString(R.string.lock5_story, boyName, girlName, durationText()));

        // A missing start date becomes an empty barcode; otherwise each slash becomes a middle
        // dot, so "dd/MM/yyyy" shows as "dd·MM·yyyy".
        String barcode = StringUtils.valueOrDefault(mUser.getDateStart(), "").replace("/", "·");
        tvBarcode.setText(barcode);
    }

    /**
     * Joins the non-zero year, month and day parts with commas. For example, 1 year, 2 months, 1
     * week and 3 days gives "1 years, 2 months, 10 days", using the localized unit labels.
     */
    private String durationText() {
        DatePeriod period = DateUtils.printDifference(mUser.getDateStart());
        // The period carries weeks separately, so they are folded into the day count; 1 week and 3
        // days becomes 10.
        int restDays = period.getDays() + period.getWeeks() * 7;
        List<String> parts = new ArrayList<>();
        if (period.getYears() > 0) {
            parts.add(period.getYears() + " " + context.getString(R.string.years));
        }
        if (period.getMonths() > 0) {
            parts.add(period.getMonths() + " " + context.getString(R.string.months));
        }
        // The isEmpty check guarantees a non-empty result: a start of today, with every part zero,
        // still yields "0 days".
        if (restDays > 0 || parts.isEmpty()) {
            parts.add(restDays + " " + context.getString(R.string.days));
        }
        return TextUtils.join(", ", parts);
    }

    /**
     * Keeps the top and bottom blocks from colliding on short screens by scaling
     * both by min(1, rootHeight / naturalHeight).
     */
    private void keepCoverApart(View root, View top, View bottom) {
        float density = context.getResources().getDisplayMetrics().density;
        // The 12dp spacing between the blocks, converted to pixels, is counted in the height they
        // need.
        int gap = Math.round(12f * density);

        root.addOnLayoutChangeListener((v, left, t, right, bot, oldLeft, oldTop, oldRight, oldBottom) -> {
            int naturalHeight = top.getHeight() + gap + bottom.getHeight();
            // Returns early before the first real layout, when a height is 0, which also avoids
            // dividing by zero.
            if (root.getHeight() == 0 || naturalHeight == 0) {
                return;
            }
            // With a root of 600px and blocks needing 750px, the scale is 0.8; a taller root caps
            // at 1, so the blocks never grow.
            float scale = Math.min(1f, (float) root.getHeight() / naturalHeight);

            top.setPivotX(top.getWidth() / 2f);
            // The top block pivots at its top centre, so it shrinks upward and away from the
            // bottom block.
            top.setPivotY(0f);
            top.setScaleX(scale);
            top.setScaleY(scale);

            bottom.setPivotX(bottom.getWidth() / 2f);
            // The bottom block pivots at its bottom centre, so it shrinks downward toward the
            // screen edge.
            bottom.setPivotY(bottom.getHeight());
            bottom.setScaleX(scale);
            bottom.setScaleY(scale);
        });
    }

    @Override
    public void handleLock(View view) {
        super.handleLock(view);
        applyTypefaces();
        bindCoverLines();
        // Only registers the listener; the scaling itself runs on each later layout pass of the
        // root view.
        keepCoverApart(view, view.findViewById(R.id.llLock5Top), view.findViewById(R.id.llLock5Bottom));
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_5;
    }
}
