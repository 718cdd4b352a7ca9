/*
 * Runs the app's settings screen. In onCreateView, ButterKnife binds the views and click handlers,
 * the share dialog and a BillingPresenter are set up, and saved values are loaded into the
 * switches, colour swatches and labels. Those values come from SettingsManager (a
 * LockScreenConfig), UserDataManager (a CoupleData) and easyprefs. Most handlers read the settings
 * object, change a field, save it, then post an EventBus event (ColorChangedEvent, RefreshEvent or
 * ClockChangedEvent) so other screens redraw. The fragment receives clock and font events only
 * between onStart and onStop. Billing answers come back through the PurchaseView callbacks. These
 * write the "premium" preference, switch the premium and restore rows and the ad views, and
 * restart the process after a purchase or a restore.
 */
package com.norvazo.beenlovememory.main.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.appad.AppAdBottomSheet;
import com.norvazo.beenlovememory.appads.ui.AppAdsActivity;
import com.norvazo.beenlovememory.backup_restore.ui.BackupActivity;
import com.norvazo.beenlovememory.beenloveclock.BeenLoveClockActivity;
import com.norvazo.beenlovememory.couplequiz.CoupleQuizActivity;
import com.norvazo.beenlovememory.couplewalk.CoupleWalkActivity;
import com.norvazo.beenlovememory.language.LanguageActivity;
import com.norvazo.beenlovememory.main.ui.dialog.choicefont.FontListFragment;
import com.norvazo.beenlovememory.live_wallpaper.LiveWallpaperActivity;
import com.norvazo.beenlovememory.lockscreen.ui.SelectLockScreenActivity;
import com.norvazo.beenlovememory.lockscreen_v2.service.LockScreenService;
import com.norvazo.beenlovememory.loveletter.LoveLetterActivity;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.norvazo.beenlovememory.main.ui.dialog.SettingTextColorBottomSheetFragment;
import com.norvazo.beenlovememory.oneclick.OneClickActivity;
import com.norvazo.beenlovememory.oneclick.OneClickService;
import com.norvazo.beenlovememory.passcode.PassCodeActivity2;
import com.norvazo.beenlovememory.smskute.ui.LoveSMSActivity;
import com.norvazo.beenlovememory.start_activity.SetupProfilePhotoActivity;
import com.norvazo.beenlovememory.tuvi.tuvihomnay.ui.TuViActivity;
import com.norvazo.beenlovememory.wallpaper.ui.WallpaperActivity;
import com.norvazo.beenlovememory.zodiac.ui.ZodiacMainActivity;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.thebluealliance.spectrum.SpectrumDialog;

import io.easyprefs.Prefs;
import io.flutter.embedding.android.FlutterActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BillingPresenter;
import unnamed.ChangeStyleDialog;
import unnamed.ClockChangedEvent;
import com.facebook.CallbackManager;
import unnamed.ColorChangedEvent;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import unnamed.CoupleData;
import unnamed.DatePickerHelper;
import unnamed.DebugUtils;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.widget.ShareDialog;
import unnamed.FontChangedEvent;
import unnamed.FontUtils;
import unnamed.Analytics;
import unnamed.AnalyticsTracker;
import unnamed.LockScreenConfig;
import unnamed.MilestonesBottomSheet;
import unnamed.NotificationHelper;
import unnamed.OneClickHelper;
import unnamed.RefreshEvent;
import unnamed.SettingsManager;
import com.facebook.share.Sharer;
import unnamed.StickersHelper;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class SettingFragment extends Fragment implements BillingPresenter.PurchaseView {

  /**
   * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
   */
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  public final static String BASE_URL_STORE = "market://details?id=";

  /**
   * Hex colour that initColor parses whenever StringUtils.valueOrDefault returns the default for a
   * stored colour.
   */
  public static String DEFAULT_COLOR_TITLE = "#FFFFFF";

  @BindView(R.id.iv_upper_tittle_color)
  ImageView ivUpperTittleColor;
  @BindView(R.id.iv_center_tittle_color)
  ImageView ivCenterTittleColor;
  @BindView(R.id.iv_lower_tittle_color)
  ImageView ivLowerTittleColor;
  @BindView(R.id.iv_remove_ad)
  ImageView ivRemoveAd;
  @BindView(R.id.iv_theme_color)
  ImageView ivThemeColor;
  @BindView(R.id.tv_version)
  TextView tvVersion;
  @BindView(R.id.iv_nickname_1_color)
  ImageView ivNickname1Color;
  @BindView(R.id.iv_nickname_2_color)
  ImageView ivNickname2Color;
  /**
   * Mirrors the saved one-touch flag. load1Touch sets its state before attaching its listener.
   */
  @BindView(R.id.switch_1_touch)
  SwitchCompat switch1Touch;
  @BindView(R.id.iv_arrow_1)
  ImageView ivArrow1;
  @BindView(R.id.love_sms_view)
  View love_sms_view;
  @BindView(R.id.zodiac_view)
  View zodiac_view;
  @BindView(R.id.tv_date_start)
  TextView tvDateStart;
  @BindView(R.id.tuvi_view)
  View tuvi_view;
  @BindView(R.id.view_group_UI_setting)
  View viewGroupUISetting;
  @BindView(R.id.view_group_color_setting)
  View viewGroupColorSetting;
  @BindView(R.id.view_color_lower_tittle)
  View viewColorLowerTittle;
  @BindView(R.id.view_color_center_tittle)
  View viewColorCenterTittle;
  @BindView(R.id.view_color_upper_tittle)
  View viewColorUpperTittle;
  /**
   * Its checked state decides whether the lock-screen settings row opens SelectLockScreenActivity.
   */
  @BindView(R.id.switch_lock_screen)
  SwitchCompat switchLockScreen;
  @BindView(R.id.view_lock_screen_settings)
  View viewLockScreenSettings;
  @BindView(R.id.view_color_setting)
  View viewColorSetting;
  @BindView(R.id.view_noti_setting)
  View viewNotificationSetting;
  @BindView(R.id.view_no_ads)
  View viewNoAds;
  @BindView(R.id.view_nickname_1_color_setting)
  View viewNickname1ColorSetting;
  @BindView(R.id.view_nickname_2_color_setting)
  View viewNickname2ColorSetting;
  @BindView(R.id.view_app_ad)
  View viewAppAd;
  /**
   * Checked when a passcode is stored. Both onCreateView and onResume sync it from passcode_v2.
   */
  @BindView(R.id.switch_passcode)
  SwitchCompat switchPassCode;
  @BindView(R.id.iv_arrow_2)
  ImageView ivArrow2;
  @BindView(R.id.switch_from_zero)
  SwitchCompat switchFromZero;
  @BindView(R.id.tv_style)
  TextView tvStyle;
  @BindView(R.id.switch_noti)
  SwitchCompat switchNoti;
  @BindView(R.id.view_love_letter_color)
  View viewLoveLetterColor;
  @BindView(R.id.iv_love_letter_color)
  ImageView ivLoveLetterColor;
  @BindView(R.id.view_premium)
  View viewPremium;
  @BindView(R.id.view_restore_purchase)
  View viewRestorePurchase;
  @BindView(R.id.view_restore_purchase_divider)
  View viewRestorePurchaseDivider;
  @BindView(R.id.view_hide_ad)
  View viewHideAds;
  @BindView(R.id.sw_snow_fall)
  SwitchCompat swSnowFall;
  @BindView(R.id.iv_app_wall)
  ImageView ivAppWall;
  @BindView(R.id.tv_premium_detail)
  TextView tvPremiumDetail;
  @BindView(R.id.iv_gift_ads)
  ImageView ivGiftAds;
  @BindView(R.id.tv_preview_font)
  TextView tvPreviewFont;
  /**
   * Progress indicator shown in place of ivRestorePurchaseArrow while a restore is running;
   * setRestoringPurchase switches between the two.
   */
  @BindView(R.id.pb_restore_purchase)
  View pbRestorePurchase;
  @BindView(R.id.iv_restore_purchase_arrow)
  View ivRestorePurchaseArrow;
  boolean isSettingColor = true;
  Fragment fm = null;
  /**
   * Settings object that many methods reload from SettingsManager before use. Listeners save
   * whatever instance the field holds at the moment they fire, so another method's reload can
   * change which object the one-touch listener writes.
   */
  LockScreenConfig appSetting;
  /**
   * Share dialog tied to this fragment. Its results reach mCallbackManager through
   * onActivityResult.
   */
  ShareDialog mShareDialog;
  CallbackManager mCallbackManager;
  /**
   * Created and connected in onCreateView before onResume first calls queryPurchase, so that call
   * always finds it set.
   */
  private BillingPresenter billingPresenter;
  /**
   * True from the moment a restore starts until finishRestore clears it. While true, further taps
   * on the restore row return at once.
   */
  private boolean restoringPurchase;
  /**
   * Host activity cached in onAttach. onDetach does not clear it, so billing callbacks that arrive
   * later still have an activity to use.
   */
  private Activity mActivity;
  /**
   * Working settings object for showDialogSelectColor, hideAd and showAd. Each of them reloads it
   * first.
   */
  private LockScreenConfig mSetting;
  private String mParam1;
  private String mParam2;
  /**
   * Host activity as listener. Set in onAttach, cleared in onDetach.
   */
  private OnFragmentInteractionListener mListener;

  /**
   * The framework recreates fragments through this no-argument constructor, so data must travel
   * through the arguments bundle set by newInstance.
   */
  public SettingFragment() {
    // Required empty public constructor
  }

  /**
   * Puts both strings into the arguments bundle so they survive recreation. onCreate copies them
   * back into fields.
   */
  public static SettingFragment newInstance(String param1, String param2) {
    SettingFragment fragment = new SettingFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Ends a restore on the UI thread. The callback is dropped when there is no activity, when the
   * fragment is no longer added, or when its view is gone. In those cases the restore flag and
   * views are left untouched, so the callback never reaches destroyed views.
   */
  private void finishRestore(Runnable callback) {
    Activity activity = getActivity();
    if (activity == null) {
      return;
    }
    activity.runOnUiThread(() -> {
      if (!isAdded() || getView() == null) {
        return;
      }
      setRestoringPurchase(false);
      callback.run();
    });
  }

  /**
   * getPackageInfo throws when the app with that package is not installed. Any exception therefore
   * falls back to a web URL opened by whatever handles https.
   */
  public static Intent getOpenFacebookIntent(Context context) {

    try {
      context.getPackageManager()
          .getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
      return new Intent(Intent.ACTION_VIEW,
          Uri.parse("fb://page/100000000000001")); //Trys to make intent with FB's URI
    } catch (Exception e) {
      return new Intent(Intent.ACTION_VIEW, Uri.parse(
          "https://www.facebook.com/examplepage")); //catches and opens a url to the desired page
    }
  }

  /**
   * Shows the stored start-date string as it was saved, or an empty label when none is stored.
   * Runs at view creation and on each ClockChangedEvent.
   */
  private void handleSetupDateStart() {
    if (UserDataManager.getInstance(requireContext()).getData().dateStart == null) {
      tvDateStart.setText("");
    } else {
      tvDateStart.setText(
          UserDataManager.getInstance(requireContext()).getData().dateStart);
    }
  }

  /**
   * Logs the tap and opens BackupActivity.
   */
  @OnClick(R.id.iv_export_backup)
  public void onClickBackup() {
    Analytics.logEvent(requireContext(), "click_open_backup_restore");
    Intent intentBackup = new Intent(mActivity, BackupActivity.class);
    startActivity(intentBackup);
    DebugUtils.isDebug();
  }

  /**
   * Marks the settings ad-free and saves them, then hides the ads on the host. The MainActivity
   * cast and calls are wrapped so that a different host or a missing view skips only that part;
   * the local remove-ad and hide-ads views are hidden either way.
   */
  private void hideAd() {
    mSetting = SettingsManager.getInstance(mActivity).getSetting();
    mSetting.adFree = true;
    SettingsManager.getInstance(mActivity).saveSetting(mSetting);
    try {
      ((MainActivity) mActivity).getViewPager().setCurrentItem(1);
      ((MainActivity) mActivity).getViewAds().setVisibility(View.GONE);
    } catch (Exception e) {
    }
    ivRemoveAd.setVisibility(View.GONE);
    viewHideAds.setVisibility(View.GONE);
  }

  /**
   * Tints each swatch with its stored colour using MULTIPLY, so a white swatch image takes on
   * exactly that colour. Null stored values fall back to DEFAULT_COLOR_TITLE. Color.parseColor
   * throws IllegalArgumentException on a malformed string.
   */
  private void initColor() {
    appSetting = SettingsManager.getInstance(mActivity).getSetting();
    ivLowerTittleColor.setColorFilter(
        Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleBottomColor(),
            DEFAULT_COLOR_TITLE)),
        PorterDuff.Mode.MULTIPLY);
    ivUpperTittleColor.setColorFilter(
        Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleTopColor(),
            DEFAULT_COLOR_TITLE)),
        PorterDuff.Mode.MULTIPLY);
    ivCenterTittleColor.setColorFilter(
        Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleCenterColor(),
            DEFAULT_COLOR_TITLE)),
        PorterDuff.Mode.MULTIPLY);
    ivNickname1Color.setColorFilter(
        Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameOneColor(),
            DEFAULT_COLOR_TITLE)),
        PorterDuff.Mode.MULTIPLY);
    ivNickname2Color.setColorFilter(
        Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameTwoColor(),
            DEFAULT_COLOR_TITLE)),
        PorterDuff.Mode.MULTIPLY);
    ivLoveLetterColor.setColorFilter(
        Color.parseColor(StringUtils.valueOrDefault(appSetting.love_letter_color_hex,
            DEFAULT_COLOR_TITLE)), PorterDuff.Mode.MULTIPLY);
  }

  /**
   * Must run before any activity result arrives, because onActivityResult forwards to
   * mCallbackManager without a null check. onCreateView calls it first thing after binding.
   */
  private void initFbSdk() {
    mCallbackManager = CallbackManager.Factory.create();
    mShareDialog = new ShareDialog(this);
    mShareDialog.registerCallback(mCallbackManager,
        new FacebookCallback<Sharer.Result>() {

          @Override
          public void onCancel() {
          }

          @Override
          public void onError(FacebookException error) {
          }

          @Override
          public void onSuccess(Sharer.Result result) {
          }
        });
  }

  /**
   * The id picks which colour is edited: 1 top title, 2 centre title, 3 bottom title, 4 first
   * nickname, 5 second nickname, 6 love letter. Any other id leaves the initial colour unset and
   * writes no field, but a confirmed choice still tints the image, saves and posts the event.
   */
  private void showDialogSelectColor(ImageView imageView, final int id) {
    mSetting = SettingsManager.getInstance(mActivity).getSetting();
    // Nothing is shown unless isStateSaved() returns false and the fragment is attached. mSetting is
    // reloaded even when no dialog opens.
    if (!getActivity().getSupportFragmentManager().isStateSaved()) {
      if (isAdded()) {
        // The picker starts from the stored int colour (the _res field), not the hex string. The
        // two are kept in step by the positive-button handler.
        ColorPickerDialogBuilder dialogBuilder = ColorPickerDialogBuilder.with(mActivity);
        if (id == 1) {
          dialogBuilder.initialColor(mSetting.getTitleTopColor_res());
        } else if (id == 2) {
          dialogBuilder.initialColor(mSetting.getTitleCenterColor_res());
        } else if (id == 3) {
          dialogBuilder.initialColor(mSetting.getTitleBottomColor_res());
        } else if (id == 4) {
          dialogBuilder.initialColor(mSetting.getDplNameOneColor_res());
        } else if (id == 5) {
          dialogBuilder.initialColor(mSetting.getDplNameTwoColor_res());
        } else if (id == 6) {
          dialogBuilder.initialColor(mSetting.love_letter_color_res);
        }
        // The alpha slider is off, so chosen colours are expected to be fully opaque.
        dialogBuilder.setTitle(mActivity.getResources().getString(R.string.select_color))
            .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
            .showAlphaSlider(false)
            .setPositiveButton(mActivity.getResources().getString(android.R.string.ok),
                new ColorPickerClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int selectedColor,
                      Integer[] allColors) {
                    // For example, selectedColor 0xFFFF4081 is a negative int; Integer.toHexString
                    // gives "ffff4081", so the result is "#FFFF4081", an ARGB string that
                    // Color.parseColor accepts.
                    String stringColor =
                        "#" + Integer.toHexString(selectedColor).toUpperCase();
                    imageView.setColorFilter(Color.parseColor(stringColor),
                        PorterDuff.Mode.MULTIPLY);
                    // Each case stores both forms, the hex string that initColor reads and the int
                    // that seeds the picker next time.
                    switch (id) {
                      case 1:
                        mSetting.setTitleTopColor(stringColor);
                        mSetting.setTitleTopColor_res(selectedColor);
                        break;
                      case 2:
                        mSetting.setTitleCenterColor(stringColor);
                        mSetting.setTitleCenterColor_res(selectedColor);
                        break;
                      case 3:
                        mSetting.setTitleBottomColor(stringColor);
                        mSetting.setTitleBottomColor_res(selectedColor);
                        break;
                      case 4:
                        mSetting.setDplNameOneColor(stringColor);
                        mSetting.setDplNameOneColor_res(selectedColor);
                        break;
                      case 5:
                        mSetting.setDplNameTwoColor(stringColor);
                        mSetting.setDplNameTwoColor_res(selectedColor);
                        break;
                      case 6:
                        mSetting.love_letter_color_hex = stringColor;
                        mSetting.love_letter_color_res = selectedColor;
                        break;
                    }
                    // Saves first so listeners of ColorChangedEvent read the new colour when they
                    // reload settings.
                    SettingsManager.getInstance(mActivity).saveSetting(mSetting);
                    EventBus.getDefault().post(new ColorChangedEvent());
                  }
                })
            .setNegativeButton(mActivity.getResources().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                  }
                })
            .build()
            .show();
      }
    }
  }

  /**
   * Makes the running service match the saved flag. When the flag is on, the service starts only
   * if overlay permission is granted; when it is off, the service is stopped. Does nothing when
   * the fragment is not added.
   */
  private void load1Touch() {
    if (isAdded()) {
      appSetting = SettingsManager.getInstance(mActivity).getSetting();
      if (appSetting.isIs_turn_on_one_touch()) {
        if (Settings.canDrawOverlays(requireContext())) {
          OneClickHelper.startOneClick(requireContext());
        }
      } else {
        mActivity.stopService(new Intent(mActivity, OneClickService.class));
      }
      // Set before the listener is attached, so loading the saved state does not trigger the
      // listener's save or start OneClickActivity.
      switch1Touch.setChecked(appSetting.isIs_turn_on_one_touch());
      switch1Touch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          appSetting.setIs_turn_on_one_touch(isChecked);
          AnalyticsTracker.getInstance(mActivity).trackAction("Turn on/off 1 touch");
          SettingsManager.getInstance(mActivity).saveSetting(appSetting);
          if (isChecked) {
            // Turning on goes through OneClickActivity rather than starting the service directly.
            startActivity(new Intent(mActivity, OneClickActivity.class));

            Analytics.logEvent(requireContext(), "click_turn_on_1_touch");
          } else {
            mActivity.stopService(new Intent(mActivity, OneClickService.class));
          }
        }
      });
    }
  }

  /**
   * Applies the saved font to the preview and shows its file name without ".ttf", for example
   * "Roboto.ttf" becomes "Roboto". When no font is saved, the name FontUtils.BASEFIOLEXGIRL is
   * shown instead.
   */
  private void loadFontPreview() {
    appSetting = SettingsManager.getInstance(requireContext()).getSetting();
    FontUtils.setFont(requireContext(), tvPreviewFont, appSetting.font);
    tvPreviewFont.setText(StringUtils
        .valueOrDefault(appSetting.font, FontUtils.BASEFIOLEXGIRL)
        .replace(".ttf", ""));
  }

  /**
   * Maps "wave" and "flat" to their localized labels. Any other value leaves the label as it was.
   * style must not be null, since equals is called on it.
   */
  private void loadStyleText() {
    appSetting = SettingsManager.getInstance(requireActivity()).getSetting();
    if (appSetting.style.equals("wave")) {
      tvStyle.setText(requireContext().getString(R.string.wave));
    } else if (appSetting.style.equals("flat")) {
      tvStyle.setText(requireContext().getString(R.string.flat));
    }
  }

  /**
   * Analytics are logged on every tap, but the style chooser opens only while the lock-screen
   * switch is checked.
   */
  @OnClick(R.id.view_lock_screen_settings)
  public void onClickSettingLockScreen() {
    if (isAdded()) {
      AnalyticsTracker.getInstance(mActivity)
          .trackAction("Change Style Lockscreen");
      Analytics.logEvent(requireContext(), "click_change_lockscreen");
      if (switchLockScreen.isChecked()) {
        Intent intent = new Intent(mActivity, SelectLockScreenActivity.class);
        startActivity(intent);
      }
    }
  }

  /**
   * Centre title colour, id 2 in showDialogSelectColor.
   */
  @OnClick({R.id.view_color_center_tittle, R.id.iv_center_tittle_color})
  public void onChangeColorCenterTitle() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Change Center Tilte Color");
    showDialogSelectColor(ivCenterTittleColor, 2);
  }

  /**
   * Bottom title colour, id 3.
   */
  @OnClick({R.id.view_color_lower_tittle, R.id.iv_lower_tittle_color})
  public void onChangeColorLowerTitle() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Change Lower Tilte Color");
    showDialogSelectColor(ivLowerTittleColor, 3);
  }

  /**
   * Second nickname colour, id 5.
   */
  @OnClick({R.id.view_nickname_2_color_setting, R.id.iv_nickname_2_color})
  public void onChangeColorNickname2() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Change Nickname2 Color");
    showDialogSelectColor(ivNickname2Color, 5);
  }

  /**
   * Top title colour, id 1.
   */
  @OnClick({R.id.view_color_upper_tittle, R.id.iv_upper_tittle_color})
  public void onChangeColorUpperTitle() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Change Upper Tilte Color");
    showDialogSelectColor(ivUpperTittleColor, 1);
  }

  /**
   * Applies the ProximaNova typeface to the view tree under R.id.main in the inflated layout.
   */
  private void setFont(View v) {
    Typeface typeface = FontUtils.getTypeface(mActivity, FontUtils.ProximaNova);
    FontUtils.applyTypeface(v.findViewById(R.id.main), typeface);
  }

  /**
   * Forwards to the host listener only while one is attached between onAttach and onDetach.
   */
  public void onButtonPressed(Uri uri) {
    if (mListener != null) {
      mListener.onFragmentInteraction(uri);
    }
  }

  /**
   * Bound to the view_export_backup id but opens AppAdsActivity; backup itself is reached through
   * iv_export_backup.
   */
  @OnClick(R.id.view_export_backup)
  public void onClickAppAds() {
    AnalyticsTracker.getInstance(mActivity).trackAction("App Ads Click");
    Intent intentBackup = new Intent(mActivity, AppAdsActivity.class);
    startActivity(intentBackup);
  }

  @OnClick(R.id.iv_app_wall)
  public void onClickAppWall() {
    AnalyticsTracker.getInstance(mActivity).trackAction("App Ads Click");
    startActivity(new Intent(mActivity, AppAdsActivity.class));
  }

  /**
   * Toggles the UI settings group and flips the arrow icon. A group that is INVISIBLE matches
   * neither branch and stays as it is.
   */
  @OnClick(R.id.iv_arrow_1)
  public void onClickUISettings() {
    if (isAdded()) {
      if (viewGroupUISetting.getVisibility() == View.GONE) {
        viewGroupUISetting.setVisibility(View.VISIBLE);
        ivArrow1.setImageResource(R.drawable.ic_arrow_up_white);
      } else if (viewGroupUISetting.getVisibility() == View.VISIBLE) {
        viewGroupUISetting.setVisibility(View.GONE);
        ivArrow1.setImageResource(R.drawable.ic_arrow_down_white);
      }
    }
  }

  /**
   * First nickname colour, id 4.
   */
  @OnClick({ R.id.view_nickname_1_color_setting, R.id.iv_nickname_1_color })
  public void onChangeColoNickname1() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Change Nickname1 Color");
    showDialogSelectColor(ivNickname1Color, 4);
  }

  /**
   * Opens an external link in whatever app handles the URL.
   */
  @OnClick(R.id.view_no_ads)
  public void onClickBuyApp() {
    AnalyticsTracker.getInstance(mActivity).trackAction("Remove Ads");
    Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri data = Uri.parse("https://link.example/buy");
    intent.setData(data);
    startActivity(intent);
  }

  /**
   * Love letter colour, id 6.
   */
  @OnClick(R.id.view_change_love_letter_color)
  public void onClickChangeLoveLetterColor() {
    AnalyticsTracker.getInstance(mActivity).trackAction("Change Love Letter Color");
    showDialogSelectColor(ivLoveLetterColor,6);
  }

  @OnClick(R.id.view_love_letter)
  public void onClickLoveLetter() {
    Intent intentBackup = new Intent(mActivity, LoveLetterActivity.class);
    startActivity(intentBackup);
  }

  /**
   * Hides the ad views on the host and here, but does not change adFree in the saved settings,
   * unlike hideAd. A non-MainActivity host just skips the host part.
   */
  @OnClick(R.id.view_hide_ad)
  public void onClickHideAds() {
    try {
      ((MainActivity) mActivity).getViewPager().setCurrentItem(1);
      ((MainActivity) mActivity).getViewAds().setVisibility(View.GONE);
      ((MainActivity) mActivity).getPromotionFragment().setVisibility(View.GONE);
    } catch (Exception e) {
    }
    viewHideAds.setVisibility(View.GONE);
  }

  /**
   * Saves lite mode, finishes the host and starts SplashActivity. startActivity still works after
   * finish because the fragment is still attached during this call.
   */
  @OnClick(R.id.view_lite_mode)
  public void onClickLiteVersion() {
    AnalyticsTracker.getInstance(mActivity)
        .trackAction("Click Lite Mode");
    appSetting = SettingsManager.getInstance(mActivity).getSetting();
    appSetting.setLiteMode(true);
    SettingsManager.getInstance(mActivity).saveSetting(appSetting);
    mActivity.finish();
    startActivity(new Intent(mActivity, SplashActivity.class).addFlags(
        Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  /**
   * Uses the activity's framework FragmentManager rather than the support one. The preview
   * refreshes later through onGetEventChangeFont when a FontChangedEvent is posted.
   */
  @OnClick({R.id.view_change_font, R.id.tv_preview_font})
  public void onChangeFont() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Change Font");
    Analytics.logEvent(requireContext(), "click_change_font");

    FontListFragment fontListFragment = FontListFragment.newInstance(1);
    fontListFragment.show(mActivity.getFragmentManager(), "font_dialog_choose");
  }

  @OnClick(R.id.view_contact_couple_quiz)
  public void onClickCoupleQuiz() {
    Analytics.logEvent(requireContext(), "click_view_couple_quiz");
    Intent intent = new Intent(requireContext(), CoupleQuizActivity.class);
    startActivity(intent);
  }

  /**
   * Passes "settings" as the from extra so CoupleWalkActivity can tell where it was opened.
   */
  @OnClick(R.id.ll_couple_walk)
  public void onClickCoupleWalk() {
    Analytics.logEvent(requireContext(), "click_view_couple_walk");
    Intent intent =
        new Intent(requireContext(), CoupleWalkActivity.class).putExtra("from", "settings");
    startActivity(intent);
  }

  @OnClick(R.id.iv_mac_os)
  public void onClickIOSVersion() {
    Analytics.logEvent(requireContext(), "click_ios_version");
    AnalyticsTracker.getInstance(mActivity).trackAction("iOS Version");
    Intent intent = new Intent(Intent.ACTION_VIEW);
    Uri data = Uri.parse("https://link.example/ios");
    intent.setData(data);
    startActivity(intent);
  }

  @OnClick({R.id.view_noti_setting, R.id.switch_noti})
  public void onClickSettingNoti() {
  }

  @OnClick(R.id.switch_passcode)
  public void onSetPassCode() {
  }

  /**
   * Seeds the picker with the stored date, or today when none is stored. Both branches use the
   * same callback. The analytics event is logged when the picker opens, not when a date is chosen.
   */
  @OnClick(R.id.view_setup_date_start)
  public void onClickSetupDateStart() {
    final CoupleData data = UserDataManager.getInstance(requireContext()).getData();
    if (data.dateStart != null) {
      new DatePickerHelper(requireActivity()).showDatePicker(data.dateStart,
          (view, year, monthOfYear, dayOfMonth) -> {
            // DatePicker months are zero-based, hence the +1. For example, 5 March 2020 arrives as
            // monthOfYear 2 and is stored as "5/3/2020", with no zero padding.
            tvDateStart.setText((dayOfMonth) + "/" + (monthOfYear + 1) + "/" + year);
            data.dateStart = tvDateStart.getText().toString();
            UserDataManager.getInstance(requireActivity()).saveData(data);
            EventBus.getDefault().post(new RefreshEvent(""));
            // This fragment also subscribes to ClockChangedEvent, so its own date label and style
            // text are reloaded.
            EventBus.getDefault().post(new ClockChangedEvent());
          });
    } else {
      new DatePickerHelper(requireActivity()).showDatePickerNow(
          (view, year, monthOfYear, dayOfMonth) -> {
            tvDateStart.setText((dayOfMonth) + "/" + (monthOfYear + 1) + "/" + year);
            data.dateStart = tvDateStart.getText().toString();
            UserDataManager.getInstance(requireActivity()).saveData(data);
            EventBus.getDefault().post(new RefreshEvent(""));
            EventBus.getDefault().post(new ClockChangedEvent());
          });
    }
    Analytics.logEvent(requireContext(), "click_change_date");
  }

  @OnClick(R.id.ll_love_sms)
  public void clickLoveSMS() {
    Analytics.logEvent(requireContext(), "click_open_love_sms");
    startActivity(new Intent(mActivity, LoveSMSActivity.class));
  }

  @OnClick(R.id.love_clock_view)
  public void clickLoveClock() {
    Analytics.logEvent(requireContext(), "click_open_blm_clock");
    startActivity(new Intent(requireActivity(), BeenLoveClockActivity.class));
  }

  @OnClick(R.id.iv_zodiac)
  public void onClickZodiac() {
    Analytics.logEvent(requireContext(), "click_open_zodiac");
    startActivity(new Intent(requireActivity(), ZodiacMainActivity.class));
  }

  @OnClick(R.id.iv_tuvi)
  public void onClickTuVi() {
    Analytics.logEvent(requireContext(), "click_open_tuvi");
    startActivity(new Intent(mActivity, TuViActivity.class));
  }

  /**
   * A newly constructed fragment has no tag yet, so the sheet is shown with a null tag.
   */
  @OnClick({ R.id.view_setting_color, R.id.iv_setting_color })
  public void onClickSettingColor() {
    SettingTextColorBottomSheetFragment textColorBottomSheetFragment =
        new SettingTextColorBottomSheetFragment();
    textColorBottomSheetFragment.show(requireActivity().getSupportFragmentManager(),
        textColorBottomSheetFragment.getTag());
    Analytics.logEvent(requireContext(), "click_change_text_color");
  }

  @OnClick(R.id.iv_like_apf)
  public void clickFanpage() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Fanpage Been Love");
    Analytics.logEvent(requireContext(), "click_fanpage");
    startActivity(getOpenFacebookIntent(mActivity));
  }

  /**
   * Delegates to the static chooser so that results go to the host activity.
   */
  @OnClick(R.id.iv_setup_change_wall_and_live_wall)
  public void clickChangeWallpaper() {
    showDialogItemsWallpaper(requireActivity());
  }

  @OnClick(R.id.iv_share_friends)
  public void clickShareFriend() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Share Friend");
    Analytics.logEvent(requireContext(), "click_share_friend");
    shareForFriend();
  }

  /**
   * Any failure to start the browser intent, such as no handler, is reported with a short toast.
   */
  @OnClick(R.id.iv_web)
  public void clickWebversion() {
    Analytics.logEvent(requireContext(), "click_web_version");
    try {
      Intent i =
          new Intent(Intent.ACTION_VIEW, Uri.parse("https://link.example/web"));
      startActivity(i);
    } catch (Exception e) {
      Toast.makeText(mActivity, "error", Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.iv_invite)
  public void clickInviteFriend() {
    AnalyticsTracker.getInstance(mActivity).trackAction("Invite Friend");
    // fbUtils is a static on MainActivity and may not be set, so the invite is skipped when it is
    // null.
    if (MainActivity.fbUtils != null) {
      MainActivity.fbUtils.inviteFriend();
    }
  }

  /**
   * Settings are loaded before the dialog opens and are saved only on a confirmed selection. The
   * analytics event is logged even when the dialog is not shown because state has already been
   * saved.
   */
  @OnClick({ R.id.iv_theme_color, R.id.view_theme_color })
  public void clickThemeColor() {
    appSetting = SettingsManager.getInstance(mActivity).getSetting();
    if (!getActivity().getSupportFragmentManager().isStateSaved()) {
      if (isAdded()) {
        // Builds a map from each theme colour's hex string to its 1-based position. For example,
        // the third entry in R.array.theme_color maps to 3. The map is raw-typed, so its value is
        // cast back to Integer on lookup.
        final int[] colors = getResources().getIntArray(R.array.theme_color);
        final Map mapThemeColor = new HashMap();
        for (int i = 0; i < colors.length; i++) {
          mapThemeColor.put("#" + Integer.toHexString(colors[i]).toUpperCase(), i + 1);
        }
        new SpectrumDialog.Builder(mActivity).setColors(R.array.theme_color)
            .setSelectedColor(SettingsManager.getInstance(mActivity)
                .getSetting()
                .getThemeColor_res())
            .setTitle(getString(R.string.title_select_color))
            .setDismissOnColorSelected(false)
            .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
              @Override
              public void onColorSelected(boolean positiveResult, int color) {
                if (positiveResult) {
                  String hexColor = "#" + Integer.toHexString(color).toUpperCase();
                  // A colour missing from the map changes none of the saved theme fields, but the
                  // swatch is still tinted and the activity still restarts.
                  if (mapThemeColor.containsKey(hexColor)) {
                    appSetting.setThemeColor((Integer) mapThemeColor.get(hexColor));
                    appSetting.setThemeColorValue(hexColor);
                    appSetting.setThemeColor_res(color);
                  }
                  ivThemeColor.setColorFilter(Color.parseColor(hexColor),
                      PorterDuff.Mode.MULTIPLY);
                  AnalyticsTracker.getInstance(mActivity)
                      .trackAction("V1.1.2 Change Theme Color");

                  SettingsManager.getInstance(mActivity).saveSetting(appSetting);
                  // Finishes the host and restarts MainActivity with CLEAR_TOP and no animation,
                  // so the new theme takes effect on the fresh activity.
                  mActivity.finish();
                  startActivity(new Intent(mActivity, MainActivity.class).setFlags(
                      Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION));
                }
              }
            })
            .build()
            .show(getActivity().getSupportFragmentManager(), "Color Picker Dialog");
      }
    }
    Analytics.logEvent(requireContext(), "click_change_theme_color");
  }

  @OnClick(R.id.view_change_style)
  public void onClickViewChangeStyle() {
    // On change, the label is reloaded from saved settings and a RefreshEvent is posted for other
    // screens.
    new ChangeStyleDialog(requireActivity(), new ChangeStyleDialog.OnChangeStyleListener() {
      @Override
      public void onChangeStyle(String style) {
        loadStyleText();
        EventBus.getDefault().post(new RefreshEvent(""));
      }
    }).show();
  }

  @OnClick(R.id.view_contact_us)
  public void clickFeedback() {
    Intent Email = new Intent(Intent.ACTION_SEND);
    // The message/rfc822 type limits the chooser to apps that handle email.
    // ActivityNotFoundException is caught and shown as a toast.
    Email.setType("message/rfc822");
    Email.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
    Email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Been Love Memory App");
    try {
      startActivity(Intent.createChooser(Email, "Send mail..."));
    } catch (android.content.ActivityNotFoundException ex) {
      Toast.makeText(mActivity, "There are no email clients installed.", Toast.LENGTH_SHORT)
          .show();
    }
  }

  @OnClick(R.id.view_policy)
  public void onClickPrivacyPolicy() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // A "vi" locale picks one policy page; every other language gets the other page.
    if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
      intent.setData(Uri.parse("https://policy.example/policy_vi.html"));
    } else {
      intent.setData(Uri.parse("https://policy.example/policy_other.html"));
    }
    startActivity(intent);
  }

  @OnClick(R.id.view_rate)
  public void clickRate() {
    AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Rate for app");
    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
    try {
      // The market URI is built from the running package name. The web URL is used if building
      // or opening it throws, for example when no app handles the market scheme.
      marketIntent.setData(
          Uri.parse(String.format("market://details?id=%s", mActivity.getPackageName())));
      startActivity(marketIntent);
    } catch (Exception e) {
      marketIntent.setData(Uri.parse(
          "https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory"));
      startActivity(marketIntent);
    }
  }

  @OnClick(R.id.view_settings_view_language)
  public void onClickViewLanguage() {
    Analytics.logEvent(requireContext(), "click_change_language");
    startActivity(new Intent(requireActivity(), LanguageActivity.class));
  }

  @OnClick(R.id.view_milestones)
  public void onClickMilestones() {
    Analytics.logEvent(requireContext(), "click_view_milestones");
    MilestonesBottomSheet bottomSheet = new MilestonesBottomSheet();
    // Shown through getFragmentManager, the parent manager this fragment belongs to, not the
    // activity's support manager used elsewhere.
    bottomSheet.show(getFragmentManager(), bottomSheet.getTag());
  }

  @OnClick(R.id.view_avatar_frame)
  public void onClickAvatarFrame() {
    Analytics.logEvent(requireContext(), "click_decoration_avatar_from_menu");
    // Opens the profile photo screen directly in its avatar-frame edit mode through the boolean
    // extra.
    startActivity(new Intent(requireActivity(), SetupProfilePhotoActivity.class)
        .putExtra(SetupProfilePhotoActivity.IS_EDIT_AVATAR_FRAME_MODE, true));
  }

  @OnClick(R.id.iv_shape_avatar)
  public void onClickShapeAvatar() {
  }

  @OnClick(R.id.iv_remove_ad)
  public void onClickRemoveAd() {
  }

  @OnClick(R.id.view_stickers)
  public void onClickStickers() {
    Analytics.logEvent(requireContext(), "click_view_stickers");
    startActivity(StickersHelper.intent(requireContext(), "settings"));
  }

  /**
   * Starts a FlutterActivity with the default intent, which runs the Flutter main entrypoint.
   */
  public void gotoFlutterActivity() {
    startActivity(FlutterActivity.createDefaultIntent(requireActivity()));
  }

  /**
   * Hides the premium card and shows the restore row unless the cached "premium" flag is set. On a
   * fresh install the flag reads false, so the restore row is visible.
   */
  @Override
  public void initPurchase() {
    showPremiumCard(false, !Prefs.read().content("premium", false));
  }

  /**
   * Forwards every result to the share callback manager, whatever the request code.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    mCallbackManager.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * The host must implement OnFragmentInteractionListener, or attaching throws a RuntimeException.
   * The activity is cached for handlers and billing callbacks.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(
          context.toString() + " must implement OnFragmentInteractionListener");
    }
    if (context instanceof Activity) {
      this.mActivity = (Activity) context;
    }
  }

  /**
   * Copies the two strings stored by newInstance back into fields; without arguments both stay
   * null.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_setting, container, false);
    // Must come first, because every later step reads or writes bound views.
    ButterKnife.bind(this, view);

    initFbSdk();
    // The presenter reports back to this fragment through the PurchaseView methods, such as
    // initPurchase and queryPurchaseResult.
    billingPresenter = new BillingPresenter(requireActivity(), this);
    billingPresenter.connect();
    setFont(view);

    if (isAdded()) {
      // These three entry rows are always hidden on this screen; their click handlers stay bound.
      zodiac_view.setVisibility(View.GONE);
      love_sms_view.setVisibility(View.GONE);
      tuvi_view.setVisibility(View.GONE);
    }

    handleSetupDateStart();
    initColor();

    snowFallSettingHandle();

    isAdded();

    if (isAdded()) {
      appSetting = SettingsManager.getInstance(mActivity).getSetting();
      // A missing or zero theme index gets the default hex value saved. The index itself is left
      // at 0, so the same default is written again on the next view creation.
      if (StringUtils.valueOrDefault(appSetting.getThemeColor(), 0) == 0) {
        appSetting.setThemeColorValue("#FF4081");
        SettingsManager.getInstance(mActivity).saveSetting(appSetting);
      }
      ivThemeColor.setColorFilter(Color.parseColor(
          StringUtils.valueOrDefault(appSetting.getThemeColorValue(),
              "#FF4081")), PorterDuff.Mode.MULTIPLY);
      // Switch states are set before their listeners are attached, so restoring saved state does
      // not trigger saves, services or activities.
      switchNoti.setChecked(
          StringUtils.valueOrDefault(appSetting.isShowNoti(), false).booleanValue());
      switchLockScreen.setChecked(
          StringUtils.valueOrDefault(appSetting.isLockScreen(), false).booleanValue());
      switchNoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          appSetting = SettingsManager.getInstance(mActivity).getSetting();
          AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 On/Off Notification");
          Analytics.logEvent(requireContext(), "click_turn_on_off_notification");

          if (isChecked) {
            appSetting.setIsShowNoti(true);
          } else {
            appSetting.setIsShowNoti(false);
          }
          SettingsManager.getInstance(mActivity).saveSetting(appSetting);

          // The notification is redrawn half a second after the change on the main looper. It is
          // shown for both on and off, so the notification helper must check the saved flag
          // itself.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              new NotificationHelper(mActivity).showNotificationNormal(
                  UserDataManager.getInstance(mActivity).getData());
            }
          }, 500);
        }
      });

      switchLockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          appSetting = SettingsManager.getInstance(mActivity).getSetting();
          AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 On/Off Lock Screen");
          Analytics.logEvent(requireContext(), "click_turn_on_off_lockscreen");
          if (isChecked) {
            appSetting.setIsLockScreen(true);
          } else {
            appSetting.setIsLockScreen(false);
          }
          SettingsManager.getInstance(mActivity).saveSetting(appSetting);

          // Reads the flag back from the object just saved. Starting the service and opening the
          // style chooser, or stopping the service, happens after a 500 ms delay.
          if (StringUtils.valueOrDefault(appSetting.isLockScreen(), false).booleanValue()) {
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                mActivity.startService(new Intent(mActivity, LockScreenService.class));
                startActivity(new Intent(mActivity, SelectLockScreenActivity.class));
              }
            }, 500);
          } else {
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                mActivity.stopService(new Intent(mActivity, LockScreenService.class));
              }
            }, 500);
          }
        }
      });

      // A non-empty passcode_v2 means a passcode is set.
      if (StringUtils.isNullOrEmpty(
          SettingsManager.getInstance(mActivity).getSetting().passcode_v2)) {
        switchPassCode.setChecked(false);
      } else {
        switchPassCode.setChecked(true);
      }
      switchPassCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          AnalyticsTracker.getInstance(mActivity).trackAction("V1.1 Passcode On/Off");
          Analytics.logEvent(requireContext(), "click_turn_on_off_passcode");
          // Turning on opens the passcode screen with action 0 in a new task that is kept out of
          // recents. The switch is corrected in onResume if no passcode was saved.
          if (isChecked) {
            startActivity(new Intent(mActivity, PassCodeActivity2.class).putExtra(
                "action_pass_code", 0)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS));
          } else {
            // Turning off clears the passcode together with its security question and answer.
            LockScreenConfig lockScreenConfig =
                SettingsManager.getInstance(mActivity).getSetting();
            lockScreenConfig.passcode_v2 = "";
            lockScreenConfig.security_passcode_answer = "";
            lockScreenConfig.security_passcode_question = "";
            SettingsManager.getInstance(mActivity).saveSetting(lockScreenConfig);
          }
        }
      });

      // Reflects CoupleData's count-from-zero flag. Each change is saved and followed by a
      // RefreshEvent so the counters redraw.
      if (UserDataManager.getInstance(mActivity).getData().isCountZero()) {
        switchFromZero.setChecked(true);
      } else {
        switchFromZero.setChecked(false);
      }
      switchFromZero.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          AnalyticsTracker.getInstance(mActivity).trackAction("Switch From Zero On/Off");
          if (isChecked) {
            CoupleData userData = UserDataManager.getInstance(mActivity).getData();
            userData.setCountZero(true);
            UserDataManager.getInstance(mActivity).saveData(userData);
          } else {
            CoupleData userData = UserDataManager.getInstance(mActivity).getData();
            userData.setCountZero(false);
            UserDataManager.getInstance(mActivity).saveData(userData);
          }
          EventBus.getDefault().post(new RefreshEvent(""));
        }
      });

      // Version label built from the title_version string and a fixed build label.
      tvVersion.setText(String.format("%s (%s)",
          getResources().getString(R.string.title_version), "26.11.16.01"));
      // These loaders run last because they read the same freshly loaded settings and need the
      // bound views.
      load1Touch();
      loadStyleText();
      loadFontPreview();
    }

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropping the listener stops onButtonPressed from calling into a detached host.
    mListener = null;
  }

  /**
   * Delivered on the main thread while the fragment is started. Reloads the date label and the
   * style text.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onGetEventChangeClock(
      ClockChangedEvent clockChangedEvent) {
    if (clockChangedEvent != null) {
      handleSetupDateStart();
      loadStyleText();
    }
  }

  /**
   * Refreshes the font preview after a font is chosen elsewhere.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetEventChangeFont(FontChangedEvent fontChangedEvent) {
    loadFontPreview();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Re-syncs the passcode switch after returning from the passcode screen. The listener is
    // already attached, so an actual change fires it. Going to false clears the passcode fields,
    // which are already empty in that case.
    if (isAdded()) {
      if (StringUtils.isNullOrEmpty(
          SettingsManager.getInstance(mActivity).getSetting().passcode_v2)) {
        switchPassCode.setChecked(false);
      } else {
        switchPassCode.setChecked(true);
      }
      // Runs a purchase query on every resume. The answer arrives in queryPurchaseResult.
      billingPresenter.queryPurchase();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Paired with unregister in onStop. EventBus throws if the same subscriber is registered
    // twice, and this pairing keeps exactly one registration.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.view_app_ad)
  public void onclickAppAd() {
    new AppAdBottomSheet(mActivity).show();
  }

  @Override
  public void purchaseCancel() {
    Toast.makeText(mActivity, "Purchase cancelled", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void purchaseFail() {
    Toast.makeText(mActivity, "Purchase fail", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void purchased() {
    // The UI work is posted to the UI thread. The "premium" flag is written before
    // ProcessPhoenix.triggerRebirth is called. The answer may come after this fragment left its
    // activity (language change, rotation), so mActivity is used.
    mActivity.runOnUiThread(() -> {
      Prefs.write().content("premium", true).apply();
      // hideAd saves adFree before the restart, so the relaunched process starts ad-free.
      hideAd();
      Toast.makeText(mActivity, "Successful purchase",
          Toast.LENGTH_SHORT).show();
      // ProcessPhoenix relaunches the app in a new process, so every screen starts again with the
      // premium state applied.
      ProcessPhoenix.triggerRebirth(mActivity);
    });
  }

  /**
   * Mirrors the store's answer into the cached "premium" flag on every query. True hides both
   * premium rows and the ads; false shows both rows and saves adFree as false through showAd.
   */
  @Override
  public void queryPurchaseResult(boolean purchased) {
    if (purchased) {
      mActivity.runOnUiThread(() -> {
        Prefs.write().content("premium", true).apply();
        showPremiumCard(false, false);
        hideAd();
      });
    } else {
      mActivity.runOnUiThread(() -> {
        Prefs.write().content("premium", false).apply();
        showPremiumCard(true, true);
        showAd();
      });
    }
  }

  /**
   * Picks "vi" for a Vietnamese locale and "en" otherwise as the hl parameter. For example, a
   * French locale shares the link with hl=en. The chooser is created with no title.
   */
  public void shareForFriend() {
    String lang = "en";
    try {
      if (Locale.getDefault().getLanguage().toLowerCase().equals("vi")) {
        lang = "vi";
      }
    } catch (Exception e1) {
    }
    String url = "https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory&hl=" + lang;
    Intent sendIntent = new Intent();
    sendIntent.setAction(Intent.ACTION_SEND);
    sendIntent.putExtra(Intent.EXTRA_TEXT, "Been Love Memory\nInstall now: " + url);
    sendIntent.setType("text/plain");
    startActivity(Intent.createChooser(sendIntent, null));
  }

  @Override
  public void showProductDetails(String productDetails) {
    Log.d("BillingPresenter", productDetails);
    // Inserts the product details text into the premium_desc format string.
    tvPremiumDetail.setText(String.format(mActivity.getString(R.string.premium_desc), productDetails));
  }

  @OnClick(R.id.view_premium)
  public void onClickPremium() {
    billingPresenter.purchase();
  }

  @OnClick(R.id.view_restore_purchase)
  public void onClickRestorePurchase() {
    // Stops a second restore while one is still pending.
    if (restoringPurchase) { return; }
    Analytics.logEvent(requireContext(), "click_restore_purchase");
    // Disables the row and shows the spinner until finishRestore resets it on the UI thread.
    setRestoringPurchase(true);
    billingPresenter.restorePurchases(new BillingPresenter.RestoreListener() {
      @Override
      public void onNothingToRestore() {
        finishRestore(() -> {
          // requireActivity is reached only after finishRestore has checked that the fragment is
          // still added.
          Toast.makeText(requireActivity(), R.string.restore_purchases_none, Toast.LENGTH_LONG)
                  .show();
        });
      }

      @Override
      public void onRestoreError() {
        finishRestore(() -> {
          Toast.makeText(requireActivity(), R.string.restore_purchases_error, Toast.LENGTH_LONG)
                  .show();
        });
      }

      @Override
      public void onRestored() {
        // Same order as purchased: the flag is written, the toast is shown, then
        // ProcessPhoenix.triggerRebirth is called.
        finishRestore(() -> {
          Prefs.write().content("premium", true).apply();
          hideAd();
          Toast.makeText(requireActivity(), R.string.restore_purchases_success, Toast.LENGTH_SHORT)
                  .show();
          ProcessPhoenix.triggerRebirth(requireActivity());
        });
      }
    });
  }

  /**
   * Keeps the flag, the row's enabled state and the spinner and arrow in step; the spinner and the
   * arrow are never shown together.
   */
  private void setRestoringPurchase(boolean restoring) {
    this.restoringPurchase = restoring;
    viewRestorePurchase.setEnabled(!restoring);
    pbRestorePurchase.setVisibility(restoring ? View.VISIBLE : View.GONE);
    ivRestorePurchaseArrow.setVisibility(restoring ? View.GONE : View.VISIBLE);
  }

  /**
   * The divider shows only when both rows show. For example, initPurchase's (false, true) shows
   * the restore row alone with no divider.
   */
  private void showPremiumCard(boolean show, boolean showRestorePurchase) {
    viewPremium.setVisibility(show ? View.VISIBLE : View.GONE);
    viewRestorePurchase.setVisibility(showRestorePurchase ? View.VISIBLE : View.GONE);
    viewRestorePurchaseDivider.setVisibility(show && showRestorePurchase ? View.VISIBLE : View.GONE);
  }

  /**
   * Saves adFree as false, keeps the remove-ad icon hidden and shows the hide-ads row again.
   */
  private void showAd() {
    mSetting = SettingsManager.getInstance(mActivity).getSetting();
    mSetting.adFree = false;
    SettingsManager.getInstance(mActivity).saveSetting(mSetting);
    ivRemoveAd.setVisibility(View.GONE);
    viewHideAds.setVisibility(View.VISIBLE);
  }

  /**
   * Static so any activity can show it. Both choices use request code 10 on the given activity, so
   * their results go to that activity's onActivityResult.
   */
  public static void showDialogItemsWallpaper(Activity activity) {
    CharSequence wallpaper =
        new SpannableString(activity.getString(R.string.item_string_wallpaper));
    // Two spaces plus "NEW" are appended. The span over the last three characters colours just
    // "NEW" red; for example "Live" becomes "Live  NEW", length 9, with the span from 6 to 9.
    SpannableString liveWallpaper = new SpannableString(
        activity.getString(R.string.item_string_live_wallpaper).concat("  NEW"));
    liveWallpaper.setSpan(new ForegroundColorSpan(Color.RED), liveWallpaper.length() - 3,
        liveWallpaper.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    CharSequence[] items = new CharSequence[] { wallpaper, liveWallpaper };
    new androidx.appcompat.app.AlertDialog.Builder(activity).setItems(items, (dialog, which) -> {
      if (which == 0) {
        Analytics.logEvent(activity, "click_change_wallpaper");
        activity.startActivityForResult(new Intent(activity, WallpaperActivity.class), 10);
      } else if (which == 1) {
        Analytics.logEvent(activity, "click_change_live_wallpaper");
        activity.startActivityForResult(new Intent(activity, LiveWallpaperActivity.class), 10);
      }
    }).show();
  }

  private void snowFallSettingHandle() {
    // easyprefs key for the snow-fall flag, which defaults to false when never written.
    final String EXTRA_SNOW_FALL = "snow_fall";
    boolean isShowSnowFall =
        Prefs.read().content(EXTRA_SNOW_FALL, false);
    swSnowFall.setChecked(isShowSnowFall);
    swSnowFall.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // commit writes synchronously, so the host reads the new value when handleSnowFall runs on
      // the next line.
      Prefs.write().content(EXTRA_SNOW_FALL, isChecked).commit();
      if (isChecked){
        Analytics.logEvent(requireContext(), "click_snow_fall");
      }
      ((MainActivity) getActivity()).handleSnowFall();
    });
  }

  /**
   * Contract the host activity must implement; onAttach enforces it.
   */
  public interface OnFragmentInteractionListener {

    void onFragmentInteraction(Uri uri);
  }
}
