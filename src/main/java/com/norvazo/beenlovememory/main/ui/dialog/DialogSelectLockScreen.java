/*
 * Shows a dialog for choosing between two lock screen styles and saves the choice into the stored
 * settings. show builds the dialog once, binds its views and reads the stored style into
 * select_style. It then loads the two preview pictures and checks the matching radio button. The
 * radio listener updates select_style, and the dialog's single button writes it back and saves.
 * Because the AlertDialog stays in a field, isShowing can report on it and resetDialog can drop it
 * so the next show rebuilds from fresh settings.
 */
package com.norvazo.beenlovememory.main.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.Locale;

import unnamed.AnalyticsTracker;
import unnamed.LockScreenConfig;
import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.SettingsManager;

public class DialogSelectLockScreen {
    private Context mContext;
    private AlertDialog dialog;
    private LockScreenListener mListener;
    LockScreenConfig appSetting;

    @BindView(R.id.ivLock1)
    ImageView ivLock1;
    @BindView(R.id.ivLock2)
    ImageView ivLock2;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Style picked in the dialog; show overwrites it with the stored value, so the default of 1
     * only holds before the first show.
     */
    int select_style = 1;

    public DialogSelectLockScreen(Context context) {
        mContext = context;
    }

    private void setFont(View mContentView) {
        Typeface mFont = FontUtils.getTypeface(mContext, FontUtils.BASEFUTARA);
        FontUtils.applyTypeface(mContentView.findViewById(R.id.main), mFont);
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Nulling the field matters: show does nothing while dialog is non-null, even after it was
     * dismissed, so this must run before the dialog can be opened again.
     */
    public void resetDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void show() {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View content = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_lockscreen, null, false);
            ButterKnife.bind(this, content);
            setFont(content);

            // Casting mContext assumes the dialog was created with an Activity; any other Context
            // throws ClassCastException here and in the radio listener.
            AnalyticsTracker.getInstance((Activity) mContext).trackScreen("Lock Screen Style Dialog");

            appSetting = SettingsManager.getInstance(mContext).getSetting();
            select_style = appSetting.getStyle_lock_screen();

            builder.setView(content);
            builder.setCancelable(true);
            builder.setNegativeButton(mContext.getResources().getString(R.string.title_select_lockscreen),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Although it sits in the negative slot, this button is the one that
                            // saves; closing the dialog by back press or an outside touch leaves
                            // the stored style unchanged.
                            appSetting.setStyle_lock_screen(select_style);
                            SettingsManager.getInstance(mContext).saveSetting(appSetting);
                            DialogSelectLockScreen.this.dialog.dismiss();
                        }
                    });
            builder.setTitle(mContext.getResources().getString(R.string.title_dialog_select_lockscreen));

            dialog = builder.create();
            if (!dialog.isShowing()) {
                try {
                    // Preview pictures come from assets: the plain files when the default locale's
                    // language is "vi", the _en files for any other. Load errors are swallowed so
                    // the dialog still opens.
                    if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
                        Picasso.with(mContext).load("file:///android_asset/lock_1.jpg").fit().into(ivLock1);
                        Picasso.with(mContext).load("file:///android_asset/lock_2.jpg").fit().into(ivLock2);
                    } else {
                        Picasso.with(mContext).load("file:///android_asset/lock_1_en.jpg").fit().into(ivLock1);
                        Picasso.with(mContext).load("file:///android_asset/lock_2_en.jpg").fit().into(ivLock2);
                    }

                } catch (Exception e) {
                }

                // The initial check happens before the listener is attached, so it neither records
                // analytics nor changes select_style. A stored style other than 1 or 2 leaves both
                // buttons unchecked, and select_style keeps that value until the user picks one.
                if (appSetting.getStyle_lock_screen() == 1) {
                    radioGroup.check(R.id.rb1);
                } else if (appSetting.getStyle_lock_screen() == 2) {
                    radioGroup.check(R.id.rb2);
                }

                radioGroup.setOnCheckedChangeListener(
                        new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void
                            onCheckedChanged(RadioGroup group, int checkedId) {
                                if (checkedId == R.id.rb1) {
                                    select_style = 1;
                                    AnalyticsTracker.getInstance((Activity) mContext).trackAction("LockScreen Style 1");
                                } else if (checkedId == R.id.rb2) {
                                    AnalyticsTracker.getInstance((Activity) mContext).trackAction("LockScreen Style 2");
                                    select_style = 2;
                                }
                            }
                        });

                dialog.show();
            }
        }
    }

    public interface LockScreenListener {
    }
}
