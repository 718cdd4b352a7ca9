/*
 * Draws a departure-board lock page from mUser. Flap rows are built cell by cell from grapheme
 * clusters, and four flap digits mirror the text of a hidden source clock. handleLock sets fonts
 * and camera distance, copies the clock without animation, and watches the source clock so later
 * changes flip the digits. It then fills the rows and starts the looping animations. The mono
 * field must be set before bindFlight, because fillFlapRow reads it for every cell. Each looping
 * animator is kept in animators, and destroyItem cancels them when the page is removed.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_6;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;

import java.text.BreakIterator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import unnamed.StringUtils;

public class SlidePagerAdapter extends AbstractSlidePageAdapter {

    private static final String GATE = "01";

    // Amber used for the lit flap values.
    private static final int COLOR_AMBER = 0xFFFFC53D;

    // Light grey for the passenger names.
    private static final int COLOR_WHITE = 0xFFF2F2F2;

    @BindView(R.id.tvTime)
    TextView tvClockSource;
    @BindView(R.id.tvLock6H1)
    TextView tvH1;
    @BindView(R.id.tvLock6H2)
    TextView tvH2;
    @BindView(R.id.tvLock6M1)
    TextView tvM1;
    @BindView(R.id.tvLock6M2)
    TextView tvM2;
    @BindView(R.id.viewLock6OnTimeDot)
    View onTimeDot;

    @BindView(R.id.llLock6Flight)
    LinearLayout rowFlight;
    @BindView(R.id.llLock6Gate)
    LinearLayout rowGate;
    @BindView(R.id.llLock6Destination)
    LinearLayout rowDestination;
    @BindView(R.id.llLock6Passengers)
    LinearLayout rowPassengers;
    @BindView(R.id.llLock6Days)
    LinearLayout rowDays;

    @BindView(R.id.tvLock6FlightSmall)
    TextView tvFlightSmall;
    @BindView(R.id.tvLock6From)
    TextView tvFrom;
    @BindView(R.id.tvLock6FromYear)
    TextView tvFromYear;
    @BindView(R.id.tvLock6PassengerNames)
    TextView tvPassengerNames;
    @BindView(R.id.tvLock6Seat)
    TextView tvSeat;

    @BindView(R.id.ivLock6Plane)
    View ivPlane;
    @BindView(R.id.ivLock6SwipePlane)
    View ivSwipePlane;

    private Typeface mono;
    /**
     * Holds every infinite animator started by loop, so destroyItem can cancel them; without this
     * they would keep running after the page is gone.
     */
    private final List<Animator> animators = new ArrayList<>();

    public SlidePagerAdapter(Context context) {
        super(context);
    }

    private int dp(float value) {
        // Converts dp to whole pixels with the display density; at density 2, dp(15f) is 30.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    private TextView[] clockDigits() {
        return new TextView[]{tvH1, tvH2, tvM1, tvM2};
    }

    private void bindFlight() {
        Locale locale = Locale.getDefault();

        // The combined name is upper-cased in the default locale and shown both as flap cells and
        // as plain text.
        String who = StringUtils.valueOrDefault(mUser.getDplNameOne(), context.getString(R.string.dplname_male))
                + " & "
                + StringUtils.valueOrDefault(mUser.getDplNameTwo(), context.getString(R.string.dplname_female));
        who = who.toUpperCase(locale);

        int days = 0;
        try {
            // A start date that fails to parse leaves days at 0, giving flight number "LV0" and a
            // "0 DAYS" row.
            days = DateUtils.getDifferenceDays(context, mUser.getDateStart());
        } catch (ParseException ignored) {
        }
        String flightNumber = "LV" + days;

        // The cap is computed once and shared by all five rows, so every row truncates at the same
        // width.
        int maxCells = maxCellsPerRow();
        fillFlapRow(rowFlight, flightNumber, COLOR_AMBER, maxCells);
        fillFlapRow(rowGate, GATE, COLOR_AMBER, maxCells);
        fillFlapRow(rowDestination,
                context.getString(R.string.lock6_forever).toUpperCase(locale),
                COLOR_AMBER, maxCells);
        fillFlapRow(rowPassengers, who, COLOR_WHITE, maxCells);
        fillFlapRow(rowDays, (days + " " + context.getString(R.string.days).toUpperCase(locale)),
                COLOR_AMBER, maxCells);

        tvFlightSmall.setText(flightNumber);
        tvPassengerNames.setText(who);

        bindDeparture(locale);
    }

    /** Shows a placeholder when the start date is missing or cannot be parsed. */
    private void bindDeparture(Locale locale) {
        try {
            // The stored date is read as dd/MM/yyyy in Locale.US, so parsing does not depend on
            // the device locale.
            Date start = new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    .parse(mUser.getDateStart());
            // Shows day and short month in the device locale; periods are stripped because some
            // locales abbreviate months with a trailing dot.
            tvFrom.setText(new SimpleDateFormat("dd MMM", locale).format(start).replace(".", ""));
            tvFromYear.setText(new SimpleDateFormat("yyyy", locale).format(start)
                    + " · " + context.getString(R.string.lock6_first_day));
        } catch (ParseException | NullPointerException ignored) {
            tvFrom.setText("--");
            tvFromYear.setText(context.getString(R.string.lock6_first_day));
        }
    }

    /**
     * How many flap cells fit across the screen width (never fewer than 8).
     */
    private int maxCellsPerRow() {
        float density = context.getResources().getDisplayMetrics().density;
        // Screen width in dp; subtracting 60dp leaves the usable width, and each cell uses 17dp
        // (15dp wide plus a 2dp margin). A 360dp screen gives 300 / 17 = 17 cells.
        float panelWidth = context.getResources().getDisplayMetrics().widthPixels / density;
        float usable = panelWidth - 60f;
        float cellStep = 17f;
        // Narrow screens still get at least 8 cells, even if the row then overflows.
        return Math.max(8, (int) (usable / cellStep));
    }

    // --- flap rows ---------------------------------------------------------

    /**
     * Cells hold one glyph each. A grapheme is never split mid-cluster, and rows
     * longer than maxCells are capped with an ellipsis cell.
     */
    private void fillFlapRow(LinearLayout row, String text, int color, int maxCells) {
        // Existing cells are removed first, so rebinding replaces a row instead of appending to
        // it.
        row.removeAllViews();

        List<String> glyphs = new ArrayList<>();
        // BreakIterator splits by user-perceived character, so an emoji or accented letter made of
        // several chars lands in one cell.
        BreakIterator iterator = BreakIterator.getCharacterInstance(Locale.getDefault());
        iterator.setText(text);
        for (int start = iterator.first(), end; (end = iterator.next()) != BreakIterator.DONE; start = end) {
            glyphs.add(text.substring(start, end));
        }

        // A row that is too long keeps maxCells - 1 glyphs plus an ellipsis; with a cap of 8, ten
        // glyphs become seven glyphs and "…". An empty text produces no cells.
        if (glyphs.size() > maxCells) {
            glyphs = new ArrayList<>(glyphs.subList(0, maxCells - 1));
            glyphs.add("…");
        }

        int cell = dp(15f);
        int cellHeight = dp(23f);

        for (int i = 0; i < glyphs.size(); i++) {
            String glyph = glyphs.get(i);
            TextView flap = new TextView(context);
            flap.setGravity(Gravity.CENTER);
            flap.setIncludeFontPadding(false);
            flap.setTypeface(mono);
            flap.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
            flap.setTextColor(color);

            // Whitespace glyphs get the blank background and no text, which keeps word gaps
            // visible on the board.
            if (glyph.trim().isEmpty()) {
                // Blank flap for whitespace.
                flap.setBackgroundResource(R.drawable.bg_lock6_flap_blank);
            } else {
                flap.setBackgroundResource(R.drawable.bg_lock6_flap_small);
                flap.setText(glyph);
            }

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cell, cellHeight);
            // Only cells after the first get the 2dp start margin, which matches the 17dp step
            // assumed in maxCellsPerRow.
            if (i > 0) {
                lp.setMarginStart(dp(2f));
            }
            row.addView(flap, lp);
        }
    }

    /**
     * Copies the source clock text ("H:MM" or "HH:MM") onto the four flap digits.
     */
    private void updateClock(boolean animate) {
        // For example "9:05" becomes hour "09" and minute "05", giving digits "0905". Extra text
        // after the minutes, as in "9:05 PM", is dropped by taking only two chars.
        String source = tvClockSource.getText().toString();
        String[] parts = source.split(":");
        // Text without a colon or with fewer than two minute chars is ignored, and the flaps keep
        // their previous digits.
        if (parts.length < 2 || parts[1].length() < 2) {
            return;
        }
        String hour = parts[0].length() == 1 ? "0" + parts[0] : parts[0];
        String minute = parts[1].substring(0, 2);
        String digits = hour.substring(0, 2) + minute;

        TextView[] cells = clockDigits();
        for (int i = 0; i < cells.length; i++) {
            setFlap(cells[i], String.valueOf(digits.charAt(i)), animate);
        }
    }

    private static void setFlap(TextView flap, String value, boolean animate) {
        // Unchanged digits are skipped, so only the digits that differ flip when the minute
        // changes.
        if (value.contentEquals(flap.getText())) {
            return;
        }
        if (!animate) {
            flap.setText(value);
            return;
        }
        // First half turns the flap edge-on over 110ms. The text is swapped while the flap is
        // invisible, and the second half turns it back from -90 to 0, so the change looks like a
        // falling flap.
        flap.animate()
                .rotationX(90f)
                .setDuration(110L)
                .withEndAction(() -> {
                    flap.setText(value);
                    flap.setRotationX(-90f);
                    flap.animate().rotationX(0f).setDuration(110L).start();
                })
                .start();
    }

    // --- motion ------------------------------------------------------------

    private void loop(ObjectAnimator animator) {
        // Every looped animator repeats forever, reversing at each end, so it pulses back and
        // forth instead of jumping back to the start.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        animators.add(animator);
    }

    private void startAnimations() {
        ObjectAnimator dot = ObjectAnimator.ofFloat(onTimeDot, View.ALPHA, 1f, 0.3f);
        dot.setDuration(700L);
        loop(dot);

        ObjectAnimator plane = ObjectAnimator.ofFloat(ivPlane, View.TRANSLATION_X, 0f, dp(8f));
        plane.setDuration(1200L);
        loop(plane);

        ObjectAnimator swipePlane = ObjectAnimator.ofFloat(ivSwipePlane, View.TRANSLATION_X, 0f, dp(8f));
        swipePlane.setDuration(800L);
        loop(swipePlane);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Infinite animators never end on their own, so they are cancelled here, and the list is
        // cleared so a later bind starts empty.
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        super.destroyItem(container, position, object);
    }

    // --- lifecycle ---------------------------------------------------------

    @Override
    public void handleLock(View view) {
        super.handleLock(view);

        mono = FontUtils.getTypeface(context, FontUtils.ROBOTO_MONO_BOLD);
        for (TextView digit : clockDigits()) {
            digit.setTypeface(mono);
            // The camera distance is scaled by density so the rotationX flip in setFlap keeps the
            // same perspective on any screen.
            digit.setCameraDistance(8000f * context.getResources().getDisplayMetrics().density);
        }
        tvFlightSmall.setTypeface(mono);
        tvFrom.setTypeface(mono);
        tvSeat.setTypeface(mono);

        // Copies the clock once without animation, so the first display appears at once; only
        // later changes flip.
        updateClock(false);

        // Flip the digits whenever the source clock text changes.
        tvClockSource.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the source clock text; the equality check in setFlap
                // limits animation to digits that actually differ.
                updateClock(true);
            }
        });

        // bindFlight runs after mono is assigned above, because each flap cell built by
        // fillFlapRow takes that typeface.
        bindFlight();
        startAnimations();
        shrinkToFit(view.findViewById(R.id.llLock6Content));
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_6;
    }
}
