package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DatePickerHelperTest {

    @Test
    public void showsTheSavedDateAndNoDayAfterToday() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FragmentActivity activity = controller.setup().get();
        new DatePickerHelper(activity).showDatePicker("05/03/2020", (view, year, month, day) -> { });
        shadowOf(Looper.getMainLooper()).idle();

        DatePickerDialog dialog = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        assertEquals(2020, dialog.getSelectedDay().getYear());
        assertEquals(Calendar.MARCH, dialog.getSelectedDay().getMonth());
        assertEquals(5, dialog.getSelectedDay().getDay());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), dialog.getMaxDate().get(Calendar.DAY_OF_YEAR));
    }
}
