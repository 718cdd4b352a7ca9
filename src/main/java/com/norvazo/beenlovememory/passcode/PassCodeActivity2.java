/*
 * Passcode screen built on a second passcode view and driven by the "action_pass_code" extra.
 * Value 1 validates: the view gets the stored passcode_v2, and on success the main screen opens.
 * Any other value sets up a new code. After a forgot flow, signalled by
 * EXTRA_SET_NEW_PASSCODE_AFTER_FORGOT, the new code is saved here. Otherwise it is handed to
 * SetSecurityQuestionActivity in EXTRA_PASSCODE without being saved. The views are used right
 * after super.onCreate, so they must be bound by then.
 */
package com.norvazo.beenlovememory.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.BaseActivity;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.hanks.passcodeview.PasscodeView;

import unnamed.FontUtils;
import unnamed.AdBannerLoader;
import unnamed.SettingsManager;
import unnamed.LockScreenConfig;
import unnamed.Analytics;

public class PassCodeActivity2 extends BaseActivity {

    public static final String EXTRA_PASSCODE = "EXTRA_PASSCODE";
    public static final String EXTRA_FORGOT_MODE = "EXTRA_FORGOT_MODE";
    public static final String EXTRA_SET_NEW_PASSCODE_AFTER_FORGOT = "EXTRA_SET_NEW_PASSCODE_AFTER_FORGOT";
    @BindView(R.id.btnForgotPwd)
    TextView btnForgotPwd;

    @BindView(R.id.passcodeView)
    PasscodeView passcodeView;
    /**
     * Defaults to setup mode when the extra is missing or is neither 0 nor 1.
     */
    boolean isValidate = false;
    boolean isSetNewPasscodeAfterForgot = false;

    private String toPasscode() {
        LockScreenConfig config = SettingsManager.getInstance(this).getSetting();
        return config.passcode_v2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pass_code2;
    }

    @OnClick(R.id.btnForgotPwd)
    public void onClickForgot() {
        // Leads to the security-question screen in forgot mode; this button is visible only while
        // validating.
        Analytics.logEvent(this, "click_btn_forgot_pwd");

        finish();

        startActivity(new Intent(this, SetSecurityQuestionActivity.class)
                .putExtra(EXTRA_FORGOT_MODE, true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (SplashActivity.activity != null)
            SplashActivity.activity.finish();

        isSetNewPasscodeAfterForgot = getIntent().getBooleanExtra(EXTRA_SET_NEW_PASSCODE_AFTER_FORGOT, false);

        new AdBannerLoader(this, (FrameLayout) findViewById(R.id.viewAds));

        FontUtils.setFont(this, findViewById(R.id.main));

        if (getIntent().getIntExtra("action_pass_code", -1) == 0) {
            isValidate = false;
        } else if (getIntent().getIntExtra("action_pass_code", -1) == 1) {
            isValidate = true;
        }

        if (!isValidate) {
            btnForgotPwd.setVisibility(View.GONE);
        } else {
            btnForgotPwd.setVisibility(View.VISIBLE);
        }

        if (isValidate) {
            passcodeView.setPasscodeType(1);
            // The stored code is read once here, so the view compares against its value at
            // creation.
            passcodeView.setLocalPasscode(toPasscode());
        } else {
            passcodeView.setPasscodeType(0);
        }

        passcodeView.setListener(new PasscodeView.PasscodeViewListener() {
            @Override
            public void onSuccess(String number) {
                // Validation is checked first, so the forgot flag matters only in setup mode.
                if (isValidate) {
                    finish();

                    Intent intent = new Intent(PassCodeActivity2.this, MainActivity.class);
                    // The main screen is opened as a new task with any copy above it in the stack
                    // cleared.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else if (isSetNewPasscodeAfterForgot) {
                    LockScreenConfig setting = SettingsManager.getInstance(PassCodeActivity2.this).getSetting();
                    setting.passcode_v2 = number;
                    SettingsManager.getInstance(PassCodeActivity2.this).saveSetting(setting);

                    finish();

                    Intent intent = new Intent(PassCodeActivity2.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    // The chosen code is not stored here; the security-question screen receives it
                    // to finish the setup.
                    startActivity(new Intent(PassCodeActivity2.this, SetSecurityQuestionActivity.class)
                            .putExtra(EXTRA_PASSCODE, number));

                    finish();
                }
            }

            @Override
            public void onFail() {

            }
        });
    }
}
