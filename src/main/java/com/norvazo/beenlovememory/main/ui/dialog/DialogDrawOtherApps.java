/*
 * Shows a non-cancellable prompt whose allow button closes it and opens the system screen for this
 * package's draw-over-other-apps permission. The result returns to the given activity's
 * onActivityResult under OneClickActivity.OVERLAY_PERMISSION_REQ_CODE. One builder is reused
 * across calls, while each show inflates and binds a fresh layout.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.oneclick.OneClickActivity;

import unnamed.FontUtils;

public class DialogDrawOtherApps {

    @BindView(R.id.btnAllow)
    TextView btnAllow;
    @BindView(R.id.view)
    View view;
    private Activity context;
    private AlertDialog.Builder mBuilder;
    private AlertDialog mAlertDialog;

    public DialogDrawOtherApps(Activity context) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
    }

    public void show() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_draw_other_apps, null, false);
        ButterKnife.bind(this, view);
        mBuilder.setView(view);
        FontUtils.setFont(context, view.findViewById(R.id.root));
        mBuilder.setCancelable(false);
        // A new AlertDialog each call: a window that has shown its content takes no new feature.
        mAlertDialog = mBuilder.create();
        // The no-title feature is requested after create but before show, while the window has not
        // yet shown any content.
        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
        btnAllow.setOnClickListener(v -> {
            mAlertDialog.dismiss();
            // The package: URI opens the overlay setting for this app alone rather than the list
            // of all apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
            context.startActivityForResult(intent, OneClickActivity.OVERLAY_PERMISSION_REQ_CODE);
        });
        // Here view is the freshly inflated root, not the bound field of the same name, so a tap
        // anywhere on the content acts like the allow button.
        view.setOnClickListener(v -> btnAllow.performClick());
    }
}
