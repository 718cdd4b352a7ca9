package com.norvazo.beenlovememory.lockscreen.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen.viewpage.ui.LockScreenClockFragment;
import com.norvazo.beenlovememory.lockscreen.viewpage.ui.LockScreenNewFragment;
import com.norvazo.beenlovememory.lockscreen.viewpage.ui.New2LockScreenFragment;
import com.norvazo.beenlovememory.lockscreen.viewpage.ui.New3LockScreenFragment;
import com.norvazo.beenlovememory.lockscreen.viewpage.ui.ScreenSlidePageFragment;
import com.norvazo.beenlovememory.main.ui.AbstractActivity;

import unnamed.ImageStorage;
import unnamed.SettingsManager;

/**
 * The first lock screen: a full-screen activity over the keyguard with the wallpaper behind a
 * two-page pager. Page 1 holds the lock page of the chosen style; swiping to page 0 unlocks.
 */
public class LockScreenActivity extends AbstractActivity {

    @BindView(R.id.ivMain)
    ImageView ivMain;

    private Bitmap mBGBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowWhenLocked(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mBGBitmap = ImageStorage.init(this, "background").getScreenBitmap();
        if (mBGBitmap != null) {
            ivMain.setImageBitmap(mBGBitmap);
        }

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new LockPagerAdapter(getSupportFragmentManager(),
                SettingsManager.getInstance(this).getSetting().getStyle_lock_screen()));
        pager.setCurrentItem(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        ivMain.setImageDrawable(null);
        if (mBGBitmap != null) {
            mBGBitmap.recycle();
            mBGBitmap = null;
        }
        super.onDestroy();
    }

    static class LockPagerAdapter extends FragmentStatePagerAdapter {
        private final int type;

        LockPagerAdapter(FragmentManager fm, int type) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.type = type;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new Fragment();
            }
            switch (type) {
                case 2:
                    return new LockScreenNewFragment();
                case 3:
                    return new LockScreenClockFragment();
                case 4:
                    return new New2LockScreenFragment();
                case 5:
                    return new New3LockScreenFragment();
                default:
                    return new ScreenSlidePageFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
