/*
 * Shows a day counter since a stored start date, drawn as either a wave fill or a circular
 * progress bar, with editable top and bottom titles and text colours taken from saved settings.
 * onCreateView binds the views and runs init, which applies the style, loads user data and
 * settings, then fills the counter through changePercent. Taps on the wave or circle open a style
 * menu whose callbacks edit the titles, start date, style, shape or wallpaper, save through
 * UserDataManager and re-run changePercent where the count changes. EventBus events for colour,
 * shape and refresh changes are received only between onStart and onStop, while the fragment is
 * registered.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.changeshape.waveshape.ui.WaveShapeBottomSheetFragment;
import com.norvazo.beenlovememory.lite_version.main.dialog.DialogEditTitle;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.main.ui.fragment.SettingFragment;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ChangeStyleDialog;
import unnamed.ColorChangedEvent;
import unnamed.RefreshEvent;
import unnamed.CoupleData;
import unnamed.CoupleQuizIntro;
import unnamed.DateChangedEvent;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.DatePickerHelper;
import unnamed.LockScreenConfig;
import unnamed.MilestonesBottomSheet;
import unnamed.NotificationHelper;
import unnamed.ResourceResolver;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.StyleOptionsDialog;
import unnamed.UserDataManager;
import unnamed.WaveShapeChangedEvent;
import unnamed.WidgetUpdater;
import unnamed.Analytics;

public class WaveFragment extends Fragment {

    /**
     * Bundle keys that newInstance uses to store the two arguments and onCreate uses to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.wave)
    WaveLoadingView mWaveLoadingView;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvBottomTitle)
    TextView tvBottomTitle;
    @BindView(R.id.tvDayCounter)
    TextView tvDayCounter;
    @BindView(R.id.circularProgressBar)
    CircularProgressBar circularProgressBar;
    @BindView(R.id.root)
    View root;

    /**
     * Copies of the newInstance arguments, set in onCreate only when arguments exist.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Latest user record; handlers reload it from UserDataManager before editing so that saves
     * write current data.
     */
    private CoupleData mUser;
    /**
     * Settings snapshot, reassigned by init and loadColorConfigs; loadShapeBLM reads its wave
     * shape.
     */
    private LockScreenConfig mSetting;

    /**
     * Opens a date picker for the start date, starting at today when none is stored and at the
     * stored date otherwise; both branches handle the chosen date the same way.
     */
    private void changeDate() {
        mUser = UserDataManager.getInstance(getContext()).getData();
        if (StringUtils.isNullOrEmpty(mUser.getDateStart())) {
            new DatePickerHelper(getActivity())
                    .showDatePickerNow(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // DatePickerDialog months are zero-based, so 0 (January) becomes 1;
                            // choosing 5 March 2020 stores "5/3/2020", day first with no zero
                            // padding.
                            String strStartDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                            mUser.setDateStart(strStartDate);
                            try {
                                // The counter is set before saving, so a ParseException from the
                                // date difference skips the save, the progress update and the
                                // event, and the picked date stays only in mUser in memory.
                                tvDayCounter.setText(DateUtils.getDifferenceDays(getContext(), strStartDate) + "");
                                UserDataManager.getInstance(getContext()).saveData(mUser);
                                changePercent();
                                // Tells other subscribers the start date changed, after the new
                                // value has been saved.
                                EventBus.getDefault().post(new DateChangedEvent());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            new DatePickerHelper(getActivity())
                    .showDatePicker(mUser.getDateStart(),
                            new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
                                                      int dayOfMonth) {
                                    String strStartDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    mUser.setDateStart(strStartDate);
                                    try {
                                        tvDayCounter.setText(DateUtils.getDifferenceDays(getContext(), strStartDate) + "");
                                        UserDataManager.getInstance(getActivity()).saveData(mUser);
                                        changePercent();
                                        EventBus.getDefault().post(new DateChangedEvent());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
        }
    }

    /**
     * Order matters: mSetting must be loaded before loadShapeBLM reads its shape, and the views
     * must already be bound because every step writes to them.
     */
    private void init() {
        loadStyle();
        mUser = UserDataManager.getInstance(getContext()).getData();
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        changePercent();
        // Stored titles replace the layout's text only when non-empty, so an empty or missing
        // title keeps whatever the layout shows.
        if (!StringUtils.isNullOrEmpty(mUser.getTitleTop())) {
            tvTopTitle.setText(mUser.getTitleTop());
        }
        if (!StringUtils.isNullOrEmpty(mUser.getTitleBottom())) {
            tvBottomTitle.setText(mUser.getTitleBottom());
        }
        loadShapeBLM();
        loadColorConfigs();
    }

    /**
     * Re-reads settings so colours saved elsewhere take effect; each colour falls back to white
     * "#ffffff" when unset, and Color.parseColor throws IllegalArgumentException on a malformed
     * value.
     */
    private void loadColorConfigs() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();

        tvTopTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleTopColor(), "#ffffff")));
        tvDayCounter.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleCenterColor(), "#ffffff")));
        tvBottomTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleBottomColor(), "#ffffff")));
    }

    /**
     * Maps the stored shape setting to a WaveLoadingView shape through ResourceResolver.
     */
    private void loadShapeBLM() {
        mWaveLoadingView.setShape_type(ResourceResolver.resolveShape(
                getContext(),
                mSetting.wave_shape_2));
    }

    /**
     * Switches between the wave view and the circular bar; a style other than "wave" or "flat"
     * leaves both visibilities as they were.
     */
    private void loadStyle() {
        final LockScreenConfig setting = SettingsManager.getInstance(getContext()).getSetting();
        if (setting.style.equals("wave")) {
            mWaveLoadingView.setVisibility(View.VISIBLE);
            circularProgressBar.setVisibility(View.GONE);
        } else if (setting.style.equals("flat")) {
            mWaveLoadingView.setVisibility(View.GONE);
            circularProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the quiz intro 1.2 seconds after resume, only when CoupleQuizIntro says it should.
     */
    private void maybeShowCoupleQuizIntro() {
        if (getContext() == null || !CoupleQuizIntro.shouldShow(getContext())) {
            return;
        }
        new Handler().postDelayed(() -> {
            // The fragment may have been detached during the delay, so the check is repeated
            // before the context is used.
            if (!isAdded() || getContext() == null) {
                return;
            }
            CoupleQuizIntro.show(getContext());
        }, 1200L);
    }

    /**
     * Stores both strings in the argument Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static WaveFragment newInstance(String param1, String param2) {
        WaveFragment fragment = new WaveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Recomputes the day count and progress from the saved start date and, when notifications are
     * enabled in settings, refreshes the notification.
     */
    public void changePercent() {
        mUser = UserDataManager.getInstance(getActivity()).getData();
        // If the date cannot be read, the exception is printed and the counter keeps its previous
        // text, which the lines below parse again.
        try {
            tvDayCounter.setText(DateUtils.getDifferenceDays(getActivity(), mUser.getDateStart()) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both values come from the counter text, so that text must hold a plain integer or
        // parseInt throws NumberFormatException.
        int percentage = DateUtils.getMileStoneDay(Integer.parseInt(tvDayCounter.getText().toString().trim()));
        int amount = Integer.parseInt(tvDayCounter.getText().toString().trim());
        // A count up to 100 is used directly as the fill. Above 100, the remainder of the
        // getMileStoneDay value divided by the count is subtracted from 100: a count of 150 with a
        // milestone value of 200 gives 200 % 150 = 50 and a fill of 50, and a remainder of 0
        // becomes a full 100.
        if (amount > 100) {
            amount = 100 - (percentage % amount);
            if (amount == 0)
                amount = 100;
        }
        mWaveLoadingView.setProgressValue(amount);

        // Resetting to zero first makes the bar animate from empty over five seconds every time.
        circularProgressBar.setProgress(0f);
        circularProgressBar.setProgressWithAnimation(amount, 5_000L);
        // A null show-notification setting counts as false.
        if (StringUtils.valueOrDefault(SettingsManager.getInstance(getContext()).getSetting().isShowNoti(), false)) {
            new NotificationHelper(getContext())
                    .showNotificationNormal(UserDataManager.getInstance(getContext()).getData());
        }

    }

    /**
     * The circular bar opens the same menu as the wave, so both styles share one entry point.
     */
    @OnClick(R.id.circularProgressBar)
    public void onClickCircleProgress() {
        onClickViewWave();
    }

    /**
     * Logs the tap, then shows the milestones sheet through the fragment manager.
     */
    @OnClick(R.id.ivMilestones)
    public void onClickMilestones() {
        Analytics.logEvent(requireContext(), "click_view_milestones");
        MilestonesBottomSheet milestonesSheet = new MilestonesBottomSheet();
        milestonesSheet.show(getFragmentManager(), milestonesSheet.getTag());
    }

    /**
     * Opens the style menu; each callback does its own saving and, except for wallpaper, logs an
     * analytics event.
     */
    @OnClick(R.id.wave)
    public void onClickViewWave() {
        new StyleOptionsDialog(getContext(), new StyleOptionsDialog.StyleOptionsListener() {
            @Override
            public void onChangeBottomTitle() {
                // Reloads the user record so that saving the new bottom title keeps changes made
                // elsewhere; the dialog starts with the current bottom text.
                mUser = UserDataManager.getInstance(getContext()).getData();
                new DialogEditTitle(getContext(),
                        new DialogEditTitle.TitleListener() {
                            @Override
                            public void onEditTitle(String title) {
                                mUser.setTitleBottom(title);
                                tvBottomTitle.setText(title);
                                UserDataManager.getInstance(getContext()).saveData(mUser);
                            }
                        }).show(tvBottomTitle.getText().toString().trim(), "bottom");
                Analytics.logEvent(requireContext(), "click_change_bottom_title");
            }

            @Override
            public void onChangeDate() {
                changeDate();
                Analytics.logEvent(requireContext(), "click_change_date");
            }

            @Override
            public void onChangeStyle() {
                new ChangeStyleDialog(requireActivity(), new ChangeStyleDialog.OnChangeStyleListener() {
                    @Override
                    public void onChangeStyle(String style) {
                        // A changed style needs both visibility and progress reapplied, and the
                        // date event lets other subscribers refresh as well.
                        loadStyle();
                        changePercent();
                        EventBus.getDefault().post(new DateChangedEvent());
                    }
                }).show();
                Analytics.logEvent(requireContext(), "click_change_style");
            }

            @Override
            public void onChangeTopTitle() {
                // Same flow as the bottom title, writing the top title instead.
                mUser = UserDataManager.getInstance(getContext()).getData();
                new DialogEditTitle(getContext(),
                        new DialogEditTitle.TitleListener() {
                            @Override
                            public void onEditTitle(String title) {
                                mUser.setTitleTop(title);
                                tvTopTitle.setText(title);
                                UserDataManager.getInstance(getContext()).saveData(mUser);
                            }
                        }).show(tvTopTitle.getText().toString().trim(), "top");
                Analytics.logEvent(requireContext(), "click_change_top_title");
            }

            @Override
            public void onChangeWall() {
                SettingFragment.showDialogItemsWallpaper(requireActivity());
            }

            @Override
            public void onChangeWaveShape() {
                WaveShapeBottomSheetFragment wave = new WaveShapeBottomSheetFragment();
                wave.show(getFragmentManager(), wave.getTag());
                Analytics.logEvent(requireContext(), "click_change_wave_shape");
            }

            @Override
            public void onTakeScreenshot() {
                // The cast assumes the hosting activity is MainActivity.
                if (isAdded()) {
                    ((MainActivity) getActivity()).takeSS();
                }
                Analytics.logEvent(requireContext(), "click_take_ss");
            }
        }).show();
    }

    /**
     * Reads the optional newInstance arguments; a fragment built without them leaves both fields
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
        // ButterKnife binding must happen before init, which writes to the bound views.
        View view = inflater.inflate(R.layout.fragment_wave, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Delivered on the main thread, so the text colours can be reset directly when colour settings
     * change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeColor(ColorChangedEvent c) {
        if (c != null) {
            loadColorConfigs();
        }
    }

    /**
     * Reads the shape from a fresh settings load rather than the cached mSetting, which may
     * predate the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeShapeWave(WaveShapeChangedEvent w) {
        if (w != null) {
            mWaveLoadingView.setShape_type(ResourceResolver.resolveShape(
                    getContext(),
                    SettingsManager
                            .getInstance(getActivity())
                            .getSetting().wave_shape_2));
        }
    }

    /**
     * Reloads data and redraws the counter, then after 500 ms refreshes the notification with the
     * reloaded record and updates both home-screen widgets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventCountZero(RefreshEvent zeroEvent) {
        mUser = UserDataManager.getInstance(getContext()).getData();
        loadStyle();
        changePercent();
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new NotificationHelper(getContext())
                        .showNotificationNormal(mUser);
                WidgetUpdater.updateWidget(getContext());
                WidgetUpdater.updateWidgetSingle(getContext());
            }
        }, 500L);
    }

    /**
     * Registering here and unregistering in onStop limits event delivery to when the fragment is
     * started; each register needs its matching unregister.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the shouldShow check decides whether the intro appears again.
        maybeShowCoupleQuizIntro();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
