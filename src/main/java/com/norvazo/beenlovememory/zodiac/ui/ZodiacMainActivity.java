/*
 * Zodiac home screen: a drawer with navigation, a banner ad slot, a background image and the list
 * fragment that the layout hosts. Taps on the fragment's list arrive through
 * onListFragmentInteraction and open the daily screen for that item. Drawer menu choices open
 * other zodiac screens. Back presses close an open drawer before they finish the activity. The
 * views it binds, and the toolbar it uses, come from the base class's handling of getLayoutId.
 */
package com.norvazo.beenlovememory.zodiac.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;
import com.norvazo.beenlovememory.zodiac.adapter.ZodiacMenuListFragment;
import com.norvazo.beenlovememory.zodiac.ui.zodiacdaily.ZodiacDailyActivity;
import com.norvazo.beenlovememory.zodiac.ui.zodiaclove.ZodiacLoveActivity;
import com.norvazo.beenlovememory.zodiac.ui.zodiacmatngu.ZodiacMatNguActivity;
import com.google.android.material.navigation.NavigationView;

import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.ZodiacItem;
import unnamed.AdBannerLoader;
import com.squareup.picasso.Picasso;

public class ZodiacMainActivity extends AbstractActivityWithToolbar implements NavigationView.OnNavigationItemSelectedListener, ZodiacMenuListFragment.OnListFragmentInteractionListener {
    /**
     * Container passed to the ad loader in onCreate.
     */
    @BindView(R.id.viewAds)
    FrameLayout viewAds;

    @BindView(R.id.ivMain)
    ImageView ivMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zodiac_main;
    }

    /**
     * Posts the font change to run 100 ms later on the thread that created the Handler, then
     * applies the typeface to the whole drawer view tree.
     */
    private void setFont() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Typeface typeface = FontUtils.getTypeface(getApplicationContext(), FontUtils.BASEFUTARA);
                FontUtils.applyTypeface(findViewById(R.id.drawer_layout), typeface);
            }
        }, 100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records one screen view each time onCreate runs, including after recreation.
        AnalyticsTracker.getInstance(ZodiacMainActivity.this).trackScreen("Zodiac MainActivity");
        // The loader is given the container and not kept.
        new AdBannerLoader(this, viewAds);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's navigation button; syncState then sets the icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        Picasso.with(this)
                .load("file:///android_asset/zodiac/zodiac_bg.jpg")
                .fit().centerCrop()
                .into(ivMain);
        setFont();

        // Registered with this activity as owner, so it is removed when the activity is destroyed;
        // while enabled it handles back before default handling.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onListFragmentInteraction(ZodiacItem item) {
        // The item travels under the key "zodiac", which the daily screen has to read with the
        // same key.
        AnalyticsTracker.getInstance(ZodiacMainActivity.this).trackAction("V1.1 Open Zodiac");
        startActivity(new Intent(this, ZodiacDailyActivity.class).putExtra("zodiac", item));
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // The three matched ids return before the drawer is closed, so the drawer stays open
        // behind the new screen; only other ids reach closeDrawer. nav_tu_vi_ngay_sinh is accepted
        // but starts nothing.
        int id = item.getItemId();
        if (id == R.id.nav_zodiac_love) {
            AnalyticsTracker.getInstance(ZodiacMainActivity.this)
                    .trackAction("V1.1 Menu Zodiac Love");
            startActivity(new Intent(this, ZodiacLoveActivity.class));
            return true;
        } else if (id == R.id.nav_tu_vi_ngay_sinh) {
            return true;
        } else if (id == R.id.nav_zodiac_mat_ngu) {
            AnalyticsTracker.getInstance(ZodiacMainActivity.this).trackAction("V1.1 Menu Zodiac Mat Ngu");
            startActivity(new Intent(this, ZodiacMatNguActivity.class));
            return true;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button goes through onBackPressed, so it also closes an open drawer first
        // instead of leaving.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Intentionally empty override; pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
