package com.norvazo.beenlovememory.main.ui;

/**
 * Base for the launcher, setup and list screens; the same contract as AbstractActivity.
 */
public abstract class BaseActivity extends AbstractActivity {
}
