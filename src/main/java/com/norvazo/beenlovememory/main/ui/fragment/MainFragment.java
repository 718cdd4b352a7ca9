/*
 * Draws the main couple screen: two shaped avatars with display names, top, centre and bottom
 * titles, a heartbeat animation and a wave gauge whose fill follows the day count. onCreateView
 * binds the views, reads the settings and user data, fills in texts, images, fonts and colours,
 * and then starts the heartbeat. The settings object appSetting is shared by several methods and
 * reloaded from SettingsManager by loadShapeAva and setColorConfig. While started, the fragment
 * listens on the default EventBus and reapplies avatar or wave shapes when the matching events
 * arrive. Every click handler forwards to an empty hook method.
 */
package com.norvazo.beenlovememory.main.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.scottyab.HeartBeatView;

import java.text.ParseException;

import me.itangqi.waveloadingview.ShapeImageView;
import me.itangqi.waveloadingview.WaveLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CoupleData;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.FontUtils;
import unnamed.ImageStorage;
import unnamed.LockScreenConfig;
import unnamed.ResourceResolver;
import unnamed.SettingChangedEvent;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;
import unnamed.WaveShapeChangedEvent;

public class MainFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.progress_avatarTwo)
    public ProgressBar progress_avatarTwo;
    @BindView(R.id.ivAvaOne)
    public ShapeImageView ivAvaOne;
    @BindView(R.id.ivAvaTwo)
    public ShapeImageView ivAvaTwo;
    @BindView(R.id.tvTopTitle)
    public TextView tvTopTitle;
    @BindView(R.id.tvCenterTitle)
    public TextView tvCenterTitle;
    @BindView(R.id.tvBottomTitle)
    public TextView tvBottomTitle;
    @BindView(R.id.heartbeat)
    public HeartBeatView heartbeat;
    @BindView(R.id.ivHeart)
    public ImageView ivHeart;
    @BindView(R.id.progress_avatarOne)
    public ProgressBar progress_avatarOne;
    @BindView(R.id.tvDplNameOne)
    public TextView tvDplNameOne;
    @BindView(R.id.tvDplNameTwo)
    public TextView tvDplNameTwo;
    @BindView(R.id.waveLoadingView)
    public WaveLoadingView waveLoadingView;
    /**
     * The user record, loaded in onCreateView. changePercent reads its start date, so
     * changePercent must not run before that load.
     */
    private CoupleData mUser = null;
    private String mParam1;
    private String mParam2;
    private FragmentInteractionListener mListener;
    /**
     * Avatar bitmaps read from ImageStorage. A null result keeps the layout's own image, and both
     * references are cleared in onDestroy.
     */
    private Bitmap avatarOne, avatarTwo;
    /**
     * A shared settings snapshot, set in onCreateView and reloaded by loadShapeAva and
     * setColorConfig. Later readers see whichever copy was loaded last.
     */
    LockScreenConfig appSetting;

    /**
     * Consecutive ints from 0 through 6, each one greater than the constant before it.
     */
    public static final int HINH_TRON = 0;
    public static final int TRAI_TIM = HINH_TRON + 1;
    public static final int NGOI_SAO = TRAI_TIM + 1;
    public static final int HINH_THOI = NGOI_SAO + 1;
    public static final int BAT_GIAC = HINH_THOI + 1;
    public static final int NGU_GIAC = BAT_GIAC + 1;
    public static final int LUC_GIAC = NGU_GIAC + 1;

    public MainFragment() {
    }

    private void initWaveLoadingShape() {
        // Needs appSetting to be loaded first; onCreateView assigns it just before calling this.
        waveLoadingView.setShape_type(ResourceResolver.resolveShape(getActivity(), appSetting.wave_shape_2));
    }


    private void loadShapeAva(){
        // Reloads the settings before reading the shapes, so calls triggered by the settings event
        // pick up newly saved values.
        appSetting = SettingsManager.getInstance(getActivity()).getSetting();
        ivAvaOne.setShape(ResourceResolver.resolveShape(getActivity(), appSetting.ava_shape_boy_2));
        ivAvaTwo.setShape(ResourceResolver.resolveShape(getActivity(), appSetting.ava_shape_girl_2));
    }
    public static MainFragment newInstance(String param1, String param2) {
        // The params go into the arguments bundle, which the fragment keeps when it is recreated.
        // onCreate reads them back into mParam1 and mParam2.
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void setFont(View view, String font) {
        Typeface iconFont = FontUtils.getTypeface(getContext(), font);
        // Passes the viewBottom and viewDayLove containers to FontUtils.applyTypeface. changeFonts
        // instead sets the font on five text views one by one.
        FontUtils.applyTypeface(view.findViewById(R.id.viewBottom), iconFont);
        Typeface iconFont2 = FontUtils.getTypeface(getContext(), font);
        FontUtils.applyTypeface(view.findViewById(R.id.viewDayLove), iconFont2);
    }

    public void changeFonts(String font) {
        // Needs the views to be bound already; it looks up the typeface separately for each text
        // view.
        tvTopTitle.setTypeface(FontUtils.getTypeface(getContext(), font));
        tvCenterTitle.setTypeface(FontUtils.getTypeface(getContext(), font));
        tvBottomTitle.setTypeface(FontUtils.getTypeface(getContext(), font));
        tvDplNameOne.setTypeface(FontUtils.getTypeface(getContext(), font));
        tvDplNameTwo.setTypeface(FontUtils.getTypeface(getContext(), font));
    }

    public void changePercent() {
        try {
            // Refreshes the centre title with the day count since the start date. If that
            // computation throws, the title keeps its previous text and the parsing below uses
            // that text.
            tvCenterTitle.setText(
                String.valueOf(DateUtils.getDifferenceDays(getContext(), mUser.getDateStart())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: after 40 days the gauge shows 40. Past 100 days, the fill becomes 100 minus the
        // milestone modulo the day count. With 150 days and a milestone of 200, that is 100 - 50 =
        // 50, and a remainder of 0 shows as 100.
        int totalNgayYeu = DateUtils.getMileStoneDay(Integer.parseInt(tvCenterTitle.getText().toString().trim()));
        int percent = Integer.parseInt(tvCenterTitle.getText().toString().trim());
        if (percent > 100) {
            percent = 100 - (totalNgayYeu % percent);
            if (percent == 0)
                percent = 100;
        }
        waveLoadingView.setProgressValue(percent);
    }

    public void onClickChangDate() {
    }

    public void onClickChangHeartColor() {
    }

    public void onClickInfoMale() {
    }

    public void onClickInfoFemale() {
    }

    @OnClick(R.id.ivHeart)
    public void choiceColorHeart() {
        onClickChangHeartColor();
    }

    @OnClick(R.id.heartbeat)
    public void choiceColorHeartBeat() {
        onClickChangHeartColor();
    }

    @OnClick(R.id.viewInfoMale)
    public void clickInfoMale() {
        onClickInfoMale();
    }

    @OnClick(R.id.viewInfoFeMale)
    public void clickInfoFemale() {
        onClickInfoFemale();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement FragmentInteractionListener,
        // so any activity hosting this fragment must declare that interface.
        if (context instanceof FragmentInteractionListener) {
            mListener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @OnClick(R.id.waveLoadingView)
    public void onChangeDate() {
        onClickChangDate();
    }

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
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        // When the fragment is not added, the inflated view is returned unfilled, without reading
        // settings or user data.
        if (!isAdded())
        return view;
        appSetting = SettingsManager.getInstance(getContext()).getSetting();
        initWaveLoadingShape();
        // Falls back to FontUtils.BASEFIOLEXGIRL when the settings hold no font.
        setFont(view, StringUtils.valueOrDefault(appSetting.getFont(), FontUtils.BASEFIOLEXGIRL));
        mUser = UserDataManager.getInstance(getContext()).getData();
        tvTopTitle.setText(StringUtils.valueOrDefault(mUser.getTitleTop(),getResources().getString(R.string.title_top_none)));
        tvBottomTitle.setText(StringUtils.valueOrDefault(mUser.getTitleBottom(),getResources().getString(R.string.title_bottom_none)));

        try {

             // A ParseException from the start date leaves the centre title as it was laid out;
             // changePercent below makes the same calculation again.
             tvCenterTitle.setText(
             StringUtils.valueOrDefault(  String.valueOf(DateUtils.getDifferenceDays(
                getContext(), mUser.getDateStart())),"0"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        tvDplNameOne.setText(StringUtils.valueOrDefault(mUser.getDplNameOne(),getResources().getString(R.string.dplname_male)));
        tvDplNameTwo.setText(StringUtils.valueOrDefault(mUser.getDplNameTwo(),getResources().getString(R.string.dplname_female)));

        // Each ImageStorage is keyed by name. The male image goes to ivAvaOne and the female image
        // to ivAvaTwo.
        avatarOne = ImageStorage.init(getContext(), "avatar_male").getScreenBitmap();
        avatarTwo = ImageStorage.init(getContext(), "avatar_female").getScreenBitmap();

        if (avatarOne != null)
            ivAvaOne.setImageBitmap(avatarOne);
        if (avatarTwo != null)
            ivAvaTwo.setImageBitmap(avatarTwo);

        // Applies the shapes after the bitmaps are set; loadShapeAva also reloads appSetting.
        loadShapeAva();

        // heart_beat_color_hex must be a string that Color.parseColor accepts, or this call
        // throws.
        ivHeart.setColorFilter(Color.parseColor(SettingsManager.getInstance(getContext()).getSetting().heart_beat_color_hex), PorterDuff.Mode.MULTIPLY);

        // changePercent depends on mUser, which is loaded above, so it has to come after that
        // load.
        changePercent();
        setColorConfig();
        // A rate of 150 beats per minute sets the animation period before start is called.
        heartbeat.setDurationBasedOnBPM(150);

        heartbeat.setColorFilter(SettingsManager.getInstance(getContext()).getSetting().heart_beat_color_res);
        heartbeat.start();
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the bitmap references so they can be collected along with the fragment.
        avatarTwo = null;
        avatarOne = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the avatar views can be changed
     * directly. A null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeShapeAva(SettingChangedEvent event){
        if(event==null)
            return;
        loadShapeAva();
    }

    /**
     * Reads the wave shape straight from SettingsManager rather than from appSetting, so the newly
     * saved shape is used even if appSetting is out of date.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeShapeWave(WaveShapeChangedEvent event){
        if(event ==null)
            return;
        waveLoadingView.setShape_type(ResourceResolver.resolveShape(getActivity(), SettingsManager.getInstance(getActivity()).getSetting().wave_shape_2));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only between onStart and onStop, so shape events posted while
        // it is stopped are not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void setColorConfig() {
        appSetting = SettingsManager.getInstance(getContext()).getSetting();
        // new Handler() binds to the calling thread's looper, which is the main thread when this
        // is called from onCreateView. The colours are applied after the current message finishes,
        // and the runnable reads appSetting when it runs, not when it is posted.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Each missing colour falls back to SettingFragment.DEFAULT_COLOR_TITLE, and each
                // stored colour must be parseable by Color.parseColor.
                tvTopTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleTopColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvCenterTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleCenterColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvBottomTitle.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getTitleBottomColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvDplNameOne.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameOneColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
                tvDplNameTwo.setTextColor(Color.parseColor(StringUtils.valueOrDefault(appSetting.getDplNameTwoColor(), SettingFragment.DEFAULT_COLOR_TITLE)));
            }
        });

    }

    /**
     * Declares no methods; a host implements it only to pass the check in onAttach.
     */
    public interface FragmentInteractionListener {
    }
}
