package unnamed;

import android.content.Context;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter;

/**
 * Lock screen variant with the running love clock (years to seconds) from view_lock_screen_3.
 */
public class SlidePagerAdapter3 extends AbstractSlidePageAdapter {

    public SlidePagerAdapter3(Context context) {
        super(context);
    }

    @Override
    public int getLayoutID() {
        return R.layout.view_lock_screen_3;
    }
}
