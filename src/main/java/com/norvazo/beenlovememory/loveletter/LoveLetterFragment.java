/*
 * Shows a love letter whose greeting and signature come from the couple's stored nicknames, whose
 * main sentence counts the time since the couple's start date and is refreshed every second, and
 * whose note is text the user wrote. loadData reads user data and settings, fills the text views,
 * creates mHandler and, after 200 ms, starts the countup chain, in which each tick posts the next
 * one. Tapping the letter opens a two-item menu to edit the note or swap which nickname is
 * addressed. While the fragment is started it listens on the default EventBus for clock, color and
 * nickname events, and onDestroy cancels the pending tick.
 */
package com.norvazo.beenlovememory.loveletter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.plus_update.dialog.DialogEditLoveLetter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.ClockChangedEvent;
import unnamed.CoupleData;
import unnamed.DatePeriod;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.ColorChangedEvent;
import unnamed.LockScreenConfig;
import unnamed.NicknameChangedEvent;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import unnamed.UserDataManager;
import unnamed.Analytics;

public class LoveLetterFragment extends BaseFragment {
  private Handler mHandler;
  /**
   * Always the most recently posted tick, because countup replaces it before each post;
   * removeCallbacks needs this exact instance to stop the chain.
   */
  private Runnable mRunable;
  /**
   * Starts as "" so loadColorText can call equals on it even when onCreate saw no arguments.
   */
  private String mParam1 = "";
  private String mParam2;
  private CoupleData mUser;
  private LockScreenConfig mSetting;
  @BindView(R.id.tvFrom)
  TextView tvFrom;
  @BindView(R.id.tvTo)
  TextView tvTo;
  @BindView(R.id.tvContent)
  TextView tvContent;
  @BindView(R.id.tvHashtag)
  TextView tvHashtag;
  @BindView(R.id.tvUserContent)
  TextView tvUserContent;
  @BindView(R.id.pbLoading)
  ProgressBar pdLoading;
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  /**
   * Builds a new Runnable on every call, stores it in mRunable and posts it one second later; when
   * the Runnable runs, it calls countup again, so the text keeps refreshing until the pending tick
   * is removed.
   */
  private void countup(final String dateStart) {
    // Unit labels are read once per call and captured by the Runnable.
    final String start_letter = getResources().getString(R.string.start_letter);
    final String years = getResources().getString(R.string.years);
    final String months = getResources().getString(R.string.months);
    final String weeks = getResources().getString(R.string.weeks);
    final String days = getResources().getString(R.string.days);
    final String hours = getResources().getString(R.string.hours);
    final String minutes = getResources().getString(R.string.minutes);
    final String seconds = getResources().getString(R.string.seconds);

    mRunable = new Runnable() {
      @Override
      public void run() {
        final DatePeriod datePeriod = DateUtils.printDifference(dateStart);
        // Zero units become empty strings but still fill their %s slot, e.g. 0y 2mo 0w 3d 0h 5m
        // 10s gives "<start>  2 <months>,  3 <days>,  5 <minutes>, 10 <seconds>." with doubled
        // spaces.
        final String yearsPart = (datePeriod.getYears() > 0) ? datePeriod.getYears() + " "+ years+"," : "";
        final String monthsPart = (datePeriod.getMonths() > 0) ? datePeriod.getMonths()+" "+months+"," : "";
        final String weeksPart = (datePeriod.getWeeks() > 0) ? datePeriod.getWeeks()+" "+weeks+"," : "";
        final String daysPart = (datePeriod.getDays() > 0) ? datePeriod.getDays()+" "+days+"," : "";
        final String hoursPart = (datePeriod.getHours() > 0) ? datePeriod.getHours()+" "+hours+"," : "";
        final String minutesPart = (datePeriod.getMins() > 0) ? datePeriod.getMins()+" "+minutes+"," : "";
        final String secondsPart = (datePeriod.getSeconds() > 0) ? datePeriod.getSeconds()+" "+seconds : "";
        tvContent.setText(String.format("%s %s %s %s %s %s %s %s.", start_letter, yearsPart, monthsPart, weeksPart, daysPart, hoursPart, minutesPart, secondsPart));
        // Schedules the next tick so the elapsed time keeps updating every second.
        countup(dateStart);
      }
    };
    // mHandler exists only after loadData, so a call before that schedules nothing and no chain
    // starts.
    if (mHandler != null) mHandler.postDelayed(mRunable, 1000L);
  }

  private void loadColorText() {
    mSetting = SettingsManager.getInstance(getContext()).getSetting();
    // Custom color is applied only for the "plus" argument; otherwise the layout's own colors
    // remain.
    if (mParam1.equals("plus")) {
      tvFrom.setTextColor(mSetting.love_letter_color_res);
      tvContent.setTextColor(mSetting.love_letter_color_res);
      tvTo.setTextColor(mSetting.love_letter_color_res);
      tvHashtag.setTextColor(mSetting.love_letter_color_res);
      tvUserContent.setTextColor(mSetting.love_letter_color_res);
    }
  }

  private void loadFromToString() {
    final String dear = getResources().getString(R.string.dear);
    final String signature = getResources().getString(R.string.signature);
    mUser = UserDataManager.getInstance(getContext()).getData();
    // With switch_nickname 0 the letter is addressed to name two and signed by name one; any other
    // value swaps them.
    if (mUser.switch_nickname == 0) {
      // Fallbacks stay tied to position: the greeting always falls back to nickname2 and the
      // signature to nickname1, even when the names are swapped.
      tvTo.setText(String.format("%s %s,", dear, StringUtils.valueOrDefault(mUser.getDplNameTwo(), getResources().getString(R.string.nickname2))));
      tvFrom.setText(String.format("%s %s", signature, StringUtils.valueOrDefault(mUser.getDplNameOne(), getResources().getString(R.string.nickname1))));
    } else {
      tvTo.setText(String.format("%s %s,", dear, StringUtils.valueOrDefault(mUser.getDplNameOne(), getResources().getString(R.string.nickname2))));
      tvFrom.setText(String.format("%s %s", signature, StringUtils.valueOrDefault(mUser.getDplNameTwo(), getResources().getString(R.string.nickname1))));
    }
  }

  private void loadUserContent() {
    mSetting = SettingsManager.getInstance(getContext()).getSetting();
    tvUserContent.setText(mSetting.love_letter_user_content);
    // An empty note hides the view entirely instead of leaving a blank line.
    if (!mSetting.love_letter_user_content.equals("")) {
      tvUserContent.setVisibility(View.VISIBLE);
    } else {
      tvUserContent.setVisibility(View.GONE);
    }
    tvHashtag.setText("#beenlovememory");
  }

  /**
   * The two values are read back in onCreate; param1 equal to "plus" enables the custom text
   * color.
   */
  public static LoveLetterFragment newInstance(final String param1, final String param2) {
    final LoveLetterFragment fragment = new LoveLetterFragment();
    final Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void loadData() {
    mUser = UserDataManager.getInstance(getContext()).getData();
    mSetting = SettingsManager.getInstance(getContext()).getSetting();
    loadColorText();
    loadFromToString();
    loadUserContent();
    // mHandler is created here, so the countup chain can only start after loadData.
    mHandler = new Handler();
    // Waits 200 ms before starting the count; the first text then appears about one second later,
    // when the first tick runs.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        try {
          // If countup throws, the exception is swallowed and the progress bar is not hidden,
          // because hiding it comes after this call.
          countup(mUser.getDateStart());
          pdLoading.setVisibility(View.GONE);
        } catch (Exception localException) {
        }
      }
    }, 200L);
  }

  @OnClick(R.id.viewLetter)
  public void onClickMenu() {
    mSetting = SettingsManager.getInstance(getContext()).getSetting();
    mUser = UserDataManager.getInstance(getContext()).getData();
    // Item order fixes the indexes used below: 0 edits the note, 1 swaps the nicknames.
    final CharSequence[] arrayOfCharSequence = {getActivity().getResources().getString(R.string.title_edit_love_letter), getActivity().getResources().getString(R.string.title_reverse_nickname)};
    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setItems(arrayOfCharSequence, new DialogInterface.OnClickListener() {
      public void onClick(final DialogInterface paramAnonymousDialogInterface, final int choose) {
        switch (choose) {
          case 0: {
            new DialogEditLoveLetter(getContext(), new DialogEditLoveLetter.LoveLetterListener() {
              @Override
              public void onSetLoveLetter(final String content) {
                // The note is trimmed and saved before the view is refreshed, so loadUserContent
                // reads the stored value.
                mSetting.love_letter_user_content = content.toString().trim();
                SettingsManager.getInstance(getContext()).saveSetting(mSetting);
                loadUserContent();
              }
            }).show(mSetting.love_letter_user_content);
            Analytics.logEvent(requireContext(), "click_edit_love_letter");
            break;
          }
          case 1: {
            // Toggles between 0 and 1, saves the change, then rebuilds the greeting and signature.
            if (mUser.switch_nickname == 0) {
              mUser.switch_nickname = 1;
            } else {
              mUser.switch_nickname = 0;
            }
            UserDataManager.getInstance(getContext()).saveData(mUser);
            loadFromToString();
            break;
          }
        }
      }
    });
    builder.show();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // A missing argument becomes "", so mParam1 never becomes null here.
      mParam1 = getArguments().getString(ARG_PARAM1, "");
      mParam2 = getArguments().getString(ARG_PARAM2, "");
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View inflate = inflater.inflate(R.layout.fragment_love_letter, container, false);
    // Fills the @BindView fields and the click handler through LoveLetterFragment_ViewBinding.
    ButterKnife.bind(this, inflate);
    return inflate;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Removing the latest tick stops the chain, since only that tick would post the next one.
    if (mHandler != null && mRunable != null) {
      mHandler.removeCallbacks(mRunable);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetEventChangeClock(final ClockChangedEvent changeClock) {
    if (changeClock != null) {
      mUser = UserDataManager.getInstance(getContext()).getData();
      // The pending tick is cancelled before a new chain starts so that only one chain updates the
      // text.
      if (mHandler != null && mRunable != null) {
        mHandler.removeCallbacks(mRunable);
      }
      countup(mUser.getDateStart());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetEventChangeColor(final ColorChangedEvent colorChanged) {
    if (colorChanged != null) {
      mSetting = SettingsManager.getInstance(getContext()).getSetting();
      // Unlike loadColorText, this recolors all five views whatever mParam1 holds.
      tvHashtag.setTextColor(mSetting.love_letter_color_res);
      tvTo.setTextColor(mSetting.love_letter_color_res);
      tvFrom.setTextColor(mSetting.love_letter_color_res);
      tvContent.setTextColor(mSetting.love_letter_color_res);
      tvUserContent.setTextColor(mSetting.love_letter_color_res);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGetEventSetNickname(final NicknameChangedEvent setNicknameEvent) {
    if (setNicknameEvent != null) {
      // Reloads the stored nicknames after a 500 ms delay rather than at once.
      new Handler().postDelayed(new Runnable() {
        public void run() {
          mUser = UserDataManager.getInstance(getContext()).getData();
          loadFromToString();
        }
      }, 500L);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration here and removal in onStop mean events are handled only while the fragment is
    // started.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }
}
