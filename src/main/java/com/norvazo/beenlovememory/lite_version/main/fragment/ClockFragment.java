package com.norvazo.beenlovememory.lite_version.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseFragment;
import unnamed.ClockChangedEvent;
import unnamed.DateChangedEvent;
import unnamed.DatePeriod;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import unnamed.UserDataManager;

/**
 * Love clock page: years, months, weeks, days, hours, minutes and seconds since the start date,
 * refreshed every second. A new start date restarts it.
 */
public class ClockFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1 = "";
    private String mParam2;
    private final Handler mHandler = new Handler();
    private Runnable mRunnable;

    TextView tvYear;
    TextView tvMonth;
    TextView tvWeek;
    TextView tvDay;
    TextView tvHours;
    TextView tvMins;
    TextView tvSecond;

    public static ClockFragment newInstance(String param1, String param2) {
        ClockFragment fragment = new ClockFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1, "");
            mParam2 = getArguments().getString(ARG_PARAM2, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clock, container, false);
        tvYear = view.findViewById(R.id.tvYear);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvWeek = view.findViewById(R.id.tvWeek);
        tvDay = view.findViewById(R.id.tvDay);
        tvHours = view.findViewById(R.id.tvHours);
        tvMins = view.findViewById(R.id.tvMins);
        tvSecond = view.findViewById(R.id.tvSecond);
        return view;
    }

    @Override
    public void loadData() {
        countup();
    }

    /**
     * Shows the time since the stored start date now, then again each second.
     */
    private void countup() {
        mHandler.removeCallbacks(mRunnable);
        final String dateStart = UserDataManager.getInstance(getContext()).getData().getDateStart();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                DatePeriod elapsed = DateUtils.printDifference(dateStart);
                tvYear.setText(elapsed.getYears() + "");
                tvMonth.setText(elapsed.getMonths() + "");
                tvWeek.setText(elapsed.getWeeks() + "");
                tvDay.setText(elapsed.getDays() + "");
                tvHours.setText(elapsed.getHours() + "");
                tvMins.setText(elapsed.getMins() + "");
                tvSecond.setText(elapsed.getSeconds() + "");
                mHandler.postDelayed(this, 1000L);
            }
        };
        mRunnable.run();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventDateChanged(DateChangedEvent event) {
        countup();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetEventChangeClock(ClockChangedEvent event) {
        countup();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mHandler.removeCallbacks(mRunnable);
    }
}
