/*
 * Shared setup for the lite-mode screens. On creation it installs ExceptionHandler for uncaught
 * exceptions and removes the title. It makes the window full screen and sets the content view from
 * the subclass's getLayoutId. It then logs a screen view named after the class and binds the
 * subclass's annotated views with ButterKnife.
 */
package com.norvazo.beenlovememory.lite_version.main;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import unnamed.AnalyticsTracker;
import com.norvazo.beenlovememory.main.ui.errorreport.ExceptionHandler;

public abstract class AbstractActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public AbstractActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installed first so that crashes during the rest of setup also reach ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them afterwards
        // makes Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view must be set here, before ButterKnife.bind runs, because bind looks the
        // annotated views up in it.
        setContentView(getLayoutId());

        // The screen name is the prefix plus the runtime subclass's full name, so each lite screen
        // is logged separately.
        AnalyticsTracker.getInstance(this).trackScreen("Lite Mode:" + getClass().getName());

        // ButterKnife
        ButterKnife.bind(this);
    }
}
