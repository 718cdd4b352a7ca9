/*
 * Runs the settings menu of the lite main screen. It inflates the menu layout, loads a
 * LockScreenConfig from SettingsManager into mSetting, and copies its colours and switch states
 * into the bound views. Each switch listener and colour dialog writes the changed fields back into
 * mSetting and saves the whole object through SettingsManager. Other rows start activities or
 * services, post EventBus events for colour and ad changes, or call into the host activity, which
 * must be MainActivity for the drawer and share casts to succeed. onResume reads the settings
 * again so the PIN switch matches any passcode set or cleared while the fragment was in the
 * background.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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
import com.norvazo.beenlovememory.backup_restore.ui.BackupActivity;
import com.norvazo.beenlovememory.main.ui.dialog.choicefont.FontListFragment;
import com.norvazo.beenlovememory.lite_version.main.ui.MainActivity;
import com.norvazo.beenlovememory.lockscreen.ui.SelectLockScreenActivity;
import com.norvazo.beenlovememory.lockscreen_v2.service.LockScreenService;
import com.norvazo.beenlovememory.loveletter.LoveLetterActivity;
import com.norvazo.beenlovememory.main.ui.SplashActivity;
import com.norvazo.beenlovememory.oneclick.OneClickActivity;
import com.norvazo.beenlovememory.oneclick.OneClickService;
import com.norvazo.beenlovememory.passcode.PassCodeActivity;
import com.norvazo.beenlovememory.wallpaper.ui.WallpaperActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.thebluealliance.spectrum.SpectrumDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ColorChangedEvent;
import unnamed.FontUtils;
import unnamed.HideAdsEvent;
import unnamed.LockScreenConfig;
import unnamed.NotificationHelper;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;

public class MenuFragment extends Fragment {

    /**
     * onClickRate appends the running app's package name to this scheme prefix to build the store
     * deep link.
     */
    public static final String BASE_URL_STORE = "market://details?id=";

    /**
     * Shared by every handler in this fragment. Several methods replace it with a fresh copy from
     * SettingsManager before editing it, and each save writes the whole object, so it persists
     * every field this copy currently holds.
     */
    private LockScreenConfig mSetting;

    /**
     * These views are injected by ButterKnife.bind in onCreateView and are null before that call.
     */
    @BindView(R.id.sw1Touch)
    SwitchCompat sw1Touch;
    @BindView(R.id.swLockScreen)
    SwitchCompat swLockScreen;
    @BindView(R.id.swNotibar)
    SwitchCompat swNotibar;
    @BindView(R.id.swPIN)
    SwitchCompat swPIN;
    /**
     * Colour swatches, tinted with the stored colours by loadColorConfigIntoMenu and again
     * whenever a colour dialog confirms a choice.
     */
    @BindView(R.id.ivThemeColor)
    ImageView ivThemeColor;
    @BindView(R.id.ivTopTitleColor)
    ImageView ivTopTitleColor;
    @BindView(R.id.ivLoveDaysColor)
    ImageView ivLoveDaysColor;
    @BindView(R.id.ivBottomTitleColor)
    ImageView ivBottomTitleColor;
    @BindView(R.id.ivNickname1Color)
    ImageView ivNickname1Color;
    @BindView(R.id.ivNickname2Color)
    ImageView ivNickname2Color;
    @BindView(R.id.ivLoveStatusColor)
    ImageView ivLoveStatusColor;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    /**
     * Visible only while the stored settings are not ad-free. It is hidden in onCreateView when
     * adFree is set, and by onClickHideAds.
     */
    @BindView(R.id.viewHideAds)
    View viewHideAds;

    private Intent mService;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MenuFragment.
     */
    public static MenuFragment newInstance(String param1, String param2) {
        // The two strings go into the argument bundle, which is handed back after the fragment is
        // recreated; onCreate reads them from there.
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor rather than
        // newInstance, and both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // Binding must happen before the loaders below, because each of them dereferences the
        // injected views.
        ButterKnife.bind(this, rootView);
        FontUtils.setFont(getContext(), rootView.findViewById(R.id.root));

        // The label is the localized version string followed by a fixed build tag in parentheses.
        tvVersion.setText(getContext().getResources().getString(R.string.version) + " (26.11.16.01)");

        // Fetched here for loadColorConfigIntoMenu and load1TouchSetting. loadSettingLockScreen,
        // loadPINSetting and loadNotiBarSetting each fetch it again.
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        loadColorConfigIntoMenu();
        // Each loader calls setChecked before it attaches its listener, so restoring the saved
        // state does not fire the save, start or stop logic.
        loadSettingLockScreen();
        loadPINSetting();
        loadNotiBarSetting();
        load1TouchSetting();

        // GONE also removes the row from layout, so it takes no space when ads are off.
        if (SettingsManager.getInstance(getContext()).getSetting().adFree) {
            viewHideAds.setVisibility(View.GONE);
        } else {
            viewHideAds.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Besides showing the stored flag, this acts on it every time the view is created: with
     * one-touch on it opens OneClickActivity, and with it off it stops OneClickService, even when
     * nothing changed.
     */
    private void load1TouchSetting() {
        boolean isTurnOn1Touch = mSetting.isIs_turn_on_one_touch();
        sw1Touch.setChecked(isTurnOn1Touch);

        if (isTurnOn1Touch) {
            startActivity(new Intent(getContext(), OneClickActivity.class));
        } else {
            getContext().stopService(new Intent(getContext(), OneClickService.class));
        }

        sw1Touch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean is1Touch) {
                // The flag is saved before the activity or service call, so the stored value
                // follows the switch regardless of what that call does.
                mSetting.setIs_turn_on_one_touch(is1Touch);
                SettingsManager.getInstance(getContext()).saveSetting(mSetting);

                // Turning the feature on goes through OneClickActivity instead of starting
                // OneClickService directly. Turning it off stops the service at once.
                if (is1Touch) {
                    startActivity(new Intent(getContext(), OneClickActivity.class));
                } else {
                    getContext().stopService(new Intent(getContext(), OneClickService.class));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Tints the seven swatches from the saved hex strings. The fallback is pink for the theme and
     * white for the text colours, and it is passed to valueOrDefault for each one.
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, so stored
     * values must be in #RRGGBB or #AARRGGBB form.
     */
    private void loadColorConfigIntoMenu() {
        // When the stored theme colour int reads as 0, only the hex string is reset to the default
        // pink and saved. ThemeColor_res itself is left as it was.
        if (StringUtils.valueOrDefault(mSetting.getThemeColor_res(), 0) == 0) {
            mSetting.setThemeColorValue("#FF4081");
            SettingsManager.getInstance(getContext()).saveSetting(mSetting);
        }

        // MULTIPLY multiplies the swatch pixels by the colour, so a white swatch image shows
        // exactly that colour.
        ivThemeColor.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.getThemeColorValue(), "#FF4081")), PorterDuff.Mode.MULTIPLY);

        ivTopTitleColor.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleTopColor(), "#ffffff")), PorterDuff.Mode.MULTIPLY);
        ivLoveDaysColor.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleCenterColor(), "#ffffff")), PorterDuff.Mode.MULTIPLY);
        ivBottomTitleColor.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleBottomColor(), "#ffffff")), PorterDuff.Mode.MULTIPLY);
        ivNickname1Color.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameOneColor(), "#ffffff")), PorterDuff.Mode.MULTIPLY);
        ivNickname2Color.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameTwoColor(), "#ffffff")), PorterDuff.Mode.MULTIPLY);
        ivLoveStatusColor.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.getLoveStatusColor(), "#ffffff")), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Fetches the settings again, then returns early if the activity's fragment manager has
     * already saved its state or the fragment is detached. Showing a DialogFragment after state is
     * saved throws IllegalStateException.
     */
    @OnClick(R.id.viewChangeThemeColor)
    public void onClickChangeThemeColor() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();

        if (getActivity().getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        // Maps each palette colour's hex string to its 1-based position. For example, the int
        // 0xFFFF4081 at index 0 becomes "ffff4081" from toHexString, so the key is "#FFFF4081" and
        // its value is 1.
        final int[] intColors = getResources().getIntArray(R.array.theme_color);
        final Map mapThemeColor = new HashMap();
        for (int i = 0; i < intColors.length; i++) {
            String stringColor = "#" + Integer.toHexString(intColors[i]).toUpperCase();
            mapThemeColor.put(stringColor, i + 1);
        }

        // The dialog is seeded with the stored theme colour int. The listener below acts only when
        // positiveResult is true.
        SpectrumDialog.Builder dialog = new SpectrumDialog.Builder(getContext())
                .setColors(R.array.theme_color)
                .setSelectedColor(mSetting.getThemeColor_res())
                .setTitle(getString(R.string.select_color)).setDismissOnColorSelected(false)
                .setOnColorSelectedListener(new SpectrumDialog.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(boolean positiveResult, int color) {
                        if (positiveResult) {
                            String selectedColor = "#" + Integer.toHexString(color).toUpperCase();
                            // The theme id, hex string and int change only for colours found in
                            // the palette map. The swatch tint, the save and the restart run for
                            // any confirmed colour.
                            if (mapThemeColor.containsKey(selectedColor)) {
                                int idTheme = (Integer) mapThemeColor.get(selectedColor);
                                mSetting.setThemeColor(idTheme);
                                mSetting.setThemeColorValue(selectedColor);
                                mSetting.setThemeColor_res(color);
                            }
                            ivThemeColor.setColorFilter(Color.parseColor(selectedColor), PorterDuff.Mode.MULTIPLY);
                            SettingsManager.getInstance(getContext()).saveSetting(mSetting);
                            // Finishes the host and starts MainActivity again with CLEAR_TOP and
                            // no animation, so the main screen is rebuilt from the just-saved
                            // settings.
                            getActivity().finish();
                            startActivity(new Intent(getActivity(), MainActivity.class).setFlags(
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION
                            ));
                        }
                    }
                });
        // The dialog is shown on the support fragment manager that was checked with isStateSaved
        // above.
        dialog.build().show(getActivity().getSupportFragmentManager(), "ThemeColorPickerDialog");
    }

    @OnClick(R.id.tvChangeFont)
    public void onClickChangeFont() {
        // This dialog uses the activity's framework fragment manager, not the support manager used
        // by the theme dialog.
        FontListFragment fListFragment = FontListFragment.newInstance(1);
        fListFragment.show(getActivity().getFragmentManager(), "dialogchangefontlist");
    }

    @OnClick(R.id.tvChangeWall)
    public void onClickChangeWall() {
        Intent intent = new Intent(getContext(), WallpaperActivity.class);
        // Started for a result with request code 10. The drawer is closed right away, without
        // waiting for the result.
        startActivityForResult(intent, 10);
        closeDrawer();
    }

    @OnClick(R.id.viewBackup)
    public void onClickBackup() {
        if (!isAdded()) {
            return;
        }
        startActivity(new Intent(getContext(), BackupActivity.class));
    }

    @OnClick(R.id.viewLockScreenSettings)
    public void onClickSettingLockScreen() {
        if (!isAdded()) {
            return;
        }
        // Lock-screen options open only while the lock-screen switch is on; otherwise the tap does
        // nothing.
        if (swLockScreen.isChecked()) {
            startActivity(new Intent(getContext(), SelectLockScreenActivity.class));
        }
    }

    @OnClick(R.id.viewChangeTopTitleColor)
    public void onClickChangeTopTitleColor() {
        // The ids 1 to 6 tell showDialogSelectColor which pair of settings it reads and writes: 1
        // top title, 2 love days, 3 bottom title, 4 and 5 the two nicknames, 6 love status.
        showDialogSelectColor(ivTopTitleColor, 1);
    }

    @OnClick(R.id.viewChangeLoveDaysColor)
    public void onClickChangeLoveDaysTitleColor() {
        showDialogSelectColor(ivLoveDaysColor, 2);
    }

    @OnClick(R.id.viewChangeTitleBottomColor)
    public void onClickChangeBottomTitleColor() {
        showDialogSelectColor(ivBottomTitleColor, 3);
    }

    @OnClick(R.id.viewChangeNickname1Color)
    public void onClickChangeNickname1Color() {
        showDialogSelectColor(ivNickname1Color, 4);
    }

    @OnClick(R.id.viewChangeNickname2Color)
    public void onClickChangeNickname2Color() {
        showDialogSelectColor(ivNickname2Color, 5);
    }

    @OnClick(R.id.viewChangeLoveStatusColor)
    public void onClickChangeLoveStatusColor() {
        showDialogSelectColor(ivLoveStatusColor, 6);
    }

    /**
     * Uses the same guards as the theme dialog. It then seeds a colour wheel with the stored int
     * for the given id, and on OK writes both the hex string and the int for that id. An id
     * outside 1 to 6 leaves the builder's default initial colour and saves mSetting without
     * changing any colour field.
     */
    private void showDialogSelectColor(final ImageView imageView, final int id) {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();

        if (getActivity().getSupportFragmentManager().isStateSaved()) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        ColorPickerDialogBuilder colorDialogBuilder = ColorPickerDialogBuilder.with(getContext());
        if (id == 1) {
            colorDialogBuilder.initialColor(mSetting.getTitleTopColor_res());
        } else if (id == 2) {
            colorDialogBuilder.initialColor(mSetting.getTitleCenterColor_res());
        } else if (id == 3) {
            colorDialogBuilder.initialColor(mSetting.getTitleBottomColor_res());
        } else if (id == 4) {
            colorDialogBuilder.initialColor(mSetting.getDplNameOneColor_res());
        } else if (id == 5) {
            colorDialogBuilder.initialColor(mSetting.getDplNameTwoColor_res());
        } else if (id == 6) {
            colorDialogBuilder.initialColor(mSetting.getLoveStatusColor_res());
        }

        colorDialogBuilder
                .setTitle(getContext().getResources().getString(R.string.select_color))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .showAlphaSlider(false)
                .setPositiveButton(getContext().getResources().getString(android.R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // toHexString drops leading zeros. For example, 0xFF3366CC gives
                        // "#FF3366CC", which parseColor reads as alpha FF with RGB 3366CC.
                        String newSelectedColor = "#" + Integer.toHexString(selectedColor).toUpperCase();
                        imageView.setColorFilter(Color.parseColor(newSelectedColor), PorterDuff.Mode.MULTIPLY);

                        // Each case stores the string form for parseColor-based readers and the
                        // int form that seeds the next dialog.
                        switch (id) {
                            case 1:
                                mSetting.setTitleTopColor(newSelectedColor);
                                mSetting.setTitleTopColor_res(selectedColor);
                                break;
                            case 2:
                                mSetting.setTitleCenterColor(newSelectedColor);
                                mSetting.setTitleCenterColor_res(selectedColor);
                                break;
                            case 3:
                                mSetting.setTitleBottomColor(newSelectedColor);
                                mSetting.setTitleBottomColor_res(selectedColor);
                                break;
                            case 4:
                                mSetting.setDplNameOneColor(newSelectedColor);
                                mSetting.setDplNameOneColor_res(selectedColor);
                                break;
                            case 5:
                                mSetting.setDplNameTwoColor(newSelectedColor);
                                mSetting.setDplNameTwoColor_res(selectedColor);
                                break;
                            case 6:
                                mSetting.setLoveStatusColor(newSelectedColor);
                                mSetting.setLoveStatusColor_res(selectedColor);
                                break;
                        }

                        // The save comes before the event, so subscribers that read settings on
                        // ColorChangedEvent see the new value.
                        SettingsManager.getInstance(getContext()).saveSetting(mSetting);
                        EventBus.getDefault().post(new ColorChangedEvent());
                    }
                })
                .setNegativeButton(getContext().getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel leaves the swatch and the settings unchanged.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .build().show();
    }

    @OnClick(R.id.viewLoveLetter)
    public void onClickLoveLetter() {
        if (!isAdded()) {
            return;
        }
        startActivity(new Intent(getContext(), LoveLetterActivity.class));

    }

    /**
     * The cast throws ClassCastException unless the fragment is hosted by MainActivity.
     */
    @OnClick(R.id.tvShare4Friend)
    public void onClickShare4Friend() {
        ((MainActivity) getActivity()).shareLinkContentFb();
    }

    @OnClick(R.id.tvRating)
    public void onClickRate() {
        // Tries the market scheme for the running package first. It falls back to the store's web
        // page if building the Uri throws or if no installed app handles the market link, which
        // raises ActivityNotFoundException.
        Intent appStoreIntent = new Intent(Intent.ACTION_VIEW);
        try {
            appStoreIntent.setData(Uri.parse(String.format("%s%s", BASE_URL_STORE, getActivity().getPackageName())));
        } catch (Exception e) {
            appStoreIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory"));
        }
        try {
            startActivity(appStoreIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.norvazo.beenlovememory")));
        }
    }

    /**
     * Saves the switch value, then after 500 ms either starts LockScreenService and opens
     * SelectLockScreenActivity, or stops the service. getActivity() is called when the runnable
     * runs, so the fragment must still be attached at that point.
     */
    private void loadSettingLockScreen() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        swLockScreen.setChecked(StringUtils.valueOrDefault(mSetting.isLockScreen(), false));

        swLockScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Both branches store the same value as isChecked.
                if (isChecked) {
                    mSetting.setIsLockScreen(true);
                } else {
                    mSetting.setIsLockScreen(false);
                }
                SettingsManager.getInstance(getContext()).saveSetting(mSetting);

                // Reads back the flag just stored, which equals isChecked.
                boolean isLockScreen = StringUtils.valueOrDefault(mSetting.isLockScreen(), false);
                if (isLockScreen) {
                    // A Handler built without a Looper binds to the calling thread's looper; here
                    // that is the main thread, where check listeners run.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().startService(new Intent(getContext(), LockScreenService.class));
                            startActivity(new Intent(getContext(), SelectLockScreenActivity.class));
                        }
                    }, 500);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().stopService(new Intent(getContext(), LockScreenService.class));
                        }
                    }, 500);
                }


            }
        });
    }

    /**
     * After saving, the same delayed call to showNotificationNormal runs whether the switch was
     * turned on or off, so how the off state is handled is left to NotificationHelper. The drawer
     * closes immediately, before that call runs.
     */
    private void loadNotiBarSetting() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        // setChecked runs before the listener is attached, so restoring the state does not post a
        // notification.
        swNotibar.setChecked(StringUtils.valueOrDefault(mSetting.isShowNoti(), false));
        swNotibar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mSetting.setIsShowNoti(true);
                } else {
                    mSetting.setIsShowNoti(false);
                }
                SettingsManager.getInstance(getContext()).saveSetting(mSetting);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotificationHelper notificationHelper = new NotificationHelper(getContext());
                        notificationHelper.showNotificationNormal(UserDataManager.getInstance(getContext()).getData());
                    }
                }, 500);

                closeDrawer();
            }
        });
    }

    private void loadPINSetting() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        // The switch reflects whether a passcode is stored; null and empty both mean off.
        if (StringUtils.isNullOrEmpty(SettingsManager.getInstance(getContext()).getSetting().passcode_v2)) {
            swPIN.setChecked(false);
        } else {
            swPIN.setChecked(true);
        }

        swPIN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isPIN) {
                // Turning the switch on saves nothing here. It opens PassCodeActivity with action
                // 0 after 100 ms, and onResume later resyncs the switch from whatever passcode is
                // then stored.
                if (isPIN) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getContext(), PassCodeActivity.class)
                                    .putExtra("action_pass_code", 0)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                                    ));
                        }
                    }, 100);

                } else {
                    // An empty string counts as no passcode in the isNullOrEmpty checks here and
                    // in onResume.
                    mSetting.passcode_v2 = "";
                    SettingsManager.getInstance(getContext()).saveSetting(mSetting);
                }
            }
        });
    }

    @OnClick(R.id.tvFeedback)
    public void onClickFeedback() {
        // The message/rfc822 type restricts the share targets to email-style handlers, and the
        // chooser lets the user pick one. When none exists, ActivityNotFoundException is caught
        // and a toast is shown.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Been Love Memory");
        try {
            // the user can choose the email client
            startActivity(Intent.createChooser(email, "Send email..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.tvFanpage)
    public void onClickFanpage() {
        Intent facebookIntent = getOpenFacebookIntent(getContext());
        // Unlike onClickRate, this launch has no ActivityNotFoundException handler.
        startActivity(facebookIntent);
    }

    @OnClick(R.id.tvBackUI)
    public void onClickBackUI() {
        // Lite mode is switched off and saved before the restart, so SplashActivity starts from
        // the updated setting.
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        mSetting.setLiteMode(false);
        SettingsManager.getInstance(getContext()).saveSetting(mSetting);

        getActivity().finish();
        startActivity(new Intent(getContext(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * getPackageInfo throws when the social app's package is not installed. The app's own page
     * scheme is returned only when the package is found; any exception falls back to the web page.
     */
    private Intent getOpenFacebookIntent(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
        }
    }

    /**
     * Needs the host to be MainActivity, just as onClickShare4Friend does.
     */
    private void closeDrawer() {
        ((MainActivity) getActivity()).closeDrawer();
    }

    @OnClick(R.id.tvHideAds)
    public void onClickHideAds() {
        // Only posts the event and hides the row. The adFree setting is not written here, so the
        // row returns on the next onCreateView unless an event subscriber saves it.
        EventBus.getDefault().post(new HideAdsEvent("msg"));
        viewHideAds.setVisibility(View.GONE);
        closeDrawer();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returns early when the fragment is not attached, because the settings fetch below needs
        // a Context.
        if (!isAdded()) {
            return;
        }
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        // The swPIN listener is already attached, so a state change here fires it. For example, if
        // the user switched PIN on but left PassCodeActivity without setting a passcode,
        // setChecked(false) runs the off branch, which stores an empty passcode and saves.
        if (StringUtils.isNullOrEmpty(mSetting.passcode_v2)) {
            swPIN.setChecked(false);
        } else {
            swPIN.setChecked(true);
        }
    }
}
