package com.norvazo.beenlovememory.start_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.main.ui.BaseActivity;

import java.util.Calendar;

import unnamed.Analytics;
import unnamed.CoupleData;
import unnamed.FontUtils;
import unnamed.UserDataManager;

/**
 * First run: the couple picks the day they started dating, then sets their photos.
 */
public class SetupDateStartActivity extends BaseActivity {
    /**
     * Latest instance, closed by SetupProfilePhotoActivity when setup ends.
     */
    public static Activity activity;

    @BindView(R.id.datepicker)
    DatePicker datePicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup_date_start;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // No start date in the future.
        datePicker.setMaxDate(Calendar.getInstance().getTimeInMillis());
        FontUtils.setFont(this, findViewById(R.id.main));
    }

    @OnClick(R.id.btnNext)
    public void onClickNext() {
        // Saved as d/M/yyyy, the month 1-based: 5 March 2020 is "5/3/2020".
        CoupleData data = UserDataManager.getInstance(this).getData();
        data.dateStart = datePicker.getDayOfMonth() + "/" + (datePicker.getMonth() + 1) + "/" + datePicker.getYear();
        UserDataManager.getInstance(this).saveData(data);
        Analytics.logEvent(this, "setup_date_start");

        startActivity(new Intent(this, SetupProfilePhotoActivity.class));
    }

    @Override
    public void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
