/*
 * Robolectric tests of the milestones bottom sheet: each test saves a start date through
 * UserDataManager, shows the sheet in a freshly set-up AppCompatActivity and inspects its dialog.
 * One test puts the start 249 days back and checks the rows and the share dialog a row tap opens;
 * the other saves an empty start date and expects the empty text in place of the list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MilestonesBottomSheetTest {

    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // setup() takes the activity through create, start and resume, so the theme has to be in
        // place before it runs.
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    private static Dialog show(AppCompatActivity activity, String start) {
        CoupleData data = UserDataManager.getInstance(activity).getData();
        data.setDateStart(start);
        UserDataManager.getInstance(activity).saveData(data);
        MilestonesBottomSheet sheet = new MilestonesBottomSheet();
        sheet.show(activity.getSupportFragmentManager(), "milestones");
        // show() only commits a fragment transaction; idling the paused main looper runs it, so
        // the dialog exists before getDialog() is read.
        shadowOf(Looper.getMainLooper()).idle();
        return sheet.getDialog();
    }

    @Test
    public void listsNextAndPastMilestones() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -249);
        Dialog dialog = show(host(), new SimpleDateFormat("d/M/yyyy", Locale.US).format(c.getTime()));

        RecyclerView list = dialog.findViewById(R.id.list);
        // Without measure and layout the RecyclerView attaches no rows and getChildAt would return
        // null; the exact 480 by 4000 size gives the rows room to be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // header, 5 day marks and 2 anniversaries, header, 200 and 100 days
        assertEquals(11, list.getAdapter().getItemCount());
        // Child 0 is the first header, so child 1 is expected to be the nearest coming milestone:
        // 300 days for a start 249 days back.
        View first = list.getChildAt(1);
        assertEquals("300", ((TextView) first.findViewById(R.id.tvBadgeNumber)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.tvEmpty).getVisibility());

        first.performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("300", ((TextView) share.findViewById(R.id.tvShareNumber)).getText().toString());
    }

    @Test
    public void noStartDateShowsEmptyText() {
        Dialog dialog = show(host(), "");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvEmpty).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.list).getVisibility());
    }
}
