/*
 * Lock screen built on a pattern grid that either checks a drawn pattern against the saved one or
 * records a new pattern by having it drawn twice. onCreate binds views, closes a splash screen if
 * one is held, loads the background and ad banner, reads isValidateMode and the settings, then
 * registers a listener whose onComplete holds all the logic. Patterns whose string form is shorter
 * than 4 characters are rejected. In validate mode a match leads to gotoMain; in set mode the
 * first draw is kept, the second compared, and a match saved. The isRedraw flag, shared by
 * onComplete and onCleared, tracks which draw is expected.
 */
package com.norvazo.beenlovememory.pattern;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lite_version.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.patternlockview.utils.ResourceUtils;

import java.util.List;

import unnamed.FontUtils;
import unnamed.ImageStorage;
import unnamed.AdBannerLoader;
import unnamed.SettingsManager;
import com.squareup.picasso.Picasso;
import unnamed.LockScreenConfig;

public class PatternActivity extends AppCompatActivity {

    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.viewAds)
    FrameLayout viewAds;
    @BindView(R.id.ivBG)
    ImageView ivBG;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    /**
     * Holds the first draw in set mode, or the current attempt in validate mode.
     */
    public String storage_pattern = "";
    /**
     * Holds the confirming second draw in set mode.
     */
    public String tmp_pattern = "";
    /**
     * True means the next completed draw in set mode is taken as the first one.
     */
    public boolean isRedraw = true;
    LockScreenConfig mSetting;
    private boolean isValidateMode = false;

    private void gotoMain() {
        // Finishing before starting the main screen removes this lock screen, so going back does
        // not return to it.
        finish();
        // Lite mode decides which of the two main activities opens.
        if (SettingsManager.getInstance(this).getSetting().isLiteMode()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, com.norvazo.beenlovememory.main.ui.MainActivity.class));
        }
    }

    private void loadBG() {
        // Uses the stored background image when one exists; otherwise the default wallpaper file
        // named by MainActivity.wallDefault is loaded from the app's assets.
        if (null != ImageStorage.init(this, "background").getScreenBitmap()) {
            ivBG.setImageBitmap(ImageStorage.init(this, "background").getScreenBitmap());
        } else {
            Picasso.with(getBaseContext()).load("file:///android_asset/" + com.norvazo.beenlovememory.main.ui.MainActivity.wallDefault).into(ivBG);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);

        ButterKnife.bind(this);

        // Closes a splash screen still held in SplashActivity's static field so it is not left
        // behind this screen.
        if (SplashActivity.activity != null) {
            SplashActivity.activity.finish();
        }

        tvStatus.setTypeface(FontUtils.getTypeface(this, FontUtils.BASEFUTARA));

        loadBG();

        // The loader instance is not kept; it is only handed the ad container.
        new AdBannerLoader(this, viewAds);
        isValidateMode = getIntent().getBooleanExtra("isValidateMode", false);
        mSetting = SettingsManager.getInstance(PatternActivity.this).getSetting();
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                Log.d("---", "Pattern complete");
                // The length check runs before either mode, so a short pattern is never compared
                // or stored.
                if (PatternLockUtils.patternToString(patternLockView, pattern).length() < 4) {
                    patternLockView.clearPattern();
                    tvStatus.setText(ResourceUtils.getString(getApplicationContext(), R.string.tooshort));
                } else if (isValidateMode) {
                    storage_pattern = PatternLockUtils.patternToString(patternLockView, pattern);
                    // Compares against the pattern read fresh from settings rather than the
                    // mSetting copy loaded in onCreate.
                    if (storage_pattern.equals(SettingsManager.getInstance(getApplicationContext()).getSetting().pattern)) {
                        tvStatus.setText(ResourceUtils.getString(getApplicationContext(), R.string.success));
                        gotoMain();
                    } else {
                        Animation shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_wrong);
                        ivLogo.startAnimation(shakeAnim);
                        tvStatus.setText(ResourceUtils.getString(getApplicationContext(), R.string.wrong));
                        patternLockView.clearPattern();
                    }
                } else {
                    if (isRedraw) {
                        storage_pattern = PatternLockUtils.patternToString(patternLockView, pattern);
                        patternLockView.clearPattern();
                        tvStatus.setText(ResourceUtils.getString(getApplicationContext(), R.string.redraw));
                        // After this the next completed draw counts as the confirmation, unless
                        // onCleared sets the flag back to true first.
                        isRedraw = false;
                    } else {
                        tmp_pattern = PatternLockUtils.patternToString(patternLockView, pattern);
                        if (storage_pattern.equals(tmp_pattern)) {
                            tvStatus.setText(ResourceUtils.getString(getApplicationContext(), R.string.success));
                            // Writes into the mSetting object loaded in onCreate and saves that
                            // whole object.
                            mSetting.pattern = storage_pattern;
                            SettingsManager.getInstance(getApplicationContext()).saveSetting(mSetting);
                            // In set mode a match only finishes this screen and returns to the
                            // caller, without going to the main screen.
                            finish();
                        } else {
                            tvStatus.setText(ResourceUtils.getString(getApplicationContext(), R.string.donotmatch));
                            patternLockView.clearPattern();
                        }

                    }
                }
            }

            @Override
            public void onCleared() {
                Log.d("---", "Pattern has been cleared");
                // Any clear reported by the view restarts set mode from the first draw.
                isRedraw = true;
            }
        });
    }

    /**
     * Left empty; pointer capture changes need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
