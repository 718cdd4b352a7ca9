// Stand-in for daimajia Slider's SliderLayout (the served 1.1.5 needs the old support library): a ViewPager of slides that turns by itself.
package com.daimajia.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.BaseAnimationInterface;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends RelativeLayout {

    public enum Transformer { Default, Accordion }

    public enum PresetIndicators { Center_Bottom, Right_Bottom, Left_Bottom, Center_Top, Right_Top, Left_Top }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPager pager;
    private final PagerIndicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BaseAnimationInterface animation;
    private long duration = 4000;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View v = slides.get(position).getView();
            v.setTag(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            handler.postDelayed(this, duration);
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.update(slides.size(), position);
                View current = pager.findViewWithTag(position);
                // Only the two next-item callbacks run, and only once a page is selected.
                // onPrepareCurrentItemLeaveScreen and onCurrentItemDisappear are never called in
                // this stub, whereas the library's SliderLayout also drives them for the slide
                // that leaves.
                if (animation != null && current != null) {
                    animation.onPrepareNextItemShowInScreen(current);
                    animation.onNextItemAppear(current);
                }
            }
        });
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        slides.add(slider);
        adapter.notifyDataSetChanged();
        indicator.update(slides.size(), pager.getCurrentItem());
    }

    public void removeAllSliders() {
        slides.clear();
        adapter.notifyDataSetChanged();
        indicator.update(0, 0);
    }

    /**
     * Only Accordion sets a page transformer here, and any other value clears it. The library's
     * Transformer enum has many more effects, each with its own transformer.
     */
    public void setPresetTransformer(Transformer transformer) {
        if (transformer == Transformer.Accordion) {
            pager.setPageTransformer(false, (page, position) -> {
                page.setPivotX(position < 0 ? 0 : page.getWidth());
                page.setScaleX(position < 0 ? 1f + position : 1f - position);
            });
        } else {
            pager.setPageTransformer(false, null);
        }
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        String name = presetIndicator.name();
        lp.removeRule(CENTER_HORIZONTAL);
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(ALIGN_PARENT_TOP);
        lp.removeRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(name.startsWith("Center") ? CENTER_HORIZONTAL : name.startsWith("Right") ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
        lp.addRule(name.endsWith("Top") ? ALIGN_PARENT_TOP : ALIGN_PARENT_BOTTOM);
        indicator.setLayoutParams(lp);
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        this.animation = animation;
    }

    public void setDuration(long duration) {
        this.duration = duration;
        handler.removeCallbacks(cycle);
        if (isAttachedToWindow()) {
            handler.postDelayed(cycle, duration);
        }
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        indicator.setIndicatorVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, duration);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
