/*
 * Supplies a two-page ViewPager in which position 1 is a lock-screen page, whose layout each
 * subclass picks through getLayoutID, and every other position is an empty placeholder. When the
 * lock page is inflated, its views are bound into the annotated fields. handleLock then reloads
 * settings and couple data and restarts the shimmer. It applies the configured font, fills the
 * date, AM/PM label and day counter, and loads both avatar bitmaps with their configured shapes.
 * The bitmaps and the shimmer are adapter state, so destroyItem and release recycle or cancel
 * them.
 */
package com.norvazo.beenlovememory.lockscreen_v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.view.CustomDigitalClock;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.ParseException;
import java.util.Calendar;

import me.itangqi.waveloadingview.ShapeImageView;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.ResourceResolver;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public abstract class AbstractSlidePageAdapter extends PagerAdapter {
    /**
     * Page count for the ViewPager; instantiateItem treats position 1 as the lock page and all
     * others as the empty page.
     */
    private static final int NUM_PAGES = 2;

    /**
     * These view fields stay null until the lock page is bound in instantiateItem, which is why
     * release checks the avatar views for null.
     */
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvAM)
    TextView tvAM;
    @BindView(R.id.tvTime)
    CustomDigitalClock clock;
    @BindView(R.id.tvDayCounter)
    TextView tvDayCount;
    @BindView(R.id.ivAvaBoy)
    ShapeImageView ivAvaOne;
    @BindView(R.id.ivAvaGirl)
    ShapeImageView ivAvaTwo;
    protected Context context;
    protected CoupleData mUser;
    /**
     * Reloaded in handleLock and again in loadShapeAva; subclasses read it only after
     * super.handleLock has run.
     */
    protected LockScreenConfig mSetting;
    private Shimmer mShimmer;

    /**
     * Kept so they can be recycled later: loadAvatar sets them and recycleBitmap clears them.
     */
    Bitmap mAvaOneBitmap;
    Bitmap mAvaTwoBitmap;


    public AbstractSlidePageAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Turns off clipping on the group and on its direct parent, so children or a scaled group may
     * draw past their bounds; only one level up is changed.
     */
    public static void allowOverflowDrawing(ViewGroup viewGroup) {
        viewGroup.setClipToPadding(false);
        viewGroup.setClipChildren(false);

        if (viewGroup.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) viewGroup.getParent();
            parent.setClipChildren(false);
        }
    }

    /**
     * Nulling the field lets handleLock call this before each new Shimmer, and lets release call
     * it again without a second cancel.
     */
    private void cancelShimmer() {
        if (null != mShimmer) {
            mShimmer.cancel();
            mShimmer = null;
        }
    }

    public abstract int getLayoutID();

    /**
     * A null bitmap leaves the view's current image in place, but the shape is applied in every
     * case.
     */
    private void loadAvatar() {
        ImageStorage imageStorage1 = ImageStorage.init(context, "avatar_male");
        mAvaOneBitmap = imageStorage1.getScreenBitmap();

        ImageStorage imageStorage2 = ImageStorage.init(context, "avatar_female");
        mAvaTwoBitmap = imageStorage2.getScreenBitmap();

        if (mAvaOneBitmap != null) {
            ivAvaOne.setImageBitmap(mAvaOneBitmap);
        }

        if (mAvaTwoBitmap != null) {
            ivAvaTwo.setImageBitmap(mAvaTwoBitmap);
        }

        loadShapeAva();
    }

    private void loadFontConfigs(View rootView) {
        FontUtils.setFont(context, rootView.findViewById(R.id.root), mSetting.getFont());
    }

    private void loadShapeAva() {
        mSetting = SettingsManager.getInstance(context).getSetting();
        ivAvaOne.setShape(ResourceResolver.resolveShape(context, mSetting.ava_shape_boy_2));
        ivAvaTwo.setShape(ResourceResolver.resolveShape(context, mSetting.ava_shape_girl_2));
    }

    /**
     * Each bitmap is recycled and then nulled, so a second call (destroyItem followed by release)
     * skips bitmaps that were already recycled.
     */
    private void recycleBitmap() {
        if (mAvaOneBitmap != null) {
            mAvaOneBitmap.recycle();
            mAvaOneBitmap = null;
        }

        if (mAvaTwoBitmap != null) {
            mAvaTwoBitmap.recycle();
            mAvaTwoBitmap = null;
        }
    }

    /**
     * Calendar months are zero-based, so March gives MONTH 2 and month 3. The AM/PM label is
     * written only in 12-hour mode; in 24-hour mode tvAM keeps its layout text.
     */
    private void setDate() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        tvDate.setText(String.format("%s %s %s", DateUtils.getDayOfWeek(context), date, DateUtils.getMonthString(context, month)));

        if (!DateFormat.is24HourFormat(context)) {
            if (clock.isAM()) {
                tvAM.setText(context.getResources().getString(R.string.title_am));
            } else {
                tvAM.setText(context.getResources().getString(R.string.title_pm));
            }
        }
    }

    /**
     * Draws the date once, then redraws it, including the AM/PM label, each time the clock's text
     * changes.
     */
    private void setDateTime() {
        setDate();
        clock.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDate();
            }
        });
    }

    /**
     * Shows the days since the stored start date, passed through StringUtils.valueOrDefault with a
     * default of 0. A ParseException leaves the counter text unchanged and only prints the trace.
     */
    private void setDayCount() {
        try {
            tvDayCount.setText(
                    "" + String.valueOf(
                            StringUtils.valueOrDefault(
                                    DateUtils.getDifferenceDays(context, UserDataManager.getInstance(context).getData().getDateStart()), 0)
                    )
            );
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * On each layout pass, measures the group at its current width with unbounded height. If that
     * natural height exceeds the parent's inner height, the group takes that height and is scaled
     * down uniformly. Otherwise it matches the parent at scale 1. Example: an inner height of 800
     * and a measured height of 1000 give height 1000 and scale 0.8, so the group draws 800 tall.
     */
    public static void shrinkToFit(final ViewGroup in) {
        allowOverflowDrawing(in);

        in.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            View parent = (View) in.getParent();

            int parentHeight = parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();

            // Skips passes made before both the parent and the group have a size.
            if (parentHeight <= 0) return;
            if (in.getWidth() == 0) return;

            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(in.getWidth(), View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            in.measure(widthMeasureSpec, heightMeasureSpec);

            int idealHeight = in.getMeasuredHeight();

            final boolean shouldScale = idealHeight > parentHeight;

            // When scaling, use the measured height; otherwise match the parent.
            final ViewGroup.LayoutParams lp = in.getLayoutParams();
            final int newHeight = shouldScale ? idealHeight : ViewGroup.LayoutParams.MATCH_PARENT;

            // setLayoutParams requests another layout, which fires this listener again; updating
            // only when the height differs keeps that from looping.
            if (lp.height != newHeight) {
                lp.height = newHeight;
                in.setLayoutParams(lp);
            }

            final float newScale = shouldScale ? ((float) parentHeight) / ((float) idealHeight) : 1f;

            // Pivoting at the top centre keeps the scaled content pinned to the top and centred
            // horizontally.
            in.setPivotX(((float) in.getWidth()) / 2f);
            in.setPivotY(0f);
            in.setScaleX(newScale);
            in.setScaleY(newScale);
        });
    }

    /**
     * Runs for either position, so removing the empty page also recycles the avatar bitmaps.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

        recycleBitmap();
    }

    /**
     * Overrides should call this first, because it assigns mSetting, which subclass setup reads.
     */
    public void handleLock(View view) {

        mSetting = SettingsManager.getInstance(context).getSetting();
        mUser = UserDataManager.getInstance(context).getData();

        ShimmerTextView shimmerTv = view.findViewById(R.id.shimmer_tv);
        cancelShimmer();

        mShimmer = new Shimmer();
        mShimmer.start(shimmerTv);

        loadFontConfigs(view);
        setDateTime();
        setDayCount();
        loadAvatar();
    }

    /**
     * Hook for the placeholder page; it does nothing here.
     */
    public void handlePasscode(View view) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        if (position == 1) {
            view = inflater.inflate(getLayoutID(), container, false);
            // Binding must come before handleLock, which uses the bound views.
            ButterKnife.bind(this, view);
            handleLock(view);
        } else {
            view = inflater.inflate(R.layout.view_empty, container, false);
            handlePasscode(view);
        }

        // The view itself is the page key, matched by identity in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }

    /**
     * Clears the avatar images from the views before recycling, so no view keeps drawing a
     * recycled bitmap.
     */
    public void release() {
        cancelShimmer();

        if (ivAvaOne != null) {
            ivAvaOne.setImageDrawable(null);
        }

        if (ivAvaTwo != null) {
            ivAvaTwo.setImageDrawable(null);
        }

        recycleBitmap();
    }
}
