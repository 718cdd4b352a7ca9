// Stand-in for MaterialDateTimePicker's DatePickerDialog: the served 3.x needs the old support library and 4.x takes an
// androidx FragmentManager, while callers pass the framework one. A framework DialogFragment around a DatePicker.
package com.wdullaer.materialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private Calendar minDate, maxDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setMinDate(Calendar calendar) {
        minDate = (Calendar) calendar.clone();
    }

    public void setMaxDate(Calendar calendar) {
        maxDate = (Calendar) calendar.clone();
    }

    public Calendar getMinDate() {
        return minDate;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DatePicker picker = new DatePicker(getActivity());
        if (minDate != null) {
            picker.setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.getTimeInMillis());
        }
        picker.updateDate(year, month, day);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    picker.clearFocus();
                    year = picker.getYear();
                    month = picker.getMonth();
                    day = picker.getDayOfMonth();
                    if (listener != null) {
                        listener.onDateSet(this, year, month, day);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
