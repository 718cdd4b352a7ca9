/*
 * Wraps a ViewPager whose pages are ImageViews built from the BannerItem list, plus an optional
 * dot indicator that follows the selected page. setData installs a fresh adapter and starts the
 * timer; the turn runnable then moves one page per interval on the main handler, wrapping to the
 * first. enableAutoPlay must come before setData or startAutoPlay for the timer to run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/** Promotion banners that turn page by themselves; a tap opens the banner's link. */
public class BannerView extends FrameLayout {
    private final ViewPager pager;
    private final List<BannerItem> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerIndicatorView indicator;
    private int interval = 10000;
    private boolean autoPlay;
    /**
     * Guards against posting turn twice, which would double the paging rate.
     */
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // The modulo wraps to page 0: with 3 banners on page 2, the next page is 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            // Reposts itself even with one banner, so paging resumes if setData later brings more;
            // a changed interval applies from the next repost.
            handler.postDelayed(this, interval);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.setSelected(position);
            }
        });
    }

    public void setIndicator(BannerIndicatorView indicatorView) {
        indicator = indicatorView;
        addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    public void setIndicatorMargin(int dp) {
        // Works only after setIndicator, whose addView gave the indicator the FrameLayout params
        // read here.
        if (indicator == null) return;
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.bottomMargin = (int) (dp * getResources().getDisplayMetrics().density);
        indicator.setLayoutParams(params);
    }

    public void enableAutoPlay() {
        autoPlay = true;
    }

    public void setInterval(int millis) {
        interval = millis;
    }

    public void setData(List<BannerItem> banners) {
        items.clear();
        items.addAll(banners);
        // A new adapter each time sends the pager back to the first page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final BannerItem item = items.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // A missing or empty image string leaves the page blank instead of giving Picasso
                // an empty path.
                if (item.getImage() != null && !item.getImage().isEmpty()) {
                    Picasso.with(getContext()).load(ServerConfig.rewrite(item.getImage())).into(image);
                }
                image.setOnClickListener(v -> {
                    if (item.getLink() == null) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                    // NEW_TASK lets the start work from a non-activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Failures such as no app for the link are ignored, so a bad link just does
                    // nothing.
                    try {
                        getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                });
                container.addView(image);
                // The page view is its own key, which isViewFromObject compares by identity.
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) indicator.setCount(items.size());
        startAutoPlay();
    }

    public void startAutoPlay() {
        // No-op unless enableAutoPlay ran and the timer isn't already posted.
        if (!autoPlay || playing) return;
        playing = true;
        handler.postDelayed(turn, interval);
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(turn);
    }
}
