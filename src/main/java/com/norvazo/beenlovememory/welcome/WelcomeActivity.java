package com.norvazo.beenlovememory.welcome;

import com.norvazo.beenlovememory.afterunlock.AfterUnlockActivity;

/**
 * The couple card shown after unlocking from the love card; the same screen as AfterUnlockActivity.
 */
public class WelcomeActivity extends AfterUnlockActivity {
}
