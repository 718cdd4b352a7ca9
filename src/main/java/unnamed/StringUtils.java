package unnamed;

import android.widget.TextView;

import com.norvazo.beenlovememory.common.utils.utils.CommonUtils;

import java.util.Calendar;

public class StringUtils extends CommonUtils {

    /**
     * "© 2016 - 2026"; a single year when startYear is the current year.
     */
    public static void setCopyRightText(int startYear, TextView textView) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        textView.setText(year > startYear ? "© " + startYear + " - " + year : "© " + startYear);
    }
}
