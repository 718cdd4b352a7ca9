/*
 * Shows a promotional dialog that invites the user into the Couple Walk screen, keeping its
 * counters in one private SharedPreferences store. show() records the showing first, then sizes
 * and wires a Dialog and builds a HookController that fills three pages (couple, pets, moments)
 * and a row of page dots. After show(), start() runs a main-looper tick every 33 ms that flips
 * pages, sways the couple and redraws each animated figure; dismissing the dialog stops that tick.
 * Close, later, cancel and the open button each log an analytics event with the controller's
 * params. HookHeroView redraws its twinkling stars on its own loop, and shouldShow returns false
 * in every case.
 */
package com.norvazo.beenlovememory.couplewalk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.Analytics;
import unnamed.BalloonView;
import unnamed.CoupleData;
import unnamed.StringUtils;
import unnamed.UserDataManager;

/**
 * "Hook quảng bá": dialog nhỏ mời chơi Couple Walk.
 */
public final class CoupleWalkHook {

    /**
     * Every key below lives in this one store, which prefs() opens under this name in
     * MODE_PRIVATE.
     */
    private static final String PREFS = "couple_walk";
    private static final String KEY_APP_OPENS = "hook_app_opens";
    private static final String KEY_SHOWN_TIMES = "hook_shown_times";
    private static final String KEY_LAST_SHOWN_AT = "hook_last_shown_at";
    private static final String KEY_TAPPED = "hook_tapped";

    private static final boolean ENABLED = false;
    /**
     * 259200000 ms is 72 hours.
     */
    private static final long COOLDOWN_MILLIS = 259200000L;
    private static final int MAX_SHOWN_TIMES = 3;
    private static final int MIN_APP_OPENS = 3;

    /**
     * Private and empty, so the class is used only through its static methods and nested classes.
     */
    private CoupleWalkHook() {
    }

    /** Gọi 1 lần mỗi lần mở app. */
    public static void countAppOpen(Context context) {
        // Read, increment, write: a missing key reads as 0, so the first call stores 1, and
        // apply() updates the in-memory value at once, so back-to-back calls each add one.
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY_APP_OPENS, prefs.getInt(KEY_APP_OPENS, 0) + 1).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context gives every caller, whether an activity or another
        // Context, the same named store.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static final boolean ALWAYS_SHOW_IN_DEBUG = false;

    /** Hook hiện đang tắt: không bao giờ hiện. */
    public static boolean shouldShow(Context context) {
        // Returns false whatever the stored counters hold; show() does not consult this method.
        return false;
    }

    private static final float FIGURE_DP = 54f;
    private static final long FRAME_MILLIS = 33L;
    /** Thời gian mỗi trang trước khi tự lật. */
    private static final long PAGE_MILLIS = 3500L;

    /**
     * Builds views and a Dialog, so it expects the main thread and a live activity; the showing is
     * counted before anything is displayed.
     */
    public static void show(final Activity activity) {
        final SharedPreferences prefs = prefs(activity);
        // The stored count plus one is this showing's number, e.g. a stored 2 makes this the third
        // showing; that number tags every analytics event below.
        final int shownTimes = prefs.getInt(KEY_SHOWN_TIMES, 0) + 1;
        // Tính là đã hiện ngay lúc hiện, không đợi user tương tác.
        prefs.edit()
                .putInt(KEY_SHOWN_TIMES, shownTimes)
                .putLong(KEY_LAST_SHOWN_AT, System.currentTimeMillis())
                .apply();

        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_couple_walk_hook);
        dialog.setCancelable(true);
        final Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves the layout's own card as the only visible
            // shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            // Width is 84% of the screen capped at 340 dp: on a 1080 px screen at density 3 that
            // is min(907, 1020) = 907 px; on a 1600 px screen at density 2 it is min(1344, 680) =
            // 680 px.
            lp.width = Math.min((int) (dm.widthPixels * 0.84f), Math.round(340 * dm.density));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        // Cắt theo đường viền để mọi view con không tràn ra ngoài góc bo của thẻ.
        dialog.findViewById(R.id.llHookRoot).setClipToOutline(true);

        // Created before the listeners because they capture it, and before show() so every view it
        // looks up already exists in the content.
        final HookController controller = new HookController(activity, dialog, shownTimes);
        // Dismiss fires however the dialog closes (buttons, back key, outside tap), so stopping
        // here ends the frame loop in every case.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                controller.stop();
            }
        });
        // Cancel fires only for back or outside-tap closes; the buttons call dismiss(), so they
        // log their own event and never a cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                Analytics.logEvent(activity, "couple_walk_hook_cancel", controller.params());
            }
        });

        dialog.findViewById(R.id.tvHookClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(activity, "click_couple_walk_hook_close", controller.params());
                dialog.dismiss();
            }
        });
        // "Sau nhé" đóng giống nút X.
        dialog.findViewById(R.id.tvHookLater).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(activity, "click_couple_walk_hook_later", controller.params());
                dialog.dismiss();
            }
        });

        // Logs while the controller still reports the current page and elapsed seconds, stores the
        // tapped flag, then closes the dialog before launching the activity tagged with from=hook.
        dialog.findViewById(R.id.btnHookOpen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(activity, "click_couple_walk_hook_cta", controller.params());
                prefs.edit().putBoolean(KEY_TAPPED, true).apply();
                dialog.dismiss();
                activity.startActivity(new Intent(activity, CoupleWalkActivity.class)
                        .putExtra("from", "hook"));
            }
        });

        // Logged before the controller starts, so it carries only the showing number.
        Analytics.logEvent(activity, "view_couple_walk_hook",
                CoupleWalkManager.param("time", String.valueOf(shownTimes)));

        dialog.show();
        // start() follows show(), setting the time marks that the auto-flip and analytics seconds
        // count from.
        controller.start();
    }

    /**
     * Điều khiển hook: lật trang, dot, hoạt cảnh cặp đôi và pet.
     */
    public static final class HookController {

        /**
         * Indexes match the pages array and the bit positions in seenPages.
         */
        private static final String[] PAGE_NAMES = {"couple", "pets", "moments"};

        private final Context context;
        private final int shownTimes;
        private final float dp;
        /**
         * Bound to the main looper so frame, which moves and invalidates views, runs on the UI
         * thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Random rng = new Random();

        private final View[] pages;
        private final List<View> dots = new ArrayList<>();
        /** Mọi nhân vật đang tự vẽ — invalidate từng chiếc mỗi nhịp. */
        private final List<View> animated = new ArrayList<>();
        private final List<CoupleWalker> walkers = new ArrayList<>();
        private final List<PetWalker> pets = new ArrayList<>();

        /** Khung chứa cặp đôi, dịch qua lại mỗi nhịp. */
        private FrameLayout couple;

        /**
         * Index into pages of the page now visible; it starts at 0, the couple page.
         */
        private int page;
        /** Bitmask các trang đã xem. */
        private int seenPages = 1;
        /**
         * Set by start(); params() and step() measure elapsed time from it.
         */
        private long startedAt;
        private long pageShownAt;
        private long lastFrameAt;

        private BalloonView heart;

        /**
         * Reposts itself after each step, so the tick repeats about 30 times a second until stop()
         * removes it; the real interval is 33 ms plus the time step() takes.
         */
        private final Runnable frame = new Runnable() {
            @Override
            public void run() {
                long now = SystemClock.uptimeMillis();
                step(now);
                handler.postDelayed(this, FRAME_MILLIS);
            }
        };

        /**
         * pages must be filled before buildDots reads its length, and the dots are built last so
         * styleDots sees all of them.
         */
        public HookController(Context context, Dialog dialog, int shownTimes) {
            this.context = context;
            this.shownTimes = shownTimes;
            this.dp = context.getResources().getDisplayMetrics().density;
            this.pages = new View[]{
                    dialog.findViewById(R.id.flHookPageCouple),
                    dialog.findViewById(R.id.llHookPagePets),
                    dialog.findViewById(R.id.llHookPageMoments),
            };

            FrameLayout hero = dialog.findViewById(R.id.flHookHero);
            // Inserted at index 0 so the star view sits beneath any children the hero frame
            // already holds.
            hero.addView(new HookHeroView(context), 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            buildCouplePage(dialog);
            buildPetsPage(dialog);
            buildMomentsPage(dialog);
            buildDots(dialog);
        }

        private void buildCouplePage(Dialog dialog) {
            // A positive day count shows the names line (or a generic line when either name is
            // empty) plus the number; otherwise both text lines are hidden.
            int days = CoupleWalkManager.loveDays(context);

            TextView tvTogether = dialog.findViewById(R.id.tvHookTogether);
            TextView tvDays = dialog.findViewById(R.id.tvHookDays);
            if (days > 0) {
                CoupleData data = UserDataManager.getInstance(context).getData();
                if (!StringUtils.isNullOrEmpty(data.getDplNameOne())
                        && !StringUtils.isNullOrEmpty(data.getDplNameTwo())) {
                    tvTogether.setText(context.getString(R.string.couplewalk_hook_together_names,
                            data.getDplNameOne(), data.getDplNameTwo()));
                } else {
                    tvTogether.setText(context.getString(R.string.couplewalk_hook_together));
                }
                tvDays.setText(String.valueOf(days));
            } else {
                // Người mới: không có ngày quen thì khỏi hiện "0 NGÀY" trơ trọi.
                tvTogether.setVisibility(View.GONE);
                dialog.findViewById(R.id.tvHookDaysUnit).setVisibility(View.GONE);
                tvDays.setText("\u2764");
            }

            FrameLayout scene = dialog.findViewById(R.id.flHookWalk);
            // couple is the whole scene frame, so step() translating it carries the balloon and
            // both figures together.
            couple = scene;
            int figureDp = Math.round(dp * FIGURE_DP);
            // Figures are 1.3 times as tall as wide: at density 3, 54 dp gives 162 × 211 px.
            int figureH = Math.round(dp * (FIGURE_DP * 1.3f));

            heart = new BalloonView(context, true);
            heart.setDays(days);
            // co nhỏ lại và neo ở mép trên
            heart.setPivotX(80f * dp / 2f);
            heart.setPivotY(0f);
            heart.setScaleX(0.45f);
            heart.setScaleY(0.45f);
            FrameLayout.LayoutParams hp = new FrameLayout.LayoutParams(
                    Math.round(80 * dp), Math.round(76 * dp), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            scene.addView(heart, hp);
            heart.setTranslationX(-8 * dp);

            // Two walkers, left then right; the flag picks each figure's skin and which side of
            // centre it stands.
            boolean[] right = {false, true};
            for (boolean isRight : right) {
                CoupleWalker walker = new CoupleWalker(isRight, 1f, 1f, dp, rng);
                // Hook là ảnh quảng bá: nhân vật luôn ở trạng thái vui.
                walker.state = 1;
                walker.y = 0f;
                walker.floorY = 0f;
                walker.happyLeft = 1e6f;
                walkers.add(walker);

                CoupleWalkerView v = new CoupleWalkerView(
                        context, walker, CoupleWalkManager.skin(context, isRight));
                FrameLayout.LayoutParams lpv = new FrameLayout.LayoutParams(
                        figureDp, figureH, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                scene.addView(v, lpv);
                // Each figure sits 0.34 figure widths off centre, e.g. ±55 px for a 162 px figure,
                // so the pair stands side by side.
                v.setTranslationX((isRight ? 0.34f : -0.34f) * figureDp);
                animated.add(v);
            }
        }

        private void buildDots(Dialog dialog) {
            LinearLayout row = dialog.findViewById(R.id.llHookDots);
            for (int i = 0; i < pages.length; i++) {
                // Copied into a final local so each listener keeps its own page index.
                final int index = i;
                View dot = new View(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        Math.round(7 * dp), Math.round(7 * dp));
                lp.setMargins(Math.round(3 * dp), 0, Math.round(3 * dp), 0);
                row.addView(dot, lp);
                dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // params() is read before showPage, so "page" holds the page being left
                        // and "to_page" the target.
                        Bundle b = params();
                        b.putString("to_page", PAGE_NAMES[index]);
                        Analytics.logEvent(context, "click_couple_walk_hook_dot", b);
                        showPage(index);
                    }
                });
                dots.add(dot);
            }
            styleDots();
        }

        private void buildPetsPage(Dialog dialog) {
            TextView title = dialog.findViewById(R.id.tvHookPets);
            // The title counts every pet type, free or not.
            title.setText(context.getString(R.string.couplewalk_hook_pets, PetType.ALL.length));

            // Chỉ lấy pet miễn phí; thêm mèo đen nếu chưa đủ 4 con.
            List<String> freeNames = new ArrayList<>();
            List<PetType> showOff = new ArrayList<>();
            for (PetType t : PetType.ALL) {
                // Free types are collected in PetType.ALL order, which decides which three names
                // the free line shows.
                if (t.free) {
                    freeNames.add(context.getString(t.nameRes));
                    showOff.add(t);
                }
            }
            PetType blackCat = PetType.find("pet_black_cat");
            // The black cat is added only when it exists and fewer than four types were collected;
            // with four or more free types the row shows only free pets.
            if (blackCat != null && showOff.size() < 4) showOff.add(blackCat);

            TextView free = dialog.findViewById(R.id.tvHookPetsFree);
            // The format string takes three names, so the line is shown only when at least three
            // free pets exist.
            if (freeNames.size() >= 3) {
                free.setText(context.getString(R.string.couplewalk_hook_pets_free,
                        freeNames.get(0), freeNames.get(1), freeNames.get(2)));
            } else {
                // Không đủ 3 pet free thì ẩn dòng này.
                free.setVisibility(View.GONE);
            }

            LinearLayout cast = dialog.findViewById(R.id.llHookPets);
            int petW = Math.round(dp * 52f);
            // A 52 × 39.87 dp box, e.g. 156 × 120 px at density 3.
            int petH = Math.round(dp * 39.866665f);
            for (int i = 0; i < showOff.size(); i++) {
                PetWalker walker = new PetWalker(1f, 1f, dp, rng);
                // Even positions get state 1 and odd ones state 3, so neighbouring pets alternate.
                walker.state = (i % 2 == 0) ? 1 : 3;
                walker.happyLeft = 1e6f;
                pets.add(walker);

                PetView v = new PetView(context, walker, showOff.get(i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(petW, petH);
                lp.setMargins(Math.round(4 * dp), 0, Math.round(4 * dp), 0);
                cast.addView(v, lp);
                animated.add(v);
            }
        }

        private void buildMomentsPage(Dialog dialog) {
            TextView sub = dialog.findViewById(R.id.tvHookMoments);
            sub.setText(context.getString(R.string.couplewalk_hook_moments,
                    CoupleWalkManager.ALL_SCENES.length));

            // emoji and caps are paired by index and both hold seven entries; the loop runs on
            // emoji.length.
            String[] emoji = {"\uD83D\uDEB2", "\u2602\uFE0F", "\uD83D\uDC8D", "\uD83C\uDF82",
                    "\uD83C\uDFB8", "\uD83C\uDF20", "\uD83D\uDCF8"};
            int[] caps = {
                    R.string.couplewalk_hook_m_bike, R.string.couplewalk_hook_m_umbrella,
                    R.string.couplewalk_hook_m_propose, R.string.couplewalk_hook_m_cake,
                    R.string.couplewalk_hook_m_serenade, R.string.couplewalk_hook_m_wish,
                    R.string.couplewalk_hook_m_photo
            };
            GridLayout grid = dialog.findViewById(R.id.glHookMoments);
            for (int i = 0; i < emoji.length; i++) {
                addMoment(grid, emoji[i], context.getString(caps[i]), 0xFF3C3489, 20f);
            }
            // Scenes beyond the seven shown get a counter cell, e.g. 10 scenes gives "+3"; with
            // seven or fewer no extra cell is added.
            int more = CoupleWalkManager.ALL_SCENES.length - emoji.length;
            if (more > 0) {
                // Ô cuối đếm số cảnh còn lại.
                addMoment(grid, "+" + more, context.getString(R.string.couplewalk_hook_more),
                        0xFFE94B7B, 14f);
            }
        }

        /**
         * Each cell is a coloured circle holding the emoji or counter text, with a one-line
         * caption under it that ends in an ellipsis when too long.
         */
        private void addMoment(GridLayout grid, String emoji, String caption,
                               int circleColor, float emojiSp) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView circle = new TextView(context);
            circle.setText(emoji);
            circle.setTextSize(emojiSp);
            circle.setTextColor(Color.WHITE);
            circle.setTypeface(circle.getTypeface(), android.graphics.Typeface.BOLD);
            circle.setGravity(Gravity.CENTER);
            GradientDrawable dr = new GradientDrawable();
            dr.setShape(GradientDrawable.OVAL);
            dr.setColor(circleColor);
            circle.setBackground(dr);
            int cs = Math.round(dp * 38f);
            cell.addView(circle, new LinearLayout.LayoutParams(cs, cs));

            TextView tv = new TextView(context);
            tv.setText(caption);
            tv.setTextSize(10.5f);
            tv.setTextColor(0xFFCECBF6);
            tv.setGravity(Gravity.CENTER);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams ltv = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ltv.topMargin = Math.round(dp * 3f);
            cell.addView(tv, ltv);

            // Column weight 1 with width 0 makes the grid split its width evenly between columns
            // instead of sizing each cell to its text.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.setMargins(0, Math.round(dp * 4f), 0, Math.round(dp * 4f));
            grid.addView(cell, lp);
        }

        private void showPage(final int index) {
            // Selecting the visible page does nothing, so tapping the active dot leaves the
            // auto-flip timer running unchanged.
            if (index == page) return;
            final View out = pages[page];
            final View in = pages[index];
            // 220 ms crossfade; the outgoing page turns INVISIBLE only after its fade ends, and
            // INVISIBLE keeps its layout space.
            out.animate().alpha(0f).setDuration(220).withEndAction(new Runnable() {
                @Override
                public void run() {
                    out.setVisibility(View.INVISIBLE);
                }
            }).start();
            in.setAlpha(0f);
            in.setVisibility(View.VISIBLE);
            in.animate().alpha(1f).setDuration(220).start();
            page = index;
            // Sets this page's bit, e.g. page 2 sets 4; after visiting all three pages seenPages
            // is 7 and params() reports 3.
            seenPages |= 1 << index;
            // Đặt lại mốc để trang tự lật không nhảy ngay sau khi user vừa chuyển trang.
            pageShownAt = SystemClock.uptimeMillis();
            styleDots();
        }

        /**
         * Rebuilds every dot's background on each call: the current page gets an 18 dp white pill
         * and the others 7 dp dots.
         */
        private void styleDots() {
            for (int i = 0; i < dots.size(); i++) {
                boolean on = i == page;
                GradientDrawable dr = new GradientDrawable();
                dr.setCornerRadius(4 * dp);
                dr.setColor(on ? 0xFFFFFFFF : 0xFF7F77DD);
                dots.get(i).setBackground(dr);
                LinearLayout.LayoutParams lp =
                        (LinearLayout.LayoutParams) dots.get(i).getLayoutParams();
                lp.width = Math.round((on ? 18 : 7) * dp);
                dots.get(i).setLayoutParams(lp);
            }
        }

        /** Một nhịp: đủ để cặp đôi lắc qua lắc lại thay vì đứng thẳng đơ. */
        private void step(long now) {
            // The frame gap is capped at 0.05 s, so a stall cannot jump the animations: a 33 ms
            // gap gives 0.033, a 400 ms gap gives 0.05.
            float dt = Math.min(0.05f, (now - lastFrameAt) / 1000f);
            lastFrameAt = now;
            float t = (now - startedAt) / 1000f;

            // After 3.5 s on one page it moves to the next, wrapping from the last page back to 0;
            // showPage resets pageShownAt, so the next flip is another 3.5 s away.
            if (now - pageShownAt >= PAGE_MILLIS) {
                showPage((page + 1) % pages.length);
            }

            // Cặp đôi đi qua lại theo sin; quay mặt sang trái khi đang đi về bên trái.
            float sx = (float) Math.sin(t * 0.7f);
            // Cos is the slope of that sine, so a negative cos means the couple is moving left.
            boolean movingLeft = Math.cos(t * 0.7f) < 0;
            // Sways the whole scene up to 58 dp each way, one full swing about every 9 s (2π /
            // 0.7).
            couple.setTranslationX(sx * 58f * dp);

            for (CoupleWalker w : walkers) {
                w.anim += dt;
                w.facingLeft = movingLeft;
            }
            // Quả bóng nổi lên nổi xuống.
            heart.setTranslationY((float) Math.sin(t * 2.2f) * 3f * dp);
            // The value is ±6 plus a sine of amplitude 5, so it stays between 1 and 11 when
            // movingLeft is true and between −11 and −1 otherwise.
            heart.setHand(0f, 0f, (movingLeft ? 6f : -6f) + (float) Math.sin(t * 1.3f) * 5f);

            // Pets only advance their animation clock; unlike the couple, their views are never
            // translated.
            for (PetWalker w : pets) {
                w.anim += dt;
            }
            // Each self-drawing figure is invalidated so it redraws with the updated clock.
            for (View v : animated) v.invalidate();
        }

        /** Tham số analytics: lần hiện, trang, số trang đã xem, số giây. */
        public Bundle params() {
            // Reports the showing number, current page name, count of set bits in seenPages and
            // whole seconds since start(), e.g. 7.9 s reports "7".
            Bundle b = CoupleWalkManager.param("time", String.valueOf(shownTimes));
            b.putString("page", PAGE_NAMES[page]);
            b.putString("pages_seen", String.valueOf(Integer.bitCount(seenPages)));
            b.putString("seconds", String.valueOf((SystemClock.uptimeMillis() - startedAt) / 1000));
            return b;
        }

        /**
         * All three marks start at the same instant, so the first auto-flip comes 3.5 s after
         * start and the first dt is capped rather than large.
         */
        public void start() {
            startedAt = SystemClock.uptimeMillis();
            pageShownAt = startedAt;
            lastFrameAt = startedAt;
            handler.post(frame);
        }

        /**
         * Removes only the pending frame callback; removing when none is queued has no effect, so
         * repeated calls do no harm.
         */
        public void stop() {
            handler.removeCallbacks(frame);
        }
    }

    /** Hero của hook: các ngôi sao nhấp nháy, vẽ tay. */
    public static final class HookHeroView extends View {

        /** x, y (tỉ lệ theo kích thước view), bán kính (dp). */
        private static final float[][] STARS = {
                {0.08f, 0.30f, 1.6f}, {0.20f, 0.62f, 1.2f}, {0.14f, 0.45f, 2.0f},
                {0.86f, 0.28f, 2.0f}, {0.90f, 0.55f, 1.3f}, {0.72f, 0.14f, 1.4f},
                {0.32f, 0.16f, 1.1f}, {0.94f, 0.40f, 1.1f}, {0.06f, 0.78f, 1.4f},
                {0.84f, 0.74f, 1.6f}, {0.60f, 0.22f, 1.0f},
        };

        /**
         * One Paint is reused for every star, with its colour and alpha set before each draw.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;
        /**
         * Set when the view is created, so its twinkle clock runs separately from the controller's
         * start().
         */
        private final long startedAt = SystemClock.uptimeMillis();

        public HookHeroView(Context context) {
            super(context);
            dp = context.getResources().getDisplayMetrics().density;
        }

        @Override
        public void onDraw(Canvas canvas) {
            float t = (SystemClock.uptimeMillis() - startedAt) / 1000f;

            for (int i = 0; i < STARS.length; i++) {
                // Alpha ranges from 0.4 to 1.0; the i * 1.7 phase offset keeps stars out of step,
                // e.g. at t = 0 star 0 is at 0.4.
                float a = 0.4f + Math.abs((float) Math.sin(t * 1.4f + i * 1.7f)) * 0.6f;
                // Every third star (indexes 0, 3, 6, 9) is pink; the rest are white.
                paint.setColor((i % 3 == 0) ? 0xFFF4C0D1 : 0xFFFFFFFF);
                paint.setAlpha((int) (255 * a));
                // Positions are fractions of the view's size, so the pattern stretches with the
                // hero area, while radii are fixed dp values.
                canvas.drawCircle(STARS[i][0] * getWidth(), STARS[i][1] * getHeight(),
                        STARS[i][2] * dp, paint);
            }

            // Requests another draw on the next animation frame, so onDraw repeats for as long as
            // the view keeps being drawn.
            postInvalidateOnAnimation();
        }
    }
}
