package unnamed;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Base of the lock-screen page adapters.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public BasePagerAdapter() {
        super();
    }
}
