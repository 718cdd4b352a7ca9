package com.norvazo.beenlovememory.main.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.norvazo.beenlovememory.main.ui.errorreport.ExceptionHandler;

import java.util.Locale;

import unnamed.LanguageSettings;

/**
 * Base for screens with a layout from getLayoutId(): the app language, the crash handler, the
 * content and ButterKnife fields bound before a subclass's onCreate goes on. onRestart recreates
 * the activity when the language has changed since.
 */
public abstract class AbstractActivity extends AppCompatActivity {

    private Locale mAppliedLocale;

    public abstract int getLayoutId();

    @Override
    protected void attachBaseContext(Context newBase) {
        mAppliedLocale = LanguageSettings.currentLocale();
        super.attachBaseContext(LanguageSettings.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (LanguageSettings.changedSince(mAppliedLocale)) {
            recreate();
        }
    }
}
