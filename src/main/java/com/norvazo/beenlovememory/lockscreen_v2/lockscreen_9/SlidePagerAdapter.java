/*
 * Fills a lock-screen page styled as a shop receipt with the couple's data and animates it.
 * handleLock drives the work in a fixed order: it loads a blurred background, writes the receipt
 * rows from the start date (day count, weeks, whole years, invoice number and barcode), hooks the
 * clock view so the date cells and the paid date follow it, anchors the stamp to the items block,
 * and starts the drop, swing and LED animations. Every animator is put in a shared list that
 * destroyItem cancels and empties. The view fields are filled by the matching binding class, and
 * days keeps the last good day count between calls.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_9;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.FontUtils;
import unnamed.DateUtils;
import unnamed.StringUtils;
import unnamed.ImageUtils;

public class SlidePagerAdapter extends AbstractSlidePageAdapter {

    private static final String INFINITY = "\u221E"; // ∞
    /**
     * Text colour of the total row's right-hand value.
     */
    private static final int COLOR_RED = 0xFFD6335C;

    /** Passed to the blur when copying the background image. */
    private static final int BLUR_WIDTH = 96;

    @BindView(R.id.ivLock9Background) ImageView ivBackground;

    /**
     * The binding class assigns each of these grouped fields its own view, looking up receipt,
     * led, items and stamp by separate ids.
     */
    @BindView(R.id.llLock9Receipt) View receipt, led, items, stamp;
    @BindView(R.id.rowLock9Invoice) View rowInvoice, rowCustomer, rowHeader, rowDays, rowWeeks, rowSprings,
            rowKisses, rowHugs, rowTotal, rowPayment;
    @BindView(R.id.tvLock9Store) TextView tvStore, tvStoreSub, tvSince, tvBarcode, tvThanks, tvPaidDate;

    /**
     * Starts at 0 and is overwritten only when the day difference parses, so a parse failure shows
     * the last count, or 0 on a first bind.
     */
    private int days;
    // Tracked so they can be cancelled when the pager destroys this page.
    private final List<Animator> animators = new ArrayList<>();

    public SlidePagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_9;
    }

    @Override
    public void handleLock(View view) {
        // The base handler runs before any of the page-specific steps.
        super.handleLock(view);
        loadBackground();
        // bindReceipt must come before bindClock: it gives the invoice and customer rows an empty
        // right value, which hides their right cells, and bindClock then makes those cells visible
        // with today's date and the clock text.
        bindReceipt();
        bindClock(view.findViewById(R.id.tvTime));
        // placeStamp only registers a layout listener, so calling it before layout is fine; the
        // stamp moves on the next layout pass of items.
        placeStamp();
        startAnimations();
        shrinkToFit(view.findViewById(R.id.llLock9Content));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Cancelling matters most for swing and blink, which repeat forever; clearing keeps the
        // list from growing with each new page.
        for (Animator a : animators) {
            a.cancel();
        }
        animators.clear();
        super.destroyItem(container, position, object);
    }

    // --- populate -----------------------------------------------------------

    private void bindReceipt() {
        Typeface mono = FontUtils.getTypeface(context, FontUtils.ROBOTO_MONO_BOLD);
        tvStore.setTypeface(mono);
        tvThanks.setTypeface(mono);

        try {
            // Example: a difference of 100 days gives weeks 14, invoice number "000100", and a
            // barcode of "000100 " followed by the start date as six digits.
            days = com.norvazo.beenlovememory.common.utils.datetime.DateUtils.getDifferenceDays(context, mUser.getDateStart());
        } catch (ParseException e) {
            // keep the previous count
        }
        int weeks = days / 7;
        Calendar start = DateUtils.parseDate(mUser.getDateStart());
        // Counts calendar years between the start year and now, ignoring month and day; a null
        // start gives 0.
        int springs = springs(start);

        String no = String.format(Locale.US, "%06d", days);
        // When the start date does not parse, year and the since date show a dash and the barcode
        // shows only the invoice number.
        String year = start == null ? "—" : String.valueOf(start.get(Calendar.YEAR));
        tvStoreSub.setText(context.getString(R.string.lock9_store_sub, year));
        String invoice = context.getString(R.string.lock9_invoice, no);
        String customer = context.getString(R.string.lock9_customer,
                (nameOne() + " & " + nameTwo()).toUpperCase(Locale.getDefault()));

        setRow(rowInvoice, invoice, "");
        setRow(rowCustomer, customer, "");
        // setRow returns the left cell, so only the header's left label is set to all caps; the
        // loop then styles both header cells.
        setRow(rowHeader, context.getString(R.string.lock9_col_item),
                context.getString(R.string.lock9_col_qty)).setAllCaps(true);
        for (TextView c : cells(rowHeader)) {
            c.setAlpha(0.6f);
            c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.5f);
            c.setLetterSpacing(0.08f);
        }

        setRow(rowDays, context.getString(R.string.lock9_item_days), String.valueOf(days));
        setRow(rowWeeks, context.getString(R.string.lock9_item_weeks), String.valueOf(weeks));
        setRow(rowSprings, context.getString(R.string.lock9_item_springs), String.valueOf(springs));
        setRow(rowKisses, context.getString(R.string.lock9_item_kisses), INFINITY);
        setRow(rowHugs, context.getString(R.string.lock9_item_hugs), INFINITY);

        setRow(rowTotal, context.getString(R.string.lock9_total),
                context.getString(R.string.lock9_priceless));
        TextView[] total = cells(rowTotal);
        for (TextView c : total) {
            c.setTypeface(mono);
            c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        }
        // Index 1 is the right cell, which holds the priceless value.
        total[1].setTextColor(COLOR_RED);

        setRow(rowPayment, context.getString(R.string.lock9_payment),
                context.getString(R.string.lock9_paid_with));
        for (TextView c : cells(rowPayment)) {
            c.setAlpha(0.75f);
            c.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        }

        String date = start != null
                ? new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(start.getTime())
                : "—";
        tvSince.setText(context.getString(R.string.lock9_since, date));

        tvBarcode.setText(start != null
                ? no + " " + new SimpleDateFormat("ddMMyy", Locale.US).format(start.getTime())
                : no);
    }

    private void bindClock(TextView tvTime) {
        // Shows today's date in the invoice row and mirrors the clock view's text into
        // the customer row, refreshing both whenever the clock text changes.
        TextView invoiceRight = cells(rowInvoice)[1];
        TextView customerRight = cells(rowCustomer)[1];
        // Each run reads the current time afresh and copies the clock view's current text; running
        // it once at once fills the cells before the clock first changes.
        Runnable refresh = () -> {
            Date now = new Date();
            invoiceRight.setVisibility(View.VISIBLE);
            invoiceRight.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(now));
            customerRight.setVisibility(View.VISIBLE);
            customerRight.setText(tvTime.getText());
            tvPaidDate.setText("\u2665 " + new SimpleDateFormat("dd.MM.yyyy", Locale.US).format(now) + " \u2665");
        };
        refresh.run();

        // Only afterTextChanged does work: each change of the clock text reruns refresh, so the
        // shown dates advance along with the clock.
        tvTime.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {
                refresh.run();
            }
        });
    }

    // --- helpers ------------------------------------------------------------

    private static TextView[] cells(View row) {
        // Every row layout must contain both cell ids; element 0 is the left cell and element 1
        // the right.
        return new TextView[]{
                row.findViewById(R.id.tvLock9RowLeft),
                row.findViewById(R.id.tvLock9RowRight)
        };
    }

    /** Fills a row's cells and returns the left one. Pass an empty right value to hide it. */
    private static TextView setRow(View row, String left, String right) {
        TextView[] cells = cells(row);
        cells[0].setText(left);
        cells[1].setText(right);
        // GONE removes the right cell from layout entirely instead of leaving an empty cell.
        cells[1].setVisibility(right.isEmpty() ? View.GONE : View.VISIBLE);
        return cells[0];
    }

    private String nameOne() {
        return StringUtils.valueOrDefault(mUser.getDplNameOne(), context.getString(R.string.dplname_male));
    }

    private String nameTwo() {
        return StringUtils.valueOrDefault(mUser.getDplNameTwo(), context.getString(R.string.dplname_female));
    }

    private void loadBackground() {
        Bitmap source = ImageUtils.load(context);
        // With no stored image the background view keeps whatever it already shows.
        if (source == null) return;
        // Show a blurred copy of the stored background and free the original.
        Bitmap blurred = ImageUtils.blurredCopy(source, BLUR_WIDTH);
        // The original is recycled right after the copy is made, so it must not be used after this
        // line.
        source.recycle();
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurred);
        // Filtering smooths the blurred bitmap when it is scaled to the view.
        drawable.setFilterBitmap(true);
        ivBackground.setImageDrawable(drawable);
    }

    /** Anchors the stamp to the bottom edge of the items block. */
    private void placeStamp() {
        View card = (View) items.getParent();
        float dp = context.getResources().getDisplayMetrics().density;
        // Two dp in pixels, e.g. 4 px at density 2.
        int overlap = Math.round(2 * dp);

        // items.getBottom() is relative to the card, so card.getTop() is added to measure in the
        // card's parent; the result is recomputed on every layout change of items. Example: card
        // top 100, items bottom 500, stamp height 120 and overlap 4 give a translation of 476.
        items.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, oR, ob) ->
                stamp.setTranslationY(card.getTop() + items.getBottom() - stamp.getHeight() - overlap));
    }

    private static int springs(Calendar start) {
        if (start == null) return 0;
        // A start year later than the current year gives 0 rather than a negative count.
        return Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - start.get(Calendar.YEAR));
    }

    // --- motion -------------------------------------------------------------

    private void startAnimations() {
        // Wait for layout so both the spawn offset and the rotation pivot are known.
        // Hidden until the spawn animation starts so it cannot flash in place first.
        receipt.setVisibility(View.INVISIBLE);
        receipt.post(() -> {
            // Start fully above the slot, then descend and stop.
            receipt.setPivotX(receipt.getWidth() / 2f);
            receipt.setPivotY(0f);
            receipt.setTranslationY(-receipt.getHeight());
            receipt.setVisibility(View.VISIBLE);

            // start is minus the height, e.g. -800 for an 800 px receipt, and the fall animates it
            // to 0 over 2200 ms, slowing near the end.
            float start = receipt.getTranslationY();
            ObjectAnimator fall = ObjectAnimator.ofFloat(receipt, View.TRANSLATION_Y, start, 0f);
            fall.setDuration(2200);
            fall.setInterpolator(new DecelerateInterpolator(1.6f));
            fall.start();
            // These two are added inside the posted runnable, so they enter the list only once the
            // post has run.
            animators.add(fall);

            // Hangs still while it falls, then swings once it lands.
            ObjectAnimator swing = ObjectAnimator.ofFloat(receipt, View.ROTATION, 0f, -1.2f, 0f, 0.6f, 0f);
            swing.setDuration(5000);
            // The delay equals the fall's 2200 ms, so the swing begins as the receipt lands; each
            // 5000 ms cycle tilts to -1.2 degrees, back through 0 to 0.6 and back to 0, ending
            // where the next repeat begins so there is no jump.
            swing.setStartDelay(2200);
            swing.setRepeatCount(ObjectAnimator.INFINITE);
            swing.setInterpolator(new AccelerateDecelerateInterpolator());
            swing.start();
            animators.add(swing);
        });

        // LED breathes independently of the receipt.
        ObjectAnimator blink = ObjectAnimator.ofFloat(led, View.ALPHA, 1f, 0.25f);
        blink.setDuration(800);
        blink.setRepeatCount(ObjectAnimator.INFINITE);
        // REVERSE makes each 800 ms pass alternate between fading out and fading back in, so a
        // full breath takes 1600 ms.
        blink.setRepeatMode(ObjectAnimator.REVERSE);
        blink.start();
        animators.add(blink);
    }
}
