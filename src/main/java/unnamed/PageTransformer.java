package unnamed;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades a lock page out as it slides away, so the wallpaper shows through on the unlock page.
 */
public class PageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1 || position >= 1) {
            page.setAlpha(0f);
        } else {
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
