/*
 * Fills a lock-screen page with a photo background and frosted tiles. The page shows the couple's
 * names, when they got together and their ages, a years/months/days breakdown, milestone and
 * anniversary countdowns, and the next birthday or monthiversary. handleLock binds all the data
 * before startAnimations runs, because the progress fill reads milestoneProgress, which
 * bindMilestones sets. fitContent adds a layout listener that shrinks the content column to fit
 * above the swipe hint. destroyItem cancels every recorded animator and stops every animatable
 * drawable.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_8;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.BlurredTileDrawable;
import unnamed.DateUtils;
import unnamed.DatePeriod;
import unnamed.ImageUtils;
import unnamed.Milestone;
import unnamed.MilestoneCalculator;
import unnamed.StringUtils;

public class SlidePagerAdapter extends AbstractSlidePageAdapter {

    // Passed to blurredCopy for the shared copy that backs the frosted tiles.
    private static final int BLUR_WIDTH = 96;
    /**
     * Length in days of the progress window: the fill grows as a milestone comes within 100 days.
     */
    private static final int MILESTONE_STEP = 100;

    @BindView(R.id.ivLock8Background)
    ImageView ivBackground, ivEcg;
    @BindView(R.id.ivLock8DaysHeart)
    View daysHeart, badgeHeart, milestoneFill;
    @BindView(R.id.tvLock8Names)
    TextView tvNames, tvSince, tvAgeOne, tvAgeTwo;
    @BindView(R.id.tvLock8Years)
    TextView tvYears, tvMonths, tvDays;
    @BindView(R.id.tvLock8MilestoneLeft)
    TextView tvMilestoneLeft, tvMilestone, tvAnniversaryLabel, tvAnniversaryLeft;
    @BindView(R.id.tvLock8BirthdayLeft)
    TextView tvBirthdayLeft, tvBirthdayLabel;
    @BindView(R.id.llLock8Milestone)
    View milestoneTile, birthdayTile, coupleTile, swipeHint;
    @BindView(R.id.llLock8Content)
    ViewGroup content;

    private final List<Animator> animators = new ArrayList<>();
    // Animatable drawables (the ECG strip), started and stopped alongside the animators
    private final List<Animatable> drawableAnimations = new ArrayList<>();
    /**
     * Between 0 and 1; set by bindMilestones and read by startAnimations, and it stays at its
     * current value when there is no milestone.
     */
    private float milestoneProgress;

    public SlidePagerAdapter(final Context context) {
        super(context);
    }


    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_8;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        for (Animator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        // The ECG drawable runs apart from the animators, so it has to be stopped here too.
        for (Animatable drawable : drawableAnimations) {
            drawable.stop();
        }
        drawableAnimations.clear();
        super.destroyItem(container, position, object);
    }

    @Override
    public void handleLock(View v) {
        super.handleLock(v);
        loadBackground();
        bindCouple();
        bindBreakdown();
        bindMilestones();
        bindBirthday();
        fitContent(v);
        startAnimations();
    }

    private void loadBackground() {
        Bitmap frosted = null;
        Bitmap source = ImageUtils.load(context);
        if (source != null) {
            ivBackground.setImageBitmap(source);
            // With no image, frosted stays null and the tiles below are still given a
            // BlurredTileDrawable built with a null bitmap.
            frosted = ImageUtils.blurredCopy(source, BLUR_WIDTH);
        }
        float corner = dp(24);
        float stroke = dp(1);
        View[] tiles = {coupleTile, milestoneTile, birthdayTile};
        for (View tile : tiles) {
            // Each tile gets its own drawable, which is given the background view, the tile and
            // the content column.
            tile.setBackground(new BlurredTileDrawable(ivBackground, tile, content, frosted, corner, stroke));
        }
    }

    /**
     * Scales the column to fit the space above the swipe hint. Scales down
     * only, and applies as a transform so the measured layout stays untouched.
     */
    private void fitContent(View root) {
        ViewGroup column = content;
        View hint = swipeHint;
        AbstractSlidePageAdapter.allowOverflowDrawing(column);
        // Runs on each layout of root, so the scale is worked out again whenever the sizes change.
        root.addOnLayoutChangeListener((v, left, top, right, bottom,
                                        oldLeft, oldTop, oldRight, oldBottom) -> {
            int childCount = column.getChildCount();
            if (childCount == 0) {
                return;
            }
            // The content height is taken as the last child's bottom plus the bottom padding.
            int columnContent = column.getChildAt(childCount - 1).getBottom()
                    + column.getPaddingBottom();
            // Example: column top 100 px, hint top 1500 px, density 3 (12 dp = 36 px) gives 1364
            // px; content of 1500 px then scales to about 0.91, and content that fits keeps a
            // scale of 1.
            int available = (hint.getTop() - dp(12)) - column.getTop();
            float scale = columnContent > 0 && available > 0
                    ? Math.min(1f, available / (float) columnContent)
                    : 1f;
            // The pivot at top center makes the column shrink toward its top edge while staying
            // horizontally centered.
            column.setPivotX(column.getWidth() / 2f);
            column.setPivotY(0f); // keep the top edge in place
            column.setScaleX(scale);
            column.setScaleY(scale);
        });
    }

    private void bindCouple() {
        tvNames.setText(nameOne() + " & " + nameTwo());
        Calendar start = DateUtils.parseDate(mUser.getDateStart());
        // When the start date doesn't parse, the "since" line is hidden instead of showing a
        // placeholder.
        if (start == null) {
            tvSince.setVisibility(View.GONE);
        } else {
            String date = DateFormat.getDateInstance(DateFormat.SHORT).format(start.getTime());
            tvSince.setText(context.getString(R.string.lock8_together_since, date));
        }
        bindAge(tvAgeOne, mUser.bithday_boy);
        bindAge(tvAgeTwo, mUser.bithday_girl);
    }

    private void bindAge(TextView view, String datetime) {
        int age = DateUtils.age(datetime);
        // An age of zero or less hides the view.
        if (age > 0) {
            view.setText(context.getString(R.string.lock8_age, String.valueOf(age)));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void bindBreakdown() {
        DatePeriod period = com.norvazo.beenlovememory.common.utils.datetime.DateUtils.printDifference(mUser.getDateStart());
        tvYears.setText(String.valueOf(period.getYears()));
        tvMonths.setText(String.valueOf(period.getMonths()));
        // Weeks are folded into the day count, as on the other lock screens.
        tvDays.setText(String.valueOf(period.getWeeks() * 7 + period.getDays()));
    }

    private void bindMilestones() {
        String dateStart = mUser.getDateStart();
        List<Milestone> past = MilestoneCalculator.calculatePast(context, dateStart);
        List<Milestone> future = MilestoneCalculator.calculateUpcoming(context, dateStart);

        Milestone milestone = DateUtils.pickMilestone(past, future, false);
        if (milestone == null) {
            milestoneTile.setVisibility(View.GONE);
        } else {
            tvMilestone.setText(milestone.label);
            tvMilestoneLeft.setText(daysLeft(milestone.diffFromToday));
            // Example: 30 days left gives (100 - 30) / 100 = 0.7; 150 days gives -0.5, clamped to
            // 0; a negative count gives more than 1, clamped to 1.
            milestoneProgress = Math.max(0f, Math.min(1f, (MILESTONE_STEP - milestone.diffFromToday) / (float) MILESTONE_STEP));
        }

        Milestone anniversary = DateUtils.pickMilestone(past, future, true);
        // Without an anniversary, the label uses the singular year word and the countdown shows an
        // em dash.
        String noun = anniversary != null ? anniversary.label
                : context.getString(R.string.milestones_year_singular);
        tvAnniversaryLabel.setText(context.getString(R.string.lock8_anniversary, noun));
        tvAnniversaryLeft.setText(anniversary != null
                ? daysLeft(anniversary.diffFromToday) : "\u2014");
    }

    private void bindBirthday() {
        int ageBoy = DateUtils.age(mUser.bithday_boy);
        int ageGirl = DateUtils.age(mUser.bithday_girl);
        // -1 marks a birthday with no countdown, used when the age isn't positive.
        int daysBoy = ageBoy > 0 ? DateUtils.daysUntilBirthday(mUser.bithday_boy) : -1;
        int daysGirl = ageGirl > 0 ? DateUtils.daysUntilBirthday(mUser.bithday_girl) : -1;

        if (daysBoy < 0 && daysGirl < 0) {
            // No birthday to count down to — fall back to the next monthiversary of the start date
            Calendar start = DateUtils.parseDate(mUser.getDateStart());
            tvBirthdayLabel.setText(R.string.lock8_monthiversary);
            tvBirthdayLeft.setText(start == null ? "\u2014"
                    : daysLeft(DateUtils.daysUntilDayOfMonth(start.get(Calendar.DAY_OF_MONTH))));
            return;
        }

        // Whichever birthday falls soonest; ties go to the boy
        boolean boyIsNext = daysGirl < 0 || (daysBoy >= 0 && daysBoy <= daysGirl);
        String name = boyIsNext ? nameOne() : nameTwo();
        tvBirthdayLabel.setText(context.getString(R.string.lock8_birthday_of, name));
        tvBirthdayLeft.setText(daysLeft(boyIsNext ? daysBoy : daysGirl));
    }

    private String daysLeft(int days) {
        // Zero days shows the "today" string; any other count is formatted into the days-left
        // string.
        return days == 0 ? context.getString(R.string.lock8_today)
                : context.getString(R.string.lock8_days_left, days);
    }

    private String nameOne() {
        return StringUtils.valueOrDefault(mUser.getDplNameOne(), context.getString(R.string.dplname_male));
    }

    private String nameTwo() {
        return StringUtils.valueOrDefault(mUser.getDplNameTwo(), context.getString(R.string.dplname_female));
    }

    private void startAnimations() {
        loop(pulse(badgeHeart));
        loop(pulse(daysHeart));

        Drawable strip = ivEcg.getDrawable();
        // Only a drawable that implements Animatable is started and recorded.
        if (strip instanceof Animatable) {
            ((Animatable) strip).start();
            drawableAnimations.add((Animatable) strip);
        }

        // Runs once from 0 to the milestone progress; it is still recorded so destroyItem can
        // cancel it.
        ObjectAnimator fill = ObjectAnimator.ofFloat(milestoneFill, View.SCALE_X, 0f, milestoneProgress);
        fill.setDuration(1400);
        fill.setStartDelay(200);
        fill.setInterpolator(new DecelerateInterpolator(2f));
        fill.start();
        animators.add(fill);
    }

    private static ObjectAnimator pulse(View target) {
        // Grows to 118% over 600 ms; once loop makes it repeat, REVERSE shrinks it back, giving a
        // 1.2 s beat.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.18f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.18f));
        anim.setDuration(600);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

    private void loop(ObjectAnimator animator) {
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        animators.add(animator);
    }

    private int dp(float value) {
        // Converts dp to whole pixels using the display density; 24 dp at density 3 gives 72.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
