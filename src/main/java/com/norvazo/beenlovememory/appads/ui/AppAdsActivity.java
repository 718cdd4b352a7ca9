/*
 * Shows a tabbed screen of promoted app listings, with a banner ad in a frame below it. onCreate
 * records the screen, asks BackupManager for a tab list, builds a pager adapter holding one list
 * fragment, and links the tab strip to the pager. The pager gets its adapter only when the tab
 * request calls back, with either success or failure, so it shows no pages until then. Tapping a
 * listing opens its link with an ACTION_VIEW intent.
 */
package com.norvazo.beenlovememory.appads.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.appads.adapter.AppAdsListFragment;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdBannerLoader;
import unnamed.AnalyticsTracker;
import unnamed.AppAdsData;
import unnamed.BackupManager;
import unnamed.ListTabCallback;
import unnamed.TabListResponse;

public class AppAdsActivity extends AbstractActivityWithToolbar implements AppAdsListFragment.OnListFragmentInteractionListener, ListTabCallback.Listener {
    /**
     * Created in onCreate and attached to the pager by whichever tab callback arrives.
     */
    TabPagerAdapter adapter = null;

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_ads;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsTracker.getInstance(AppAdsActivity.this).trackScreen(getClass().getName().toString());
        // The result comes back through onGetListTabSuccess or onGetListTabFail below, which are
        // the only places the pager receives its adapter.
        BackupManager.instance().getListTabs(new ListTabCallback(this, this));
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        // The page title comes from a string resource, and the fragment is created with index 0.
        adapter.addFragment(AppAdsListFragment.newInstance(0), getString(R.string.title_top_app));
        // Linking before the pager has an adapter is allowed; the tab strip fills in once
        // setAdapter runs in a callback.
        tabLayout.setupWithViewPager(viewPager);
        // The loader is handed the ad container; this activity keeps no reference to it.
        new AdBannerLoader(this, viewAds);
    }

    @Override
    public void onGetListTabSuccess(ArrayList<TabListResponse.TabItem> responses) {
        if (responses.size() > 0) {
            for (TabListResponse.TabItem response : responses) {
            }
        }
        // Attaching the adapter here, after the tab request completes, is what makes the page and
        // its tab appear.
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onGetListTabFail() {
        // A failed tab request still shows the same single page.
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onListFragmentInteraction(AppAdsData.AppAdsItem item) {
        // If the link is null or no installed app handles the URI, the exception is caught and the
        // tap has no visible effect.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(item.link));
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i gives both page i and its tab
     * title.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Appends to both lists in the same call, which keeps their indexes aligned.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment instance for that position.
            return mFragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
