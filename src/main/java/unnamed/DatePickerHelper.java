package unnamed;

import android.app.Activity;

import com.norvazo.beenlovememory.common.utils.datetime.DatePicker;

public class DatePickerHelper extends DatePicker {

    public DatePickerHelper(Activity context) {
        super(context);
    }
}
