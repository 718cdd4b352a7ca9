/*
 * Shows one promoted app in an AlertDialog, using the device's language, with an install button
 * and a "don't show" checkbox. Each call to show() inflates and binds a fresh layout, creates a
 * dialog if none is showing, fills in the texts and images, and wires the listeners. The stored
 * app_ads_package setting ties these parts together. Both the install button and a checked box set
 * it to the shown package, and show() skips display when the setting already equals that package.
 */
package com.norvazo.beenlovememory.appads.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;

import java.util.Locale;

import unnamed.AppAdsData;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.LockScreenConfig;
import unnamed.SettingsManager;
import unnamed.StringUtils;

public class DialogAppAds {
    /**
     * Replaced in show() whenever no dialog is showing; clickClose and the install button dismiss
     * whichever dialog is current.
     */
    private AlertDialog mAlertDialog;
    private AlertDialog.Builder mBuilder;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvBody)
    TextView tvBody;

    @BindView(R.id.btnInstall)
    Button btnInstall;

    @BindView(R.id.cbDontShow)
    CheckBox cbDontShow;

    private Context context;

    /**
     * Stores only the context and a builder; views are inflated and bound later, in show().
     */
    public DialogAppAds(Context context) {
        this.context = context;
        mBuilder = new AlertDialog.Builder(context);
    }

    /**
     * Dismisses the current dialog, and does nothing if none has been created yet.
     */
    @OnClick(R.id.ivClose)
    public void clickClose() {
        if (mAlertDialog != null)
            mAlertDialog.dismiss();
    }

    public void show(AppAdsData.AppAdsItem data) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_ads, null, false);
        // Binding points the @BindView fields at this new layout, so each call replaces the views
        // from the previous call.
        ButterKnife.bind(this,view);
        mBuilder.setView(view);
        FontUtils.setFont(context, view.findViewById(R.id.root));
        mBuilder.setCancelable(true);
        // A new dialog is built only when none is visible. A call made while one is showing skips
        // both this block and the fill-in block below, and leaves the visible dialog unchanged.
        if (mAlertDialog == null || !mAlertDialog.isShowing()) {
            mAlertDialog = mBuilder.create();
            // Requested right after create and before show, because a window feature must be set
            // before the dialog installs its content.
            mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (mAlertDialog != null && !mAlertDialog.isShowing()) {
            String name = "", description = "", button = "";
            try {
                // The default locale's language picks the vi or tr fields, and any other language
                // uses the other fields; for example, a device set to vi reads data.name.vi.
                if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
                    name = data.name.vi;
                    description = data.description.vi;
                    button = data.button.vi;
                } else if (Locale.getDefault().getLanguage().toLowerCase().equals("tr")) {
                    name = data.name.tr;
                    description = data.description.tr;
                    button = data.button.tr;
                } else {
                    name = data.name.other;
                    description = data.description.other;
                    button = data.button.other;
                }
            } catch (Exception e) {
                // Any exception while reading the localized fields falls back to the other
                // variants for all three texts.
                name = data.name.other;
                description = data.description.other;
                button = data.button.other;
            }

            tvTitle.setText(name);
            tvBody.setText(description);
            btnInstall.setText(button);

            // The layout is inflated fresh on every call, so a view hidden here for one app is
            // visible again for the next. Picasso loads the icon center-cropped to 128 by 128
            // pixels and the screenshot at its own size.
            if (!StringUtils.isNullOrEmpty(data.icon)) {
                Picasso.with(context).load(data.icon).resize(128, 128).centerCrop().into(ivIcon);
            } else {
                ivIcon.setVisibility(View.GONE);
            }

            if (!StringUtils.isNullOrEmpty(data.screenshot)) {
                Picasso.with(context).load(data.screenshot).into(ivCover);
            } else {
                ivCover.setVisibility(View.GONE);
            }

            // The click dismisses the dialog first, then records the package in app_ads_package so
            // that later show() calls for this app are skipped, and then opens the app's store
            // page.
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                    LockScreenConfig setting = SettingsManager.getInstance(context).getSetting();
                    setting.app_ads_package = data.package_name;
                    SettingsManager.getInstance(context).saveSetting(setting);
                    Uri uri = Uri.parse("market://details?id=" + data.package_name);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        context.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id=" + data.package_name)));
                    }
                }
            });
            // Checking the box stores the package, and unchecking resets the setting to an empty
            // string, so the opt-out takes effect at once and can be undone before the dialog
            // closes.
            cbDontShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    LockScreenConfig setting = SettingsManager.getInstance(context).getSetting();
                    if (isChecked)
                        setting.app_ads_package = data.package_name;
                    else
                        setting.app_ads_package = "";
                    SettingsManager.getInstance(context).saveSetting(setting);
                }
            });
            // Skip the dialog for the app the user already opened or opted out of
            if (!SettingsManager.getInstance(context).getSetting().app_ads_package.equals(data.package_name)) {
                // When this is skipped, the dialog stays built but hidden; because it is not
                // showing, the next call creates a new one.
                mAlertDialog.show();
            }

        }

    }
}
