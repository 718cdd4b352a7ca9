package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base for pager pages. Subclasses inflate and bind their own view; loadData() runs once the view
 * exists. isVisible follows the pager's user-visible hint, and lazyLoad() runs when the page
 * becomes visible.
 */
public abstract class BaseFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void loadData() {
    }

    public void lazyLoad() {
    }
}
