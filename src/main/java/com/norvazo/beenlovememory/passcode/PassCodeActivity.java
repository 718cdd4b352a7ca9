/*
 * Screen for a four-digit passcode, whose mode is chosen by the "action_pass_code" int extra.
 * Value 0 enrols a new code, which must be entered twice alike before it is saved into the lock
 * settings as passcode_v2. Value 1 checks the input against that stored code and then opens one of
 * two main screens, depending on lite mode. Each mode installs its own text-change listener on the
 * passcode view. Any other value, or none, installs no listener, so input is ignored. During
 * enrolment, tempCode and isRepeate carry the first entry into the second round.
 */
package com.norvazo.beenlovememory.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lite_version.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;

import in.arjsna.passcodeview.PassCodeView;

import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.AdBannerLoader;
import unnamed.SettingsManager;
import unnamed.LockScreenConfig;

public class PassCodeActivity extends AppCompatActivity {
    @BindView(R.id.pass_code_view)
    PassCodeView passCodeView;
    @BindView(R.id.promptview)
    TextView promptview;

    /**
     * Holds the first enrolment entry until the repeat is checked.
     */
    private String tempCode = "";
    /**
     * False while the first entry is awaited, true while the repeat is awaited.
     */
    private boolean isRepeate = false;
    int gcm_open_activity = 0;

    private void addNewPassCode() {
        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // The listener fires on every change; only a full four-character entry is acted
                // on.
                if (text.length() == 4) {
                    if (!isRepeate) {
                        promptview.setText(getResources().getText(R.string.title_enter_repeart_passcode));
                        tempCode = text;
                        isRepeate = true;
                        // Resetting clears the view so the repeat starts from an empty field.
                        passCodeView.reset();
                    } else {
                        if (isRepeate) {
                            // A mismatch sends the user back to the first round. Entering 1234 and
                            // then 1243 shows the fail prompt, and the next four digits become the
                            // new first entry.
                            if(text.equals(tempCode)){
                                // The whole config is read and written back with only passcode_v2
                                // changed.
                                LockScreenConfig config = SettingsManager.getInstance(PassCodeActivity.this).getSetting();
                                config.passcode_v2 = tempCode;
                                SettingsManager.getInstance(PassCodeActivity.this).saveSetting(config);
                                finish();
                            } else {
                                isRepeate = false;
                                passCodeView.reset();
                                promptview.setText(getResources().getText(R.string.title_enter_passcode_fail));
                            }
                        }
                    }
                }
            }
        });
    }

    private void validatePasscode() {
        passCodeView.setOnTextChangeListener(new PassCodeView.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                if (text.length() == 4) {
                    // The stored code is read again on each full entry, so a change saved
                    // elsewhere takes effect at once.
                    if (text.equals(SettingsManager.getInstance(PassCodeActivity.this).getSetting().passcode_v2)) {
                        if (SettingsManager.getInstance(PassCodeActivity.this).getSetting().isLiteMode()) {
                            // In both branches the switch to the main screen happens after 200 ms,
                            // and this screen then finishes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(PassCodeActivity.this, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 200);
                        } else {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The non-lite path forwards the launcher's "FM_KEY_BUNDLE"
                                    // extra unchanged, including when it is absent.
                                    Bundle intentExtra = getIntent().getBundleExtra("FM_KEY_BUNDLE");
                                    Intent intent = new Intent(PassCodeActivity.this, com.norvazo.beenlovememory.main.ui.MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("FM_KEY_BUNDLE", intentExtra);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 200);
                        }
                    } else {
                        // A wrong code only flags an error; the listener stays in place for
                        // another try.
                        passCodeView.setError(true);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_code);
        ButterKnife.bind(this);

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back closes only this screen; no passcode is saved or checked.
                finish();
            }
        });
        // Finishes the splash activity held in that static field, when one is set.
        if (SplashActivity.activity != null)
            SplashActivity.activity.finish();

        promptview.setText(getResources().getText(R.string.title_enter_passcode));

        new AdBannerLoader(this, (FrameLayout) findViewById(R.id.viewAds));

        passCodeView.setTypeFace(FontUtils.getTypeface(this, FontUtils.BASEFUTARA));
        promptview.setTypeface(FontUtils.getTypeface(this, FontUtils.BASEFUTARA));
        passCodeView.setKeyTextColor(R.color.colorAccent);

        // The mode is fixed at creation; nothing here switches it later.
        if (getIntent() != null) {
            if (getIntent().getIntExtra("action_pass_code", -1) == 0) {
                AnalyticsTracker.getInstance(this).trackAction("V1.1 add new Passcode");
                addNewPassCode();
            } else if (getIntent().getIntExtra("action_pass_code", -1) == 1) {
                AnalyticsTracker.getInstance(this).trackAction("V1.1 validate passcode");
                validatePasscode();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
