/*
 * Collects an email and a code, rejects blank input, and passes both with the device serial to
 * FireBaseUtils, which reports back through the three IOnActivateListener callbacks implemented
 * here. On success a toast is shown, the lock-screen setting is read and saved back through
 * SettingsManager, and the screen closes; both failure callbacks only show a toast. The network is
 * checked on create and on resume, but it only triggers a warning and never blocks activation.
 */
package com.norvazo.beenlovememory.buyapp.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.firebase.model.User;
import com.norvazo.beenlovememory.firebase.utils.FireBaseUtils;
import com.norvazo.beenlovememory.main.ui.AbstractActivityWithToolbar;

import unnamed.LockScreenConfig;
import unnamed.NetworkUtils;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class EnterCodeActivity extends AbstractActivityWithToolbar implements FireBaseUtils.IOnActivateListener {

    public static final int RESULT_CODE_ACTIVATE_APP_SUCCESS = 50;

    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvCode)
    TextView tvCode;

    /**
     * Holds the last field that failed the blank check; it is never reset, so later clicks request
     * focus on it again.
     */
    View request = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enter_code;
    }

    @OnClick(R.id.btnActivate)
    void onClickActivate() {
        // Email is checked first, so when both fields are blank only the email field gets the
        // error and focus; trimming makes whitespace-only input count as empty.
        if (StringUtils.isNullOrEmpty(tvEmail.getText().toString().trim())) {
            tvEmail.setError("Empty");
            request = tvEmail;
        } else if (StringUtils.isNullOrEmpty(tvCode.getText().toString().trim())) {
            tvCode.setError("Empty");
            request = tvCode;
        } else {
            // The User is built from code, email and Build.SERIAL in that order, and the outcome
            // arrives through one of the onActivate callbacks below.
            new FireBaseUtils(this, this).getData(new User(tvCode.getText().toString().trim(), tvEmail.getText().toString().trim(), Build.SERIAL));
        }

        if (request != null) {
            request.requestFocus();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!NetworkUtils.checkNetwork(this)) {
            ToastUtils.showSimpleToast(this, getResources().getString(R.string.title_no_connection_internet));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so a missing connection at launch shows this
        // toast twice.
        if (!NetworkUtils.checkNetwork(this)) {
            ToastUtils.showSimpleToast(this, getResources().getString(R.string.title_no_connection_internet));
        }
    }

    @Override
    public void onActivateSuccess() {
        ToastUtils.showSimpleToast(this, getResources().getString(R.string.title_activate_success));
        // The current setting is read and written back unchanged before the screen closes.
        LockScreenConfig setting = SettingsManager.getInstance(EnterCodeActivity.this).getSetting();
        SettingsManager.getInstance(EnterCodeActivity.this).saveSetting(setting);
        finish();
    }

    @Override
    public void onActivateFail() {
        ToastUtils.showSimpleToast(this, getResources().getString(R.string.title_activate_fail));
    }

    @Override
    public void onActivateFailOnlyDevice() {
        ToastUtils.showSimpleToast(this, getResources().getString(R.string.title_code_exist));
    }
}
