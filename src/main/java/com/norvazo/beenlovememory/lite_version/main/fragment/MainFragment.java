/*
 * Shows a couple's day counter screen: the number of days since the stored start date, a wave
 * gauge derived from it, avatars, nicknames, titles, love status, ages and zodiac signs, a photo
 * slider and a beating heart. onCreateView binds the views with ButterKnife, then fills them from
 * the couple record in UserDataManager and the style record in SettingsManager. Taps open pickers
 * and dialogs whose callbacks write back to those two stores and update the views directly.
 * EventBus subscriptions, registered in onStart and dropped in onStop, refresh parts of the screen
 * when other screens change settings. The host activity must implement MainFragmentListener.
 */
package com.norvazo.beenlovememory.lite_version.main.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.changeshape.waveshape.ui.WaveShapeBottomSheetFragment;
import com.norvazo.beenlovememory.lite_version.main.dialog.DialogEditLoveStatus;
import com.norvazo.beenlovememory.lite_version.main.dialog.DialogEditTitle;
import com.norvazo.beenlovememory.lite_version.main.ui.MainActivity;
import com.norvazo.beenlovememory.lovestory.v2.CreateNewStoryActivity;
import com.norvazo.beenlovememory.notifications.UpdateNotiIntentService;
import com.norvazo.beenlovememory.wallpaper.ui.WallpaperActivity;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.scottyab.HeartBeatView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import me.itangqi.waveloadingview.ShapeImageView;
import me.itangqi.waveloadingview.WaveLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FontUtils;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import unnamed.AnalyticsTracker;
import unnamed.CoupleData;
import unnamed.AlbumPhotosSelectedEvent;
import unnamed.ImageStorage;
import unnamed.UserDataManager;
import unnamed.NicknameChangedEvent;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import unnamed.DatePickerHelper;
import unnamed.NotificationHelper;
import unnamed.ZodiacUtils;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.DateChangedEvent;
import unnamed.ColorChangedEvent;
import unnamed.FontChangedEvent;
import unnamed.SettingChangedEvent;
import unnamed.WaveShapeChangedEvent;
import unnamed.HideAdsEvent;
import unnamed.AvatarCroppedEvent;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import unnamed.LockScreenConfig;
import unnamed.EditAgeAndZodiacDialog;
import unnamed.ResourceResolver;
import unnamed.StyleOptionsDialog;

public class MainFragment extends Fragment implements
        EditAgeAndZodiacDialog.Listener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.ivAvaBoy)
    ShapeImageView ivAvaBoy;
    @BindView(R.id.ivAvaGirl)
    ShapeImageView ivAvaGirl;
    @BindView(R.id.heartbeat)
    HeartBeatView mHeartBeatView;
    @BindView(R.id.wave)
    WaveLoadingView mWaveLoadingView;
    @BindView(R.id.tvBottomTitle)
    TextView tvBottomTitle;
    @BindView(R.id.tvCopyright)
    TextView tvCopyright;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.tvDayCounter)
    TextView tvDayCounter;
    @BindView(R.id.tvNicknameBoy)
    TextView tvNicknameBoy;
    @BindView(R.id.tvNicknameGirl)
    TextView tvNicknameGirl;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.native_ad_container)
    LinearLayout native_ad_container;
    @BindView(R.id.viewNativeFAN)
    View viewNativeFAN;
    @BindView(R.id.tvLoveStatus)
    TextView tvLoveStatus;
    @BindView(R.id.slider)
    SliderLayout slider;
    @BindView(R.id.tvAgeBoy)
    TextView tvAgeBoy;
    @BindView(R.id.tvAgeGirl)
    TextView tvAgeGirl;
    @BindView(R.id.tvZodiacBoy)
    TextView tvZodiacBoy;
    @BindView(R.id.tvZodiacGirl)
    TextView tvZodiacGirl;
    public static final String FAN_NATIVE_ID = "YOUR_FAN_NATIVE_PLACEMENT_ID";
    private String mParam1;
    private String mParam2;
    private MainFragmentListener mListener;
    private CoupleData mUser;
    private Bitmap mAvaBoy;
    private Bitmap mAvaGirl;
    private ArrayList<String> mPhotos;
    private TextSliderView mTextSliderView;
    private LockScreenConfig mSetting;
    private EditAgeAndZodiacDialog mDialogEditAgeAndZodiac;
    /**
     * Badge chosen by the last age or zodiac tap: 1 selects the boy-side views and 0 the girl-side
     * views. It is passed to EditAgeAndZodiacDialog, which hands it back through the Listener
     * callbacks.
     */
    private int gender = 0;
    /**
     * Which badge of the chosen side was tapped: 0 is the age badge and 1 is the zodiac badge.
     */
    private int position = 0;
    private static final int SELECT_PICTURE = 1010;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Lets the user pick the relationship start date and then refreshes the counter and the wave.
     * With no saved start date the picker opens on today; otherwise it opens on the saved date.
     */
    private void changeDate() {
        mUser = UserDataManager.getInstance(getContext()).getData();
        if (StringUtils.isNullOrEmpty(mUser.getDateStart()))
            new DatePickerHelper(getActivity())
                    .showDatePickerNow(new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view,
                                              int year,
                                              int monthOfYear,
                                              int dayOfMonth) {
                            // The picker's month is zero-based, so it gets 1 added, and the date
                            // is stored as day/month/year without padding. Month index 0 becomes
                            // "1".
                            String DateStart = dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year;
                            mUser.setDateStart(DateStart);
                            try {
                                tvDayCounter.setText(""
                                        + DateUtils.getDifferenceDays(getContext(),
                                        DateStart));
                                // The record is saved before changePercent runs, because
                                // changePercent reads the user data from UserDataManager again and
                                // must see the new start date.
                                UserDataManager.getInstance(getContext())
                                        .saveData(mUser);
                                changePercent();
                                // Tells other EventBus subscribers that the start date changed.
                                EventBus.getDefault().post(new DateChangedEvent());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        else
            new DatePickerHelper(getActivity()).showDatePicker(
                    mUser.getDateStart(),
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                            // Same handling as the first branch: a one-based month, then save,
                            // refresh the wave and post DateChangedEvent.
                            String DateStart = dayOfMonth + "/"
                                    + (monthOfYear + 1) + "/" + year;
                            mUser.setDateStart(DateStart);
                            try {
                                tvDayCounter.setText(""
                                        + DateUtils.getDifferenceDays(getContext(),
                                        DateStart));
                                UserDataManager.getInstance(getActivity())
                                        .saveData(mUser);
                                changePercent();
                                EventBus.getDefault().post(new DateChangedEvent());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
    }

    /**
     * The zodiac row is shown only when the default locale's language is "vi"; in every other
     * locale it is hidden. Any exception here is swallowed, so a layout without viewZodiac does
     * not stop onCreateView.
     */
    private void configViewZodiac(View view) {
        try {
            if (Locale.getDefault().getLanguage().toLowerCase().equals("vi"))
                view.findViewById(R.id.viewZodiac).setVisibility(View.VISIBLE);
            else
                view.findViewById(R.id.viewZodiac).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Seeds the slider with six bundled asset wallpapers. They are written to the settings only
     * when the stored photo list is empty, so an album the user picked is never overwritten.
     */
    private void hardcodePhotoAlbum() {
        mPhotos = new ArrayList<>();
        mPhotos.add("file:///android_asset/wallpaper/w_219.webp");
        mPhotos.add("file:///android_asset/wallpaper/w_218.webp");
        mPhotos.add("file:///android_asset/wallpaper/w_217.webp");
        mPhotos.add("file:///android_asset/wallpaper/w_216.webp");
        mPhotos.add("file:///android_asset/wallpaper/w_215.webp");
        mPhotos.add("file:///android_asset/wallpaper/w_214.webp");

        mSetting = SettingsManager.getInstance(getActivity()).getSetting();
        if (mSetting.photos.size() == 0) {
            // The settings now refer to the same list object as mPhotos.
            mSetting.photos = mPhotos;
            SettingsManager.getInstance(getActivity()).saveSetting(mSetting);
        }
    }

    /**
     * Loads both stores into the shared fields and fills the counter, wave, titles and nicknames.
     * A title or nickname is replaced only when the stored value is non-empty, so the layout's
     * default text stays otherwise.
     */
    private void init() {
        mUser = UserDataManager.getInstance(getContext()).getData();
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        changePercent();
        if (!StringUtils.isNullOrEmpty(mUser.getTitleTop()))
            tvTopTitle.setText(mUser.getTitleTop());
        if (!StringUtils.isNullOrEmpty(mUser.getTitleBottom()))
            tvBottomTitle.setText(mUser.getTitleBottom());
        if (!StringUtils.isNullOrEmpty(mUser.getDplNameOne()))
            tvNicknameBoy.setText(mUser.getDplNameOne());
        if (!StringUtils.isNullOrEmpty(mUser.getDplNameTwo()))
            tvNicknameGirl.setText(mUser.getDplNameTwo());
        // loadShapeBLM reads mSetting without reloading it, so it must run after mSetting is
        // assigned above.
        loadShapeBLM();
    }

    /**
     * Rebuilds the slider from the current settings photo list. Called again after an album is
     * chosen, so existing slides are removed first to avoid duplicates.
     */
    private void initSlider() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();
        if (slider.getChildCount() > 0)
            slider.removeAllSliders();

        for (String t : mSetting.photos) {
            mTextSliderView = new TextSliderView(getActivity());
            if (t.contains("android_asset"))
                mTextSliderView.image(t);
            else
                mTextSliderView.image(new File(t));

            // configure the slide
            mTextSliderView.empty(R.drawable.logo)
                    .error(R.drawable.logo)
                    .description("")
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        // A slide tap only records an analytics action; it does not open a picker.
                        @Override
                        public void onSliderClick(BaseSliderView sliderView) {
                            AnalyticsTracker
                                    .getInstance(getActivity())
                                    .trackAction(
                                            "click slider to pick album photo");
                        }
                    });

            slider.addSlider(mTextSliderView);
        }

        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        // Each slide is shown for 5000 ms, and the page indicator is hidden.
        slider.setDuration(5000);
        slider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
    }

    /**
     * Fills age and zodiac badges from the stored birthdays, girl side first. A ParseException on
     * the girl's birthday also skips the boy's badges, because both sides share one try block.
     */
    private void loadAgeAndZodiac() {
        try {
            tvAgeGirl.setText(DateUtils.calculateAge(mUser.bithday_girl));
            tvZodiacGirl.setText(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_girl).name);
            tvZodiacGirl.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_girl).icon, 0, 0, 0);

            tvAgeBoy.setText(DateUtils.calculateAge(mUser.bithday_boy));
            tvZodiacBoy.setText(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_boy).name);
            tvZodiacBoy.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_boy).icon, 0, 0, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the saved avatar bitmaps from ImageStorage under the keys "avatar_male" and
     * "avatar_female". They are kept in fields so onStop can recycle them and onStart can reload
     * them.
     */
    private void loadAvatar() {
        // ava boy
        mAvaBoy = ImageStorage
                .init(getContext(), "avatar_male")
                .getScreenBitmap();
        // ava girl
        mAvaGirl = ImageStorage
                .init(getContext(), "avatar_female")
                .getScreenBitmap();

        // A null bitmap means nothing is stored, so the avatar from the layout is kept.
        if (mAvaBoy != null)
            ivAvaBoy.setImageBitmap(mAvaBoy);
        if (mAvaGirl != null)
            ivAvaGirl.setImageBitmap(mAvaGirl);

        loadShapeAva();
    }

    /**
     * Applies the stored text colors to the titles, counter, nicknames and love status. Every
     * unset value falls back to "#ffffff" (white) before Color.parseColor turns the hex string
     * into an int.
     */
    private void loadColorConfigs() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();
        tvTopTitle
                .setTextColor(Color.parseColor(StringUtils.valueOrDefault(
                        mSetting.getTitleTopColor(), "#ffffff")));
        tvDayCounter.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getTitleCenterColor(), "#ffffff")));
        tvBottomTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(
                mSetting.getTitleBottomColor(),
                "#ffffff")));
        tvNicknameGirl.setTextColor(Color.parseColor(StringUtils.valueOrDefault(
                mSetting.getDplNameTwoColor(), "#ffffff")));
        tvNicknameBoy.setTextColor(Color.parseColor(StringUtils.valueOrDefault(mSetting.getDplNameOneColor(), "#ffffff")));

        tvLoveStatus
                .setTextColor(Color.parseColor(StringUtils.valueOrDefault(
                        mSetting.getLoveStatusColor(), "#ffffff")));
    }

    /**
     * Applies the chosen font to the whole view tree under root.
     */
    private void loadFontConfigs() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();

        FontUtils.setFont(getActivity(), root, mSetting.getFont());
        tvCopyright.setTypeface(FontUtils.getTypeface(getContext(), FontUtils.ProximaNova));
        try {
            // Errors while styling the native ad container are swallowed, so the rest of the
            // screen still loads.
            FontUtils.setFontAds(getContext(), native_ad_container);
        } catch (Exception e) {
        }
    }

    /**
     * gender_one chooses the icon on the boy-side age badge and gender_two the icon on the
     * girl-side badge. The value 1 gives the male icon and 0 gives the female icon; any other
     * value leaves the layout's icon.
     */
    private void loadGender() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        if (mSetting.gender_one == 1)
            tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_age, 0, 0, 0);
        else if (mSetting.gender_one == 0)
            tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_age, 0, 0, 0);

        if (mSetting.gender_two == 1)
            tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_age, 0, 0, 0);
        else if (mSetting.gender_two == 0)
            tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_age, 0, 0, 0);

    }

    private void loadHeartBeat() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        // At 150 beats per minute each beat lasts 60000 / 150 = 400 ms.
        mHeartBeatView.setDurationBasedOnBPM(150);
        // heart_beat_color_res holds a color int, stored by showDialogHeartbeatColor, and is used
        // directly as the tint.
        mHeartBeatView.setColorFilter(mSetting.heart_beat_color_res);
        mHeartBeatView.start();
    }

    private void loadLoveStatusConfig() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();
        // Falls back to the love_status string resource when no custom status is saved.
        tvLoveStatus.setText(StringUtils.valueOrDefault(
                mSetting.getLove_status(), getActivity().getString(R.string.love_status)));
    }

    /**
     * ResourceResolver converts the stored shape settings into shapes for the two avatar image
     * views.
     */
    private void loadShapeAva() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();
        ivAvaBoy.setShape(ResourceResolver.resolveShape(getActivity(), mSetting.ava_shape_boy_2));
        ivAvaGirl.setShape(ResourceResolver.resolveShape(getActivity(), mSetting.ava_shape_girl_2));
    }

    /**
     * Uses the mSetting field as it is, so the caller must have loaded it first. init does this.
     */
    private void loadShapeBLM() {
        mWaveLoadingView
                .setShape_type(ResourceResolver.resolveShape(
                        getActivity(), mSetting.wave_shape_2));
    }

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens a color wheel for one badge background. gender 0 selects the girl-side views and 1 the
     * boy-side views; position 0 is the age badge and 1 the zodiac badge. Other combinations open
     * the dialog with no initial color.
     */
    private void showColorPicker(final int gender, final int position) {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
        switch (gender) {
            case 0:
                if (position == 0)
                    builder.initialColor(mSetting.age_girl_color_res);
                else if (position == 1)
                    builder.initialColor(mSetting.zodiac_girl_color_res);
                break;
            case 1:
                if (position == 0)
                    builder.initialColor(mSetting.age_boy_color_res);
                else if (position == 1)
                    builder.initialColor(mSetting.zodiac_boy_color_res);
                break;
            default:
                break;
        }
        builder
                .setTitle(getContext().getResources().getString(R.string.select_color))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .showAlphaSlider(false)
                .setPositiveButton(getContext().getResources().getString(android.R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The background is cast to GradientDrawable and recolored in place, so
                        // the badge backgrounds in the layout must be GradientDrawables.
                        switch (gender) {
                            case 0:
                                if (position == 0) {
                                    mSetting.age_girl_color_res = selectedColor;
                                    GradientDrawable drawable = (GradientDrawable) tvAgeGirl.getBackground();
                                    drawable.setColor(selectedColor);
                                } else if (position == 1) {
                                    mSetting.zodiac_girl_color_res = selectedColor;
                                    GradientDrawable drawable = (GradientDrawable) tvZodiacGirl.getBackground();
                                    drawable.setColor(selectedColor);
                                }
                                break;
                            case 1:
                                if (position == 0) {
                                    mSetting.age_boy_color_res = selectedColor;
                                    GradientDrawable drawable = (GradientDrawable) tvAgeBoy.getBackground();
                                    drawable.setColor(selectedColor);
                                } else if (position == 1) {
                                    mSetting.zodiac_boy_color_res = selectedColor;
                                    GradientDrawable drawable = (GradientDrawable) tvZodiacBoy.getBackground();
                                    drawable.setColor(selectedColor);
                                }
                                break;
                            default:
                                break;
                        }
                        // The setting is saved for every OK press, even when gender and position
                        // matched no badge and nothing changed.
                        SettingsManager.getInstance(getContext())
                                .saveSetting(mSetting);
                    }
                })
                .setNegativeButton(getContext().getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            // Cancel only dismisses the dialog; nothing is changed or saved.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        }).build().show();
    }

    /**
     * Opens a color wheel for the heart tint. It reads the initial color from the mSetting field
     * without reloading it, so it shows whatever settings were last loaded.
     */
    private void showDialogHeartbeatColor() {
        ColorPickerDialogBuilder
                .with(getContext())
                .setTitle(getContext().getResources().getString(R.string.select_color))
                .initialColor(mSetting.heart_beat_color_res)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .showAlphaSlider(false)
                .setPositiveButton(getContext().getResources().getString(android.R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // The chosen int becomes an uppercase AARRGGBB hex string. For example,
                        // 0xFFFF0000 becomes "#FFFF0000", which parses back to the same opaque
                        // red. The hex string and the int are both saved.
                        mHeartBeatView.setColorFilter(Color.parseColor("#"
                                + Integer.toHexString(selectedColor).toUpperCase()));
                        mSetting.heart_beat_color_hex = "#" + Integer.toHexString(selectedColor).toUpperCase();
                        mSetting.heart_beat_color_res = selectedColor;
                        SettingsManager.getInstance(getContext()).saveSetting(mSetting);
                    }
                })
                .setNegativeButton(getContext().getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {}
                        }).build().show();
    }

    /**
     * Shows the day count and sets the wave level from it. Up to 100 days the level equals the day
     * count, so 42 days gives 42%. Past 100 days it is 100 minus (mileStone % dayCounter), and 100
     * when that result is 0. For example, a mileStone of 300 at 250 days gives 300 % 250 = 50, so
     * 50%.
     */
    public void changePercent() {
        mUser = UserDataManager.getInstance(getActivity()).getData();
        try {
            tvDayCounter.setText(""
                    + DateUtils.getDifferenceDays(getActivity(),
                    mUser.getDateStart()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int mileStone = DateUtils.getMileStoneDay(Integer
                .parseInt(tvDayCounter.getText().toString().trim()));

        int dayCounter = Integer
                .parseInt(tvDayCounter.getText().toString().trim());

        int percent = dayCounter > 100 ? (100 - mileStone % dayCounter == 0 ? 100
                : 100 - mileStone % dayCounter) : dayCounter;

        mWaveLoadingView.setProgressValue(percent);

        // The notification refresh runs only when isShowNoti is true, with false as the default
        // when unset. It is posted 500 ms later on a Handler.
        if (StringUtils.valueOrDefault(
                SettingsManager.getInstance(getContext()).getSetting().isShowNoti(), false)) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Reads the user data again so the notification uses the values saved just
                    // before.
                    NotificationHelper helper = new NotificationHelper(getContext());
                    helper.showNotificationNormal(UserDataManager.getInstance(getContext()).getData());
                }
            }, 500);
        }
    }

    /**
     * Passes the result code and data through as the host activity's own result, whatever the
     * request code. This includes the wallpaper screen started with request code 10.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity().setResult(resultCode, data);
    }

    /**
     * The host must implement MainFragmentListener; any other context fails immediately with a
     * RuntimeException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainFragmentListener) {
            mListener = (MainFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Guards against a null listener, because onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Called back by EditAgeAndZodiacDialog with the gender and position it was shown with.
     */
    @Override
    public void onChangeBackgroundColor(int gender, int position) {
        showColorPicker(gender, position);
    }

    @Override
    public void onChangeBirthday(int gender) {
        mUser = UserDataManager.getInstance(getContext()).getData();
        if (gender == 1) {
            new DatePickerHelper(getActivity()).showDatePicker(
                    mUser.bithday_boy,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                            String bithday_boy = dayOfMonth + "/"
                                    + (month + 1) + "/" + year;
                            try {
                                // The new birthday is stored and saved before age and zodiac are
                                // computed, so a parse failure still keeps the saved string but
                                // leaves the badges unchanged.
                                mUser.bithday_boy = bithday_boy;
                                UserDataManager.getInstance(getContext()).saveData(mUser);
                                tvAgeBoy.setText(DateUtils.calculateAge(bithday_boy));
                                tvZodiacBoy.setText(ZodiacUtils.calculateZodiac(getContext(), bithday_boy).name);
                                tvZodiacBoy.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), bithday_boy).icon, 0, 0, 0);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else if (gender == 0) {
            new DatePickerHelper(getActivity()).showDatePicker(
                    mUser.bithday_girl,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePickerDialog view, int year, int month, int dayOfMonth) {
                            String bithday_boy = dayOfMonth + "/"
                                    + (month + 1) + "/" + year;
                            try {
                                // The girl-side branch writes bithday_girl, even though the local
                                // variable is named bithday_boy.
                                mUser.bithday_girl = bithday_boy;
                                UserDataManager.getInstance(getContext()).saveData(mUser);
                                tvAgeGirl.setText(DateUtils.calculateAge(bithday_boy));
                                tvZodiacGirl.setText(ZodiacUtils.calculateZodiac(getContext(), bithday_boy).name);
                                tvZodiacGirl.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), bithday_boy).icon, 0, 0, 0);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Switches one side's gender between 0 and 1 and swaps its age icon. 1 toggles gender_one on
     * the boy-side badge and 0 toggles gender_two on the girl-side badge. For example, gender_one
     * 1 shows the female icon and becomes 0. The setting is saved even when no branch matched.
     */
    @Override
    public void onChangeGender(int gender) {
        Log.d("---", gender + "");
        LockScreenConfig setting = SettingsManager.getInstance(getContext()).getSetting();
        if (gender == 1) {
            if (setting.gender_one == 1) {
                tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_age, 0, 0, 0);
                setting.gender_one = 0;

            } else if (setting.gender_one == 0) {
                tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_age, 0, 0, 0);
                setting.gender_one = 1;

            }
        } else if (gender == 0) {
            if (setting.gender_two == 1) {
                tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.female_age, 0, 0, 0);
                setting.gender_two = 0;
            } else if (setting.gender_two == 0) {
                tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.male_age, 0, 0, 0);
                setting.gender_two = 1;
            }
        }
        SettingsManager.getInstance(getContext()).saveSetting(setting);

    }

    /**
     * Opens the story editor with an empty "json_story" extra.
     */
    @OnClick(R.id.ivAddNewStory)
    public void onClickAddNewStory() {
        startActivity(new Intent(getContext(), CreateNewStoryActivity.class)
                .putExtra("json_story", ""));
    }

    /**
     * Records the tapped badge in the fields before showing the dialog; the dialog returns gender
     * and position through onChangeBackgroundColor or onChangeBirthday. mDialogEditAgeAndZodiac is
     * created in onCreateView, so taps work only after the view exists.
     */
    @OnClick(R.id.tvAgeBoy)
    public void onClickAgeBoy() {
        gender = 1;
        position = 0;
        mDialogEditAgeAndZodiac.show(gender, position);
    }

    @OnClick(R.id.tvAgeGirl)
    public void onClickAgeGirl() {
        gender = 0;
        position = 0;
        mDialogEditAgeAndZodiac.show(gender, position);
    }

    @OnClick(R.id.heartbeat)
    public void onClickHeartBeatView() {
        showDialogHeartbeatColor();
    }

    /**
     * Sends the trimmed boy-side nickname to the host; the nickname taps lead here as well.
     */
    @OnClick(R.id.ivAvaBoy)
    public void onClickInfoBoy() {
        mListener.onClickBoyInfo(tvNicknameBoy.getText().toString().trim());
    }

    @OnClick(R.id.ivAvaGirl)
    public void onClickInfoGirl() {
        mListener.onClickGirlInfo(tvNicknameGirl.getText().toString().trim());
    }

    @OnClick(R.id.tvLoveStatus)
    public void onClickLoveStatus() {
        AnalyticsTracker.getInstance(getActivity()).trackAction(
                "click edit love status");
        // The dialog opens with the current status text. On confirm the status is shown, then the
        // settings are reloaded before the change is written, so the save starts from the latest
        // stored record.
        new DialogEditLoveStatus(getActivity(), new DialogEditLoveStatus.LoveStatusListener() {
            @Override
            public void onSetLoveStatus(String text) {
                tvLoveStatus.setText(text);
                mSetting = SettingsManager.getInstance(getContext()).getSetting();
                mSetting.setLove_status(text);
                SettingsManager.getInstance(getContext()).saveSetting(mSetting);
            }
        }).show(tvLoveStatus.getText().toString().trim());

    }

    @OnClick(R.id.tvNicknameBoy)
    public void onClickNicknameBoy() {
        onClickInfoBoy();
    }

    @OnClick(R.id.tvNicknameGirl)
    public void onClickNicknameGirl() {
        onClickInfoGirl();
    }

    @OnClick(R.id.viewWave)
    public void onClickViewWave() {
        // Opens the style menu for the wave area. Each callback either opens another editor or
        // acts at once.
        new StyleOptionsDialog(getContext(), new StyleOptionsDialog.StyleOptionsListener() {
            @Override
            public void onChangeBottomTitle() {
                new DialogEditTitle(getContext(), new DialogEditTitle.TitleListener() {
                    @Override
                    public void onEditTitle(String title) {
                        // mUser is the record from the last load in this fragment; the title is
                        // changed on it and the whole record is saved.
                        mUser.setTitleBottom(title);
                        tvBottomTitle.setText(title);
                        UserDataManager.getInstance(getContext()).saveData(mUser);
                    }
                }).show(tvBottomTitle.getText().toString().trim(), "bottom");
            }

            @Override
            public void onChangeDate() {
                changeDate();
            }

            // This option has no effect here.
            @Override
            public void onChangeStyle() {

            }

            @Override
            public void onChangeTopTitle() {
                new DialogEditTitle(getContext(), new DialogEditTitle.TitleListener() {
                    @Override
                    public void onEditTitle(String title) {
                        mUser.setTitleTop(title);
                        tvTopTitle.setText(title);
                        UserDataManager.getInstance(getContext()).saveData(mUser);
                    }
                }).show(tvTopTitle.getText().toString().trim(), "top");
            }

            @Override
            public void onChangeWall() {
                // The result of this request (code 10) arrives in onActivityResult.
                startActivityForResult(
                        new Intent(getContext(), WallpaperActivity.class), 10);
            }

            @Override
            public void onChangeWaveShape() {
                AnalyticsTracker.getInstance(getActivity())
                        .trackAction("Click change wave shape");
                mSetting = SettingsManager.getInstance(getContext()).getSetting();
                // The bottom sheet only opens here; the wave is reshaped in
                // onGetEventChangeShapeWave when a WaveShapeChangedEvent arrives.
                WaveShapeBottomSheetFragment waveShapeBottomSheetFragment = new WaveShapeBottomSheetFragment();
                waveShapeBottomSheetFragment.show(getActivity().getSupportFragmentManager(), waveShapeBottomSheetFragment.getTag());
            }

            @Override
            public void onTakeScreenshot() {
                // isAdded makes sure getActivity returns the host. The cast expects the host to be
                // MainActivity, which draws the capture dialog after the shutter sound starts.
                if (isAdded()) {
                    MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.camera_sound);
                    mp.start();
                    ((MainActivity) getActivity()).dplDialogScreenCapture();
                }
            }
        }).show();
    }

    @OnClick(R.id.tvZodiacBoy)
    public void onClickZodiacBoy() {
        gender = 1;
        position = 1;
        mDialogEditAgeAndZodiac.show(gender, position);
    }

    @OnClick(R.id.tvZodiacGirl)
    public void onClickZodiacGirl() {
        gender = 0;
        position = 1;
        mDialogEditAgeAndZodiac.show(gender, position);
    }

    /**
     * Stores the factory arguments when the fragment was created with newInstance.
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
        final View view = inflater.inflate(R.layout.fragment_main_lite,
                container, false);
        // Views must be bound before any loader touches them.
        ButterKnife.bind(this, view);
        // init loads mUser and mSetting; later steps such as loadAgeAndZodiac read mUser from it.
        init();
        mDialogEditAgeAndZodiac = new EditAgeAndZodiacDialog(getContext(), this);
        loadHeartBeat();
        loadAvatar();
        loadColorConfigs();
        loadFontConfigs();
        loadLoveStatusConfig();
        StringUtils.setCopyRightText(2016, tvCopyright);
        tvCopyright.setTypeface(FontUtils.getTypeface(getContext(), FontUtils.ProximaNova));
        // The default album is seeded before the slider is built, so the first launch already has
        // slides.
        hardcodePhotoAlbum();
        initSlider();
        // show the native ad FAN container unless ad-free
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!SettingsManager.getInstance(getContext()).getSetting().adFree) {
                    view.findViewById(R.id.viewNativeFAN).setVisibility(View.VISIBLE);
                }
            }
        });
        configViewZodiac(view);
        loadAgeAndZodiac();
        loadGender();
        return view;
    }

    /**
     * Clears the host reference so no callback reaches a detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Event handlers run on the main thread and only while the fragment is registered, from
     * onStart to onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeColor(final ColorChangedEvent event) {
        if (event != null)
            loadColorConfigs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeFont(FontChangedEvent event) {
        loadFontConfigs();
    }

    /**
     * A SettingChangedEvent reloads only the avatar shapes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeShapeAva(final SettingChangedEvent event) {
        if (event != null)
            loadShapeAva();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeShapeWave(final WaveShapeChangedEvent event) {
        if (event != null) {
            mWaveLoadingView
                    .setShape_type(ResourceResolver
                            .resolveShape(
                                    getActivity(),
                                    SettingsManager
                                            .getInstance(
                                                    getActivity())
                                            .getSetting().wave_shape_2));

        }
    }

    /**
     * Sticky, so registering in onStart delivers the last posted event. The event is never
     * removed, so every later start closes the drawer and hides the ad again. The cast expects the
     * host to be MainActivity.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetEventHideAds(HideAdsEvent event) {
        ((MainActivity) getActivity()).closeDrawer();
        viewNativeFAN.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventLoadAvaAfterCrop(final AvatarCroppedEvent event) {
        if (event != null) {
            // type 1 updates the boy-side avatar and type 0 the girl-side one. The new bitmap is
            // not stored in mAvaBoy or mAvaGirl. The service is started to refresh the
            // notification with the new avatar.
            if (event.type == 1)
                ivAvaBoy.setImageBitmap(event.bm);
            else if (event.type == 0)
                ivAvaGirl.setImageBitmap(event.bm);

            getActivity().startService(
                    new Intent(getContext(),
                            UpdateNotiIntentService.class));
        }
    }

    /**
     * Sticky, so an album chosen while this fragment was stopped is applied at the next start. The
     * new list is saved, the slider is rebuilt, and the sticky event is removed so it is not
     * applied again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetEventSelectAlbumPhotos(AlbumPhotosSelectedEvent event) {
        if (event != null) {
            mSetting = SettingsManager.getInstance(getActivity()).getSetting();
            mSetting.photos.clear();
            mSetting.photos = event.photos;
            SettingsManager.getInstance(getActivity()).saveSetting(mSetting);
            initSlider();
            if (EventBus.getDefault().getStickyEvent(AlbumPhotosSelectedEvent.class) != null)
                EventBus.getDefault().removeStickyEvent(AlbumPhotosSelectedEvent.class);
        }
    }

    /**
     * type 1 sets the boy-side nickname (DplNameOne) and type 0 the girl-side one (DplNameTwo).
     * The record is saved either way, and the notification service is restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventSetNickname(NicknameChangedEvent event) {
        if (event != null) {
            if (event.type == 1) {
                tvNicknameBoy.setText(event.nickname);
                mUser.setDplNameOne(event.nickname);
            } else if (event.type == 0) {
                tvNicknameGirl.setText(event.nickname);
                mUser.setDplNameTwo(event.nickname);
            }
            UserDataManager.getInstance(getActivity()).saveData(mUser);
            getActivity().startService(
                    new Intent(getContext(),
                            UpdateNotiIntentService.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // onStop recycled the avatar bitmaps, and recycled bitmaps cannot be drawn, so fresh ones
        // are loaded when the fragment becomes visible again. On the first start they are not
        // recycled, so nothing reloads.
        if ((mAvaBoy != null && mAvaBoy.isRecycled())
                || (mAvaGirl != null && mAvaGirl.isRecycled()))
            loadAvatar();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here means non-sticky events posted while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this);
        // Recycled bitmaps cannot be drawn again. loadAvatar creates fresh ones when the view is
        // recreated or the fragment starts again.
        if (mAvaBoy != null)
            mAvaBoy.recycle();
        if (mAvaGirl != null)
            mAvaGirl.recycle();

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated to
     * the activity and potentially other fragments contained in that activity.
     */
    public interface MainFragmentListener {
        void onClickBoyInfo(String nickname);

        void onClickGirlInfo(String nickname);

        void onFragmentInteraction(Uri uri);
    }

}
