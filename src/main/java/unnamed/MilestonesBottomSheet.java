/*
 * Bottom sheet that lists upcoming and past milestones computed from the stored start date, or
 * shows an empty-state message when neither list has entries.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class MilestonesBottomSheet extends BottomSheetDialogFragment {
    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated without a parent because the dialog itself becomes the view's container.
        View v = View.inflate(getContext(), R.layout.bs_milestones, null);
        dialog.setContentView(v);

        RecyclerView rcv = v.findViewById(R.id.list);
        TextView tvEmpty = v.findViewById(R.id.tvEmpty);

        // Both lists are derived from the same start date, read from the user data singleton.
        String startDate = UserDataManager.getInstance(requireContext()).getData().getDateStart();
        List<Milestone> upcoming = MilestoneCalculator.calculateUpcoming(requireContext(), startDate);
        List<Milestone> past = MilestoneCalculator.calculatePast(requireContext(), startDate);

        // The adapter is only created when there is something to show; otherwise the list is
        // hidden and the empty text is shown.
        if (upcoming.isEmpty() && past.isEmpty()) {
            rcv.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            MilestoneAdapter adapter = new MilestoneAdapter();
            rcv.setLayoutManager(new LinearLayoutManager(getContext()));
            rcv.setAdapter(adapter);
            adapter.submit(requireContext(), upcoming, past);
        }
    }
}
