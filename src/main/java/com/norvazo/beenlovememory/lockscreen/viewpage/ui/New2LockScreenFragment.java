/*
 * Shows a simpler lock-screen page with the avatars, the date, a clock and the number of days
 * since the couple's start date. onCreateView binds the views, sets the font and shimmer, and
 * hooks setDate to every text change of the clock. setDate rebuilds the date line, the day count
 * and the AM/PM label from the current time. onStart loads the avatars, and onStop and onDestroy
 * drop them so they are read from storage again.
 */
package com.norvazo.beenlovememory.lockscreen.viewpage.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.view.CustomDigitalClock;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.ParseException;
import java.util.Calendar;

import unnamed.FontUtils;
import unnamed.AnalyticsTracker;
import unnamed.ImageStorage;
import unnamed.UserDataManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;

public class New2LockScreenFragment extends Fragment {
    /**
     * Cached avatar bitmaps; null until onStart loads them and after release.
     */
    Bitmap avatarOne;
    Bitmap avatarTwo;
    CustomDigitalClock clock;
    @BindView(R.id.ivAvaOne)
    ImageView ivAvaOne;
    @BindView(R.id.ivAvaTwo)
    ImageView ivAvaTwo;
    Shimmer shimmer;
    @BindView(R.id.shimmer_tv)
    ShimmerTextView tv;
    @BindView(R.id.tvAM)
    TextView tvAM;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDayCount)
    TextView tvDayCount;
    @BindView(R.id.tvTime)
    TextView tvTime;
    final Calendar now = Calendar.getInstance();

    /**
     * Clears the bitmaps so onStart reloads them; the gc calls only ask for a collection.
     */
    private void release() {
        this.avatarOne = null;
        this.avatarTwo = null;
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and the screen is tracked before the isAdded check, so both happen even
        // when the fragment is not attached.
        View view = (ViewGroup) inflater.inflate(R.layout.fragment_new2_lock_screen, container, false);
        ButterKnife.bind(this, view);
        AnalyticsTracker.getInstance(getActivity()).trackScreen("V4 HeartLockScreen");
        // Font, shimmer and clock setup happen only while attached; otherwise the bound view is
        // returned as it is.
        if (isAdded()) {
            FontUtils.setFont(getContext(), view);
            this.shimmer = new Shimmer();
            this.shimmer.start(this.tv);
            // The same view as tvTime, looked up again as CustomDigitalClock for isAM and its text
            // watcher.
            this.clock = view.findViewById(R.id.tvTime);
            setDate();
            // Every text change of the clock recomputes the date, day count and AM/PM label
            // through setDate.
            this.clock.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    New2LockScreenFragment.this.setDate();
                }
            });
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Unlike onStop, this releases without checking isAdded.
        release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isAdded()) {
            // Each bitmap is loaded only when it is null. When storage returns null, the
            // gender-specific placeholder drawable is used.
            if (this.avatarOne == null) {
                this.avatarOne = ImageStorage.init(getContext(), "avatar_male").getScreenBitmap();
            }
            if (this.avatarTwo == null) {
                this.avatarTwo = ImageStorage.init(getContext(), "avatar_female").getScreenBitmap();
            }
            if (this.avatarOne != null) {
                this.ivAvaOne.setImageBitmap(this.avatarOne);
            } else {
                this.ivAvaOne.setImageResource(R.drawable.no_avatar_male);
            }
            if (this.avatarTwo != null) {
                this.ivAvaTwo.setImageBitmap(this.avatarTwo);
            } else {
                this.ivAvaTwo.setImageResource(R.drawable.no_avatar_female);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isAdded()) {
            release();
        }
    }

    /**
     * Runs only while attached to an activity. It rebuilds the date line in the same "<weekday>
     * <day> <month>" form as the other lock screens.
     */
    public void setDate() {
        if (isAdded() && getActivity() != null) {
            this.now.setTimeInMillis(System.currentTimeMillis());
            // Calendar.MONTH is zero-based, hence the +1.
            String todayIs = String.format("%s %s %s", DateUtils.getDayOfWeek(getContext()), this.now.get(Calendar.DAY_OF_MONTH), DateUtils.getMonthString(getContext(), this.now.get(Calendar.MONTH) + 1));
            this.tvDate.setText(todayIs);
            try {
                // Reads the couple data again on every call, so a changed start date shows on the
                // next clock tick. On ParseException the previous count stays.
                this.tvDayCount.setText(String.valueOf(StringUtils.valueOrDefault(Integer.valueOf(DateUtils.getDifferenceDays(getContext(), UserDataManager.getInstance(getContext()).getData().getDateStart())), Integer.valueOf(0))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // In 24-hour mode the AM/PM label is left untouched.
            if (!DateFormat.is24HourFormat(getContext())) {
                if (this.clock.isAM()) {
                    this.tvAM.setText(getActivity().getResources().getString(R.string.title_am));
                } else {
                    this.tvAM.setText(getActivity().getResources().getString(R.string.title_pm));
                }
            }
        }
    }
}
