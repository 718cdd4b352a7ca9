/*
 * Wraps the root view inflated from the banner layout and keeps the BannerView found in it;
 * inflate is the only way to build one, and getRoot returns the inflated view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvazo.beenlovememory.R;

/** View binding of layout fragment_banner. */
public final class FragmentBannerBinding {
    private final View root;
    public final BannerView banner;

    private FragmentBannerBinding(View root) {
        this.root = root;
        this.banner = root.findViewById(R.id.banner);
    }

    public static FragmentBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new FragmentBannerBinding(inflater.inflate(R.layout.fragment_banner, parent, attachToParent));
    }

    public View getRoot() {
        return root;
    }
}
