/*
 * Shows the couple's home screen: two profile columns (nickname, shaped and framed avatar, age,
 * zodiac and gender icon) around a beating heart, with a swipeable pager of child pages below.
 * onCreateView binds the views, builds the pager and then calls init, which reads the saved
 * settings and couple data and fills each column; the font is applied one second later. Taps open
 * the age/zodiac dialog or colour pickers, and their choices are written back through
 * SettingsManager and UserDataManager. EventBus events posted while the fragment is started
 * refresh the same views, and most loaders re-read the shared mSetting cache before using it.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lite_version.main.fragment.ClockFragment;
import com.norvazo.beenlovememory.loveletter.LoveLetterFragment;
import com.norvazo.beenlovememory.main.ui.MainActivity;
import com.norvazo.beenlovememory.notifications.UpdateNotiIntentService;
import com.norvazo.beenlovememory.open_ai.LoveStatusFragment;
import com.bumptech.glide.Glide;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.scottyab.HeartBeatView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.easyprefs.Prefs;
import io.flutter.embedding.android.FlutterActivity;

import java.text.ParseException;
import java.util.Locale;

import me.itangqi.waveloadingview.ShapeImageView;
import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ColorChangedEvent;
import unnamed.CoupleData;
import unnamed.DatePickerHelper;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.DraggerFragment;
import unnamed.EditAgeAndZodiacDialog;
import unnamed.AnalyticsTracker;
import unnamed.FontChangedEvent;
import unnamed.FontUtils;
import unnamed.FrameChangedEvent;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.NicknameChangedEvent;
import unnamed.ResourceResolver;
import unnamed.SettingChangedEvent;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.Analytics;
import unnamed.AvatarCroppedEvent;
import unnamed.AvatarDeletedEvent;
import unnamed.UserDataManager;
import unnamed.ZodiacUtils;

/**
 * Implements the dialog listener so gender, birthday and colour choices from the age/zodiac dialog
 * come back to the onChange methods below. The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
public class MainPlusFragment extends Fragment implements EditAgeAndZodiacDialog.Listener {
    /**
     * Bundle keys for the two strings passed to newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate; they stay null when the fragment was created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The host activity, set in onAttach and cleared in onDetach. The avatar and nickname taps
     * call it without a null check, so they rely on the fragment being attached.
     */
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.tvAgeBoy) TextView tvAgeBoy;
    @BindView(R.id.tvAgeGirl) TextView tvAgeGirl;
    @BindView(R.id.tvZodiacBoy) TextView tvZodiacBoy;
    @BindView(R.id.tvZodiacGirl) TextView tvZodiacGirl;
    @BindView(R.id.tvNicknameBoy) TextView tvNicknameBoy;
    @BindView(R.id.tvNicknameGirl) TextView tvNicknameGirl;
    @BindView(R.id.avatar_frame_male) ImageView avatarFrameMale;
    @BindView(R.id.avatar_frame_female) ImageView avatarFrameFemale;
    /**
     * ShapeImageView lets loadShapeAva swap the avatar mask at runtime.
     */
    @BindView(R.id.ivAvaBoy) ShapeImageView ivAvaBoy;
    @BindView(R.id.ivAvaGirl) ShapeImageView ivAvaGirl;
    @BindView(R.id.heartbeat) HeartBeatView mHeartBeatView;
    @BindView(R.id.root) View root;

    //view pager (slide fragment)
    @BindView(R.id.pager) ViewPager mPager;
    @BindView(R.id.indicator) CircleIndicator mIndicator;
    private PagerAdapter mPagerAdapter;

    /**
     * The decoded avatars are kept in fields so onDestroyView can recycle them; bitmaps that
     * arrive through crop events are not stored here.
     */
    private Bitmap mAvaBoy;
    private Bitmap mAvaGirl;

    /**
     * Cached copies of the stored couple data and display settings. Handlers either reload them
     * before use or change and save the cached object.
     */
    private CoupleData mUser;
    private LockScreenConfig mSetting;

    /**
     * Created in onCreateView with this fragment as its listener, so it exists only after the view
     * has been built.
     */
    private EditAgeAndZodiacDialog mDialogEditAgeAndZodiac;

    public MainPlusFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainPlusFragment.
     */
    public static MainPlusFragment newInstance(String param1, String param2) {
        // Standard fragment factory: the arguments travel in a Bundle so they survive the fragment
        // being recreated.
        MainPlusFragment fragment = new MainPlusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a fresh Flutter engine on a route built from the screen name plus an ad_free query
     * flag. For example, "home" for a premium user gives "/home?ad_free=true". A missing premium
     * preference counts as false.
     */
    public static Intent createFlutterIntent(Context context, String flutterScreen) {
        boolean isPremium = Prefs.read().content("premium", false);
        return new FlutterActivity.NewEngineIntentBuilder(FlutterActivity.class)
                .initialRoute(String.format("/%s?ad_free=%s", flutterScreen, isPremium ? "true" : "false"))
                .build(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main_plus, container, false);
        // Binding must happen before initPager and init, because both write to the bound views and
        // the fields are null until then.
        ButterKnife.bind(this, v);
        initPager();
        init();
        // The no-argument Handler posts to the current thread's looper, here the main thread, so
        // the font is applied to the inflated tree one second after the view is created.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFontConfigs();
            }
        }, 1000);
        // Built after init so that taps, the only way to open it, happen once the columns are
        // filled.
        mDialogEditAgeAndZodiac = new EditAgeAndZodiacDialog(getContext(), this);
        // May add a floating promotional fragment for non-premium users; see shop.
        shop(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Order matters. mSetting is loaded first because loadColorConfigs and loadHeartBeat read it,
     * and loadHeartBeat does not reload it. mUser must be loaded before the nickname and birthday
     * fields are read.
     */
    private void init() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        mUser = UserDataManager.getInstance(getContext()).getData();

        loadColorConfigs();

        // A null or empty nickname leaves the layout's default text in place.
        if (!StringUtils.isNullOrEmpty(mUser.getDplNameOne())) {
            tvNicknameBoy.setText(mUser.getDplNameOne());
        }

        if (!StringUtils.isNullOrEmpty(mUser.getDplNameTwo())) {
            tvNicknameGirl.setText(mUser.getDplNameTwo());
        }

        loadAvatar();

        loadHeartBeat();

        loadAgeAndZodiac();

        loadGender();
    }

    /**
     * Pages live in the child fragment manager, so they are tied to this fragment's lifecycle
     * rather than the activity's.
     */
    private void initPager() {
        // The pages are added through this fragment's child fragment manager.
        mPagerAdapter = new MainPagerAdapter(getChildFragmentManager());
        mPager.setAdapter((MainPagerAdapter) mPagerAdapter);
        mIndicator.setViewPager(mPager);
        // The limit equals the page count (four), so every page stays instantiated once created
        // and swiping never rebuilds one.
        mPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only moves away from the first page are logged. The first such move in this
                // fragment instance also triggers the app-open ad hook.
                if (position > 0) {
                    Analytics.logEvent(requireContext(), "on_page_change");
                    if (!isShowedAppOpen) {
                        showAppOpenAd();
                        isShowedAppOpen = true;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Instance field, so the one-time ad hook fires again after the fragment is recreated.
     */
    private boolean isShowedAppOpen = false;

    private void showAppOpenAd() {
    }

    /**
     * Birthdays are stored as "d/M/yyyy" strings (see onChangeBirthday). A ParseException on the
     * girl's date skips the boy's lines too, because both share one try block.
     */
    private void loadAgeAndZodiac() {
        try {
            tvAgeGirl.setText(DateUtils.calculateAge(mUser.bithday_girl));
            tvZodiacGirl.setText(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_girl).name);
            // The zodiac lookup runs twice per person, once for the name and once for the icon
            // resource shown at the left of the text.
            tvZodiacGirl.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_girl).icon, 0, 0, 0);

            // The boy's values are filled only when the girl's birthday parsed without error.
            tvAgeBoy.setText(DateUtils.calculateAge(mUser.bithday_boy));
            tvZodiacBoy.setText(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_boy).name);
            tvZodiacBoy.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), mUser.bithday_boy).icon, 0, 0, 0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads each stored avatar from ImageStorage; when one is missing the layout's placeholder
     * image stays. Shape and frame are applied afterwards, whether or not a photo exists.
     */
    private void loadAvatar() {
        //load photo avatar
        mAvaBoy = ImageStorage.init(getContext(), "avatar_male").getScreenBitmap();
        mAvaGirl = ImageStorage.init(getContext(), "avatar_female").getScreenBitmap();
        if (mAvaBoy != null)
            ivAvaBoy.setImageBitmap(mAvaBoy);

        if (mAvaGirl != null)
            ivAvaGirl.setImageBitmap(mAvaGirl);

        loadShapeAva();//load shape ava

        loadAvatarFrame();
    }

    /**
     * Reloads settings so a FrameChangedEvent picks up the newest frame; Glide loads whatever
     * frame value is stored into the overlay image views.
     */
    private void loadAvatarFrame() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();

        Glide.with(requireContext()).load(mSetting.avatar_frame_male).into(avatarFrameMale);
        Glide.with(requireContext()).load(mSetting.avatar_frame_female).into(avatarFrameFemale);
    }

    /**
     * Nickname colours come from stored hex strings, so a string that Color.parseColor cannot read
     * makes it throw. The badge backgrounds must be GradientDrawable shapes in the layout, or the
     * casts fail.
     */
    private void loadColorConfigs() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();

        tvNicknameGirl.setTextColor(Color.parseColor(mSetting.getDplNameTwoColor()));
        tvNicknameBoy.setTextColor(Color.parseColor(mSetting.getDplNameOneColor()));

        ((GradientDrawable) tvAgeBoy.getBackground()).setColor(mSetting.age_boy_color_res);
        ((GradientDrawable) tvZodiacBoy.getBackground()).setColor(mSetting.zodiac_boy_color_res);
        ((GradientDrawable) tvAgeGirl.getBackground()).setColor(mSetting.age_girl_color_res);
        ((GradientDrawable) tvZodiacGirl.getBackground()).setColor(mSetting.zodiac_girl_color_res);
    }

    /**
     * Walks the root view tree and applies the stored font; called after a one-second delay and
     * again on every FontChangedEvent.
     */
    private void loadFontConfigs() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();
        FontUtils.setFont(getActivity(), root, mSetting.getFont());
    }

    /**
     * The gender icon sits on the age badge: code 1 shows the male icon and 0 the female icon. Any
     * other value leaves the layout's drawable unchanged.
     */
    private void loadGender() {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        if (mSetting.gender_one == 1) {
            tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_male, 0, 0, 0);
        } else if (mSetting.gender_one == 0) {
            tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_female, 0, 0, 0);
        }
        if (mSetting.gender_two == 1) {
            tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_male, 0, 0, 0);
        } else if (mSetting.gender_two == 0) {
            tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_female, 0, 0, 0);
        }
    }

    /**
     * Uses mSetting as left by init without reloading it. An empty stored hex falls back to the
     * default pink "#ff4081"; the beat rate is fixed at 150 BPM.
     */
    private void loadHeartBeat() {
        mHeartBeatView.setDurationBasedOnBPM(150);
        mHeartBeatView.setColorFilter(Color.parseColor(StringUtils.valueOrDefault(mSetting.heart_beat_color_hex, "#ff4081")));
        mHeartBeatView.start();
    }

    private void loadShapeAva() {
        mSetting = SettingsManager.getInstance(getActivity()).getSetting();
        ivAvaBoy.setShape(ResourceResolver.resolveShape(getContext(), mSetting.ava_shape_boy_2));
        ivAvaGirl.setShape(ResourceResolver.resolveShape(getContext(), mSetting.ava_shape_girl_2));
    }

    /**
     * Forwards to the host only while attached; mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Passes the child result code and data straight to the host activity's own result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity().setResult(resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast on attach so later mListener calls never hit a host without the callbacks.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Called by the dialog with 1 for the first (boy) column and 0 for the second. It flips the
     * stored code and the icon together. For example, gender_one 1 shows the female icon and
     * stores 0. It works on a fresh settings copy rather than mSetting, and saves that copy even
     * when the code was neither 0 nor 1.
     */
    @Override
    public void onChangeGender(int gender) {
        Log.d("---", "" + gender);
        LockScreenConfig setting = SettingsManager.getInstance(getContext()).getSetting();
        if (gender == 1) {
            if (setting.gender_one == 1) {
                tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_female, 0, 0, 0);
                setting.gender_one = 0;
            } else if (setting.gender_one == 0) {
                tvAgeBoy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_male, 0, 0, 0);
                setting.gender_one = 1;
            }
        } else if (gender == 0) {
            if (setting.gender_two == 1) {
                tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_female, 0, 0, 0);
                setting.gender_two = 0;
            } else if (setting.gender_two == 0) {
                tvAgeGirl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_gender_male, 0, 0, 0);
                setting.gender_two = 1;
            }
        }
        SettingsManager.getInstance(getContext()).saveSetting(setting);
    }


    @Override
    public void onChangeBirthday(int gender) {
        // Reloads user data so the save below does not overwrite changes made elsewhere with a
        // stale copy.
        mUser = UserDataManager.getInstance(getContext()).getData();
        if (gender == 1) {
            new DatePickerHelper(getActivity()).showDatePicker(mUser.bithday_boy, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, hence +1. For example, 5 March 2000
                    // arrives as (2000, 2, 5) and is stored as "5/3/2000".
                    String birthdayStr = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    try {
                        // The new date is saved before age and zodiac are computed, so a parse
                        // failure still keeps the stored value but leaves the views showing the
                        // old data.
                        mUser.bithday_boy = birthdayStr;
                        UserDataManager.getInstance(getContext()).saveData(mUser);

                        tvAgeBoy.setText(DateUtils.calculateAge(birthdayStr));
                        tvZodiacBoy.setText(ZodiacUtils.calculateZodiac(getContext(), birthdayStr).name);
                        tvZodiacBoy.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), birthdayStr).icon, 0, 0, 0);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (gender == 0) {
            new DatePickerHelper(getActivity()).showDatePicker(mUser.bithday_girl, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // Same format as the boy branch: day/month/year with the month shifted to
                    // one-based.
                    String birthdayStr = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                    try {
                        mUser.bithday_girl = birthdayStr;
                        UserDataManager.getInstance(getContext()).saveData(mUser);

                        tvAgeGirl.setText(DateUtils.calculateAge(birthdayStr));
                        tvZodiacGirl.setText(ZodiacUtils.calculateZodiac(getContext(), birthdayStr).name);
                        tvZodiacGirl.setCompoundDrawablesWithIntrinsicBounds(ZodiacUtils.calculateZodiac(getContext(), birthdayStr).icon, 0, 0, 0);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The cell last tapped: gender 1 is the boy column and 0 the girl column; position 0 is the
     * age badge and 1 the zodiac badge. These fields are shadowed by the parameters of the dialog
     * callbacks.
     */
    private int gender = 0;
    private int position = 0;

    /**
     * The dialog passes back the gender/position pair it was opened with, which selects the badge
     * to recolour.
     */
    @Override
    public void onChangeBackgroundColor(int gender, int position) {
        showColorPicker(gender, position);
    }

    /**
     * Nickname taps behave like avatar taps so that either element opens the person's info.
     */
    @OnClick(R.id.tvNicknameBoy)
    public void onClickNicknameBoy() {
        onClickInfoBoy();
    }

    @OnClick(R.id.tvNicknameGirl)
    public void onClickNicknameGirl() {
        onClickInfoGirl();
    }

    /**
     * Hands the host the trimmed nickname currently on screen, not the stored value.
     */
    @OnClick(R.id.ivAvaBoy)
    public void onClickInfoBoy() {
        mListener.onClickBoyInfo(tvNicknameBoy.getText().toString().trim());
    }

    @OnClick(R.id.ivAvaGirl)
    public void onClickInfoGirl() {
        mListener.onClickGirlInfo(tvNicknameGirl.getText().toString().trim());
    }

    @OnClick(R.id.heartbeat)
    public void onClickHeartBeatView() {
        // Seeds the picker with the stored integer colour. On OK both forms are saved: the int for
        // the next picker and the hex for loadHeartBeat. For example, 0xFFFF4081 becomes
        // "#FFFF4081", an ARGB string that Color.parseColor accepts.
        ColorPickerDialogBuilder.with(getContext())
                .setTitle(getContext().getResources().getString(R.string.select_color))
                .initialColor(mSetting.heart_beat_color_res)
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .showBorder(false)
                .setPositiveButton(getContext().getResources().getString(android.R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        mHeartBeatView.setColorFilter(Color.parseColor("#" + Integer.toHexString(selectedColor).toUpperCase()));
                        mSetting.heart_beat_color_hex = "#" + Integer.toHexString(selectedColor).toUpperCase();
                        mSetting.heart_beat_color_res = selectedColor;
                        // Saves the cached mSetting as a whole, so any field changed on it since
                        // it was last loaded is written too.
                        SettingsManager.getInstance(getContext()).saveSetting(mSetting);
                    }
                })
                .setNegativeButton(getContext().getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
        // Logged when the picker opens, whether or not a colour is then chosen.
        Analytics.logEvent(requireContext(), "click_change_heart_beat_color");
    }

    @OnClick(R.id.tvAgeBoy)
    public void onClickAgeBoy() {
        // Records the tapped cell before showing the dialog, which receives the same pair. Only
        // the two age taps are sent to AnalyticsTracker.
        gender = 1;
        position = 0;
        mDialogEditAgeAndZodiac.show(gender, position);
        AnalyticsTracker.getInstance(getActivity()).trackAction("Click Age Boy");
    }

    @OnClick(R.id.tvZodiacBoy)
    public void onClickZodiacBoy() {
        gender = 1;
        position = 1;
        mDialogEditAgeAndZodiac.show(gender, position);
    }

    @OnClick(R.id.tvAgeGirl)
    public void onClickAgeGirl() {
        gender = 0;
        position = 0;
        mDialogEditAgeAndZodiac.show(gender, position);
        AnalyticsTracker.getInstance(getActivity()).trackAction("Click Age Girl");
    }

    @OnClick(R.id.tvZodiacGirl)
    public void onClickZodiacGirl() {
        gender = 0;
        position = 1;
        mDialogEditAgeAndZodiac.show(gender, position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribes only between onStart and onStop, so non-sticky events posted while the
        // fragment is stopped are never delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // The fields still point to the recycled bitmaps afterwards; the next onCreateView
        // replaces them through loadAvatar before anything draws them.
        super.onDestroyView();
        // Recycled only once the views showing them are gone.
        if (mAvaBoy != null)
            mAvaBoy.recycle();
        if (mAvaGirl != null)
            mAvaGirl.recycle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventLoadAvaAfterCrop(AvatarCroppedEvent event) {
        if (event != null) {
            if (event.type == 1) {
                ivAvaBoy.setImageBitmap(event.bm);
            } else if (event.type == 0) {
                ivAvaGirl.setImageBitmap(event.bm);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventLoadAvaAfterDelete(AvatarDeletedEvent event) {
        if (event != null) {
            if (event.type == 1) {
                ivAvaBoy.setImageDrawable(getDrawable("no_avatar_male"));
            } else if (event.type == 0) {
                ivAvaGirl.setImageDrawable(getDrawable("no_avatar_female"));
            }
        }
    }

    /**
     * Looks the drawable up by name at runtime. getIdentifier returns 0 for an unknown name, and
     * getDrawable(0) then throws Resources.NotFoundException.
     */
    public Drawable getDrawable(String name) {
        final Context context = requireContext();
        int resourceId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(resourceId);
    }

    /**
     * Reloads settings, then seeds the picker from the colour of the badge given by gender and
     * position. A pair outside 0/1 leaves the builder's default colour and changes nothing on OK.
     */
    private void showColorPicker(int gender, final int position) {
        mSetting = SettingsManager.getInstance(getContext()).getSetting();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
        // A final copy is needed because the anonymous OK listener captures it, and the gender
        // parameter is not final.
        final int selectedGender = gender;
        switch (selectedGender) {
            case 0:
                switch (position) {
                    case 0:
                        builder.initialColor(mSetting.age_girl_color_res);
                        break;
                    case 1:
                        builder.initialColor(mSetting.zodiac_girl_color_res);
                        break;
                }
                break;
            case 1:
                switch (position) {
                    case 0:
                        builder.initialColor(mSetting.age_boy_color_res);
                        break;
                    case 1:
                        builder.initialColor(mSetting.zodiac_boy_color_res);
                        break;
                }
                break;
        }

        builder.setTitle(getContext().getResources().getString(R.string.select_color))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .showBorder(false)
                .setPositiveButton(getContext().getResources().getString(android.R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Each branch stores the colour as an uppercase hex string and as an int,
                        // then repaints that badge's GradientDrawable immediately rather than
                        // waiting for a ColorChangedEvent.
                        switch (selectedGender) {
                            case 0:
                                switch (position) {
                                    case 0:
                                        mSetting.age_girl_color_hex = "#" + Integer.toHexString(selectedColor).toUpperCase();
                                        mSetting.age_girl_color_res = selectedColor;
                                        ((GradientDrawable) tvAgeGirl.getBackground()).setColor(selectedColor);
                                        break;
                                    case 1:
                                        mSetting.zodiac_girl_color_hex = "#" + Integer.toHexString(selectedColor).toUpperCase();
                                        mSetting.zodiac_girl_color_res = selectedColor;
                                        ((GradientDrawable) tvZodiacGirl.getBackground()).setColor(selectedColor);
                                        break;
                                }
                                break;
                            case 1:
                                switch (position) {
                                    case 0:
                                        mSetting.age_boy_color_hex = "#" + Integer.toHexString(selectedColor).toUpperCase();
                                        mSetting.age_boy_color_res = selectedColor;
                                        ((GradientDrawable) tvAgeBoy.getBackground()).setColor(selectedColor);
                                        break;
                                    case 1:
                                        mSetting.zodiac_boy_color_hex = "#" + Integer.toHexString(selectedColor).toUpperCase();
                                        mSetting.zodiac_boy_color_res = selectedColor;
                                        ((GradientDrawable) tvZodiacBoy.getBackground()).setColor(selectedColor);
                                        break;
                                }
                                break;
                        }
                        // Saved after every OK, including when no branch matched.
                        SettingsManager.getInstance(getContext()).saveSetting(mSetting);
                    }
                })
                .setNegativeButton(getContext().getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .build()
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeColor(ColorChangedEvent event) {
        // Re-reads settings and repaints the nickname colours and all four badge backgrounds.
        if (event != null) {
            loadColorConfigs();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeFont(FontChangedEvent event) {
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        loadFontConfigs();
        ((MainActivity) getActivity()).setCurrentPageOne();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeShapeAva(SettingChangedEvent event) {
        if (event != null) {
            loadShapeAva();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeAvatarFrame(FrameChangedEvent event) {
        if (event != null) {
            loadAvatarFrame();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventSetNickname(NicknameChangedEvent event) {
        if (event != null) {
            mUser = UserDataManager.getInstance(getContext()).getData();
            if (event.type == 1) {
                tvNicknameBoy.setText(event.nickname);
                mUser.setDplNameOne(event.nickname);
            } else if (event.type == 0) {
                tvNicknameGirl.setText(event.nickname);
                mUser.setDplNameTwo(event.nickname);
            }
            UserDataManager.getInstance(getActivity()).saveData(mUser);

            UpdateNotiIntentService.updateNotiWidget(getContext());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Callbacks the host activity must provide; the two info methods receive the nickname
     * currently shown.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onClickBoyInfo(String nickName);

        void onClickGirlInfo(String nickName);
    }

    private void shop(View v) {
        // Only for non-premium users whose device language is Vietnamese and whose remote config
        // flag is_dragger_icon is true. Any exception, including from the transaction, is
        // swallowed.
        if (!Prefs.read().content("premium", false)) {
            try {
                if (Locale.getDefault().getLanguage().toLowerCase().equals("vi") &&
                        FirebaseRemoteConfig.getInstance().getBoolean("is_dragger_icon")) {
                    // Uses the fragment manager this fragment belongs to, not the child manager,
                    // so container_dragger is looked up in the host's views.
                    FragmentTransaction draggerTransaction = getFragmentManager().beginTransaction();
                    draggerTransaction.add(R.id.container_dragger,
                            DraggerFragment.newInstance("", ""), "dragger_fragment");
                    draggerTransaction.commit();
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * The array assigned in the constructor is the one the pager uses: four pages, in order wave,
     * clock, love status and love letter. FragmentPagerAdapter calls getItem only when the child
     * manager has no fragment for a position yet, so after a restore the existing instances are
     * shown instead.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        Fragment fragments[] = {
                WaveFragment.newInstance("", ""),
                ClockFragment.newInstance("plus", ""),
                LoveLetterFragment.newInstance("plus", "")
        };

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new Fragment[]{
                    WaveFragment.newInstance("", ""),
                    ClockFragment.newInstance("plus", ""),
                    LoveStatusFragment.newInstance("", ""),
                    LoveLetterFragment.newInstance("plus", "")
            };
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions below getCount, so the index stays within 0 to 3.
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Also used as the offscreen page limit in initPager.
            return fragments.length;
        }
    }
}
