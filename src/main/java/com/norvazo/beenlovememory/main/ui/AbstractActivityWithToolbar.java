/*
 * Base activity that renders in the locale chosen by LanguageSettings and sets up a shared window
 * chrome. attachBaseContext records the locale applied before onCreate runs, and onRestart
 * recreates the activity when LanguageSettings reports a change from that locale. onCreate
 * inflates the subclass layout from getLayoutId and makes the status bar transparent with dark
 * icons. It then binds ButterKnife fields, turns an optional R.id.toolbar into the up-enabled
 * action bar with a styled title, and pads R.id.main by the system bar insets.
 */
package com.norvazo.beenlovememory.main.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.Locale;

import com.norvazo.beenlovememory.main.ui.errorreport.ExceptionHandler;
import unnamed.FontUtils;
import unnamed.LanguageSettings;

public abstract class AbstractActivityWithToolbar extends AppCompatActivity {

    /**
     * Built from the runtime class, so each subclass logs under its own simple name, for example
     * SplashActivity.
     */
    protected final String TAG = this.getClass()
            .getSimpleName();

    /**
     * Returns a context whose configuration uses newLocale, and also makes that locale the
     * process-wide default LocaleList.
     */
    private Context languageChange(Context context, Locale newLocale) {
        Configuration config = context.getResources().getConfiguration();

        config.setLocale(newLocale);

        LocaleList newLocaleList = new LocaleList(newLocale);
        LocaleList.setDefault(newLocaleList);
        config.setLocales(newLocaleList);

        return context.createConfigurationContext(config);
    }
    @Override
    public void attachBaseContext(Context newBase) {
        // Remember the locale this activity is rendered with; onRestart()
        // recreates the activity if it has changed since.
        mAppliedLocale = LanguageSettings.currentLocale();
        super.attachBaseContext(LanguageSettings.wrap(newBase));
    }

    protected Toolbar toolbar;

    private java.util.Locale mAppliedLocale;

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set again on every activity creation, so the process-wide handler ends up holding the
        // activity created last.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // Must come before the findViewById and ButterKnife calls below, because they search this
        // layout.
        setContentView(getLayoutId());

        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(true);

        try {
            // findViewById returns null when the layout has no R.id.toolbar, and the toolbar setup
            // below is then skipped.
            toolbar = findViewById(R.id.toolbar);
        } catch (Exception e) {
        }

        // Fills subclass @BindView fields; a required view missing from the layout fails here.
        ButterKnife.bind(this);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Re-renders the action bar's current title as a styled string in the BASEFIOLEXGIRL
            // face.
            getSupportActionBar().setTitle(FontUtils.getTypeFaceString(this, getSupportActionBar().getTitle().toString(), FontUtils.BASEFIOLEXGIRL));
        }

        // Pad the root view by the system bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main),
                (v, insets) -> {
                    // The layout must contain R.id.main; ViewCompat does not accept a null view.
                    Insets bars = insets.getInsets(
                            WindowInsetsCompat.Type.systemBars());
                    v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                    return insets;
                });
    }

    /**
     * Layout resource for setContentView; it must contain R.id.main for the insets listener.
     */
    protected abstract int getLayoutId();

    /**
     * Only usable when the layout provided R.id.toolbar, because otherwise toolbar is null.
     */
    public void setActionBarIcon(int iconRes) {
        toolbar.setNavigationIcon(iconRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Runs when the activity returns from the background. If the app language changed in the
     * meantime, recreate() goes through attachBaseContext again with the new locale.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (LanguageSettings.changedSince(mAppliedLocale)) {
            recreate();
        }
    }
}
