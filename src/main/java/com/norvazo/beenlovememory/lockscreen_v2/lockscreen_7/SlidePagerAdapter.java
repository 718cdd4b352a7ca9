/*
 * Draws a retro arcade-style lock-screen page from the couple's names and start date. handleLock
 * runs its steps in a fixed order: fonts, a blocky mosaic background, a scanline overlay, the
 * text, then the looping animations. The shrink-to-fit pass runs last. The day count becomes a
 * zero-padded score, and the period since the start date becomes a level/stage line. A dialog line
 * highlights the names and the day count in color. Every looping animator is kept in a list so
 * destroyItem can cancel it when the page goes away.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_7;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;
import com.norvazo.beenlovememory.main.ui.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.DatePeriod;
import unnamed.FontUtils;
import unnamed.ImageStorage;
import unnamed.StringUtils;

public class SlidePagerAdapter extends AbstractSlidePageAdapter {

    /**
     * Width in pixels of the downscaled background; the height follows the source's aspect ratio.
     */
    private static final int PIXEL_COLUMNS = 40;
    private static final int COLOR_YELLOW = 0xFFFFD84A;
    private static final int COLOR_PINK = 0xFFFF6FA5;

    @BindView(R.id.ivLock7Background)
    ImageView ivBackground;
    @BindView(R.id.viewLock7Scanlines)
    View scanlines;
    @BindView(R.id.tvLock7NameOne)
    TextView tvNameOne, tvNameTwo, tvScore, tvLevel, tvDialog, tvCursor;
    @BindView(R.id.ivLock7Heart)
    View ivHeart, ivBoy, ivGirl;

    /**
     * Filled by loop; destroyItem cancels and clears it, otherwise the infinite animators would
     * keep running on views that are gone.
     */
    private final List<Animator> animators = new ArrayList<>();
    private Bitmap pixelBitmap;

    public SlidePagerAdapter(final Context context) {
        super(context);
    }


    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_7;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // Cancelled before super.destroyItem so no animator is still driving a view while the page
        // is torn down.
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        super.destroyItem(container, position, object);
    }

    @Override
    public void handleLock(View v) {
        super.handleLock(v);
        applyTypefaces(v);
        loadPixelBackground();
        scanlines.setBackground(scanlineTile());
        bindQuest();
        startAnimations();
        // Runs last, after the typefaces and text have changed the content's size.
        AbstractSlidePageAdapter.shrinkToFit(v.findViewById(R.id.llLock7Content));
    }

    /**
     * Swaps every themed text view onto the bundled pixel/terminal fonts.
     */
    private void applyTypefaces(View v) {
        Typeface pixel = FontUtils.getTypeface(context, FontUtils.PRESS_START_2P);
        Typeface terminal = FontUtils.getTypeface(context, FontUtils.VT323);
        // Each id here must resolve to a TextView in this layout, or the cast or the setTypeface
        // call fails.
        int[] pixelViews = {
            R.id.tvLock7P1, R.id.tvLock7P2, R.id.tvLock7ScoreLabel, R.id.tvDayCounter,
            R.id.tvLock7TimeLabel, R.id.tvTime, R.id.tvAM, R.id.tvLock7Level,
            R.id.tvLock7PlusOne, R.id.tvLock7Cursor, R.id.shimmer_tv};
        int[] terminalViews = {
            R.id.tvLock7NameOne, R.id.tvLock7NameTwo, R.id.tvLock7DaysLabel,
            R.id.tvDate, R.id.tvLock7Dialog};
        for (int id : pixelViews) {
            ((TextView) v.findViewById(id)).setTypeface(pixel);
        }
        for (int id : terminalViews) {
            ((TextView) v.findViewById(id)).setTypeface(terminal);
        }
    }

    private void bindQuest() {
        String boy = StringUtils.valueOrDefault(mUser.getDplNameOne(), context.getString(R.string.dplname_male));
        String girl = StringUtils.valueOrDefault(mUser.getDplNameTwo(), context.getString(R.string.dplname_female));
        tvNameOne.setText(boy);
        tvNameTwo.setText(girl);

        // A ParseException leaves days at 0; the level line below still reads the start date
        // through printDifference.
        int days = 0;
        try {
            days = DateUtils.getDifferenceDays(context, mUser.getDateStart());
        } catch (ParseException ignored) {
            // score stays at 000000
        }
        // Pads to six digits, so 42 days shows 000042; a count above 999999 prints in full and
        // widens the field.
        tvScore.setText(String.format(Locale.US, "%06d", days));

        DatePeriod period = DateUtils.printDifference(mUser.getDateStart());
        // Weeks are folded into days, so 1 year, 2 months, 2 weeks and 3 days reads "LEVEL 1 ·
        // STAGE 2-17".
        int weekDays = period.getWeeks() * 7 + period.getDays();
        tvLevel.setText(String.format(Locale.US, "LEVEL %d · STAGE %d-%d",
                period.getYears(), period.getMonths(), weekDays));

        // Uppercased in the default locale; highlight can only find it if the resource string
        // inserts this argument unchanged.
        String couple = (boy + " & " + girl).toUpperCase(Locale.getDefault());
        String dayCount = String.valueOf(days);
        String full = context.getString(R.string.lock7_dialog, couple, dayCount);
        SpannableString spannable = new SpannableString(full);
        highlight(spannable, full, couple, COLOR_YELLOW);
        highlight(spannable, full, dayCount, COLOR_PINK);
        tvDialog.setText(spannable);
    }

    /**
     * Colors only the first occurrence of token in full; if the token is absent, no span is added.
     */
    private static void highlight(SpannableString spannable, String full, String token, int color) {
        int start = full.indexOf(token);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + token.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * The stored background image (or the default wallpaper), scaled hard. The
     * downscale is the entire effect: {@link Bitmap#createScaledBitmap} with
     * {@code filter=true} averages as it shrinks, crushing the image down to a
     * 40-column mosaic. Drawn back with {@code setFilterBitmap(false)}, every
     * block becomes a crisp square.
     */
    private void loadPixelBackground() {
        Bitmap source = ImageStorage.init(context, "background").getScreenBitmap();
        if (source == null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only 40 columns survive, so the fallback asset is decoded at one eighth of its size
            // to save memory.
            opts.inSampleSize = 8;
            try (InputStream is = context.getAssets().open(MainActivity.wallDefault)) {
                source = BitmapFactory.decodeStream(is, null, opts);
            } catch (IOException ignored) {
            }
        }
        // With no stored image and no decodable fallback, the background view is left as it is.
        if (source == null) return;

        int w = PIXEL_COLUMNS;
        // For a 1080x1920 source, round(1920 * 40 / 1080) = 71 rows; max(1, …) keeps a very wide
        // image from rounding to zero rows.
        int h = Math.max(1, Math.round(source.getHeight() * (float) w / source.getWidth()));
        pixelBitmap = Bitmap.createScaledBitmap(source, w, h, true);
        // createScaledBitmap can hand back the source itself when the size already matches, so the
        // source is recycled only when it is a separate bitmap.
        if (pixelBitmap != source) {
            source.recycle();
        }

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), pixelBitmap);
        drawable.setFilterBitmap(false);
        drawable.setAntiAlias(false);
        ivBackground.setImageDrawable(drawable);
    }

    /**
     * A 1-px-wide, 4-dp-tall bitmap with only the top half filled, tiled on both
     * axes. The repeat handles the y-tiling, so there's no per-size bitmap.
     */
    private BitmapDrawable scanlineTile() {
        // At least 2 px, so the filled top half is at least 1 px; at density 2 the tile is 8 px
        // with the top 4 px darkened.
        int height = Math.max(2, dp(4));
        Bitmap tile = Bitmap.createBitmap(1, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // Translucent black, so the image shows through the stripes.
        paint.setColor(0x2E000000);
        new Canvas(tile).drawRect(0, 0, 1, height / 2f, paint);

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), tile);
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return drawable;
    }

    private void startAnimations() {
        // The heart rises 8 dp over 800 ms; REVERSE brings it back down, so one bob takes 1.6 s.
        ObjectAnimator beat = ObjectAnimator.ofFloat(ivHeart, View.TRANSLATION_Y, 0f, -dp(8));
        beat.setDuration(800);
        beat.setRepeatMode(ValueAnimator.REVERSE);
        beat.setInterpolator(new AccelerateDecelerateInterpolator());
        loop(beat);

        // Each character rests, then hops near the end of its 2.4s cycle;
        // the girl runs a quarter cycle behind the boy.
        loop(hop(ivBoy, 0));
        // The start delay applies only to the first run, so the 600 ms offset persists on every
        // cycle.
        loop(hop(ivGirl, 600));

        // The four keyframes sit at 0, 1/3, 2/3 and 1 of 800 ms: the cursor is fully shown for
        // about 267 ms, fades out, and stays hidden before the restart snaps it back to visible.
        ObjectAnimator cursor = ObjectAnimator.ofFloat(tvCursor, View.ALPHA, 1f, 1f, 0f, 0f);
        cursor.setDuration(800);
        cursor.setInterpolator(new LinearInterpolator());
        loop(cursor);
    }

    /**
     * The six keyframes are spaced every 480 ms: the view stays still until 1440 ms, rises to 10
     * dp at 1920 ms, and lands at 2400 ms.
     */
    private ObjectAnimator hop(View target, long delay) {
        float h = -dp(10);
        ObjectAnimator anim = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y,
            0f, 0f, 0f, 0f, h, 0f);
        anim.setDuration(2400);
        anim.setStartDelay(delay);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    /**
     * Every animator started here is recorded, which is the only way destroyItem learns about it.
     */
    private void loop(ObjectAnimator animator) {
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        animators.add(animator);
    }

    private int dp(float dp) {
        // Converts dp to whole pixels using the display density; 4 dp at density 2.75 gives 11.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
