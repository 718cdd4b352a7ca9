/*
 * Opens the same screen as WelcomeActivity and, after the parent's setup, also records a screen
 * view under this class's name.
 */
package com.norvazo.beenlovememory.charging;

import android.os.Bundle;

import com.norvazo.beenlovememory.welcome.WelcomeActivity;

import unnamed.AnalyticsTracker;

public class ChargingActivity extends WelcomeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsTracker.getInstance(this).trackScreen(this.getClass().getName());
    }
}
