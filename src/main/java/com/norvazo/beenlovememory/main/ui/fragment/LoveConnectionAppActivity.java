/*
 * Activity that returns activity_love_connection_app from getLayoutId for AbstractActivity. Its
 * onCreate adds nothing to the superclass's.
 */
package com.norvazo.beenlovememory.main.ui.fragment;

import android.os.Bundle;

import com.norvazo.beenlovememory.main.ui.AbstractActivity;

public class LoveConnectionAppActivity extends AbstractActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.norvazo.beenlovememory.R.layout.activity_love_connection_app;
    }
}
