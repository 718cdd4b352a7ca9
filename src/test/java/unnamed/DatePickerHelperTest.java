/*
 * Opens the date picker through DatePickerHelper and checks two things: it starts on a saved date
 * given in dd/MM/yyyy form, and its maximum date is today.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.DatePicker;

import com.norvazo.beenlovememory.ViewSearch;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerHelperTest {

    @Test
    public void showsTheSavedDateAndNoDayAfterToday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A Material light theme is set on the activity before the dialog is shown.
        activity.setTheme(android.R.style.Theme_Material_Light);
        new DatePickerHelper(activity).showDatePicker("05/03/2020", (view, year, month, day) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog is found through the platform fragment manager by the tag it is shown under.
        DatePickerDialog dialog = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // ViewSearch walks the dialog's view tree to reach the DatePicker inside it.
        DatePicker picker = ViewSearch.find(dialog.getDialog().getWindow().getDecorView(), DatePicker.class);
        assertEquals(2020, picker.getYear());
        // Calendar months count from 0, so "05/03/2020" yielding MARCH and day 5 shows that the
        // string is read day first.
        assertEquals(Calendar.MARCH, picker.getMonth());
        assertEquals(5, picker.getDayOfMonth());
        // Only the day of the year is compared, so the time of day in the max date does not affect
        // the result.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), dialog.getMaxDate().get(Calendar.DAY_OF_YEAR));
    }

}
