/*
 * Shows milestones in a RecyclerView as one flat list that mixes section-header strings with
 * Milestone objects. submit rebuilds that list, getItemViewType tells the two kinds apart by
 * runtime type, and onCreateViewHolder and onBindViewHolder inflate and fill the matching holder.
 * Each milestone card is styled as today, past or upcoming, and tapping it logs an event and opens
 * a share dialog. The rows list is the only state, and nothing shows until submit fills it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;
import java.util.List;

public class MilestoneAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    /**
     * Must hold only header Strings or Milestone objects, because getItemViewType treats every
     * non-Milestone as a header and binding casts it to String.
     */
    private final List<Object> rows = new ArrayList<>();

    /**
     * Upcoming comes before past, and each non-empty list adds its header followed by its
     * milestones, while an empty list adds neither. For example, 2 upcoming and 0 past give 3
     * rows. Both lists must be non-null, since isEmpty is called on them.
     */
    public void submit(Context ctx, List<Milestone> upcoming, List<Milestone> past) {
        rows.clear();
        if (!upcoming.isEmpty()) {
            rows.add("✦ " + ctx.getString(R.string.milestones_upcoming));
            rows.addAll(upcoming);
        }
        if (!past.isEmpty()) {
            rows.add("✦ " + ctx.getString(R.string.milestones_past));
            rows.addAll(past);
        }
        // The whole list was replaced, so every row is redrawn instead of being diffed.
        notifyDataSetChanged();

    }

    @Override
    public int getItemViewType(int pos) {
        return rows.get(pos) instanceof Milestone ? TYPE_ITEM : TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vt) {
        LayoutInflater inf = LayoutInflater.from(parent.getContext());
        if (vt == TYPE_HEADER)
            return new HeaderViewHolder(inf.inflate(R.layout.item_milestone_header, parent, false));
        return new ItemViewHolder(inf.inflate(R.layout.item_milestone, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Position and holder type agree because getItemViewType reads the same rows list.
        Object row = rows.get(pos);
        Context ctx = holder.itemView.getContext();

        // Header row
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).tvHeader.setText((String) row);
            return;
        }

        // Milestone row
        Milestone m = (Milestone) row;
        ItemViewHolder h = (ItemViewHolder) holder;

        // Split label at the first space into number + unit
        int spaceIdx = m.label.indexOf(' ');
        // Requiring an index above 0 sends a label with no space (-1) or a leading space (0) whole
        // into the number view. For example, "100 days" splits into "100" and "days", and "1 year
        // 2" gives the unit "year 2".
        if (spaceIdx > 0) {
            h.tvBadgeNum.setText(m.label.substring(0, spaceIdx));
            h.tvBadgeUnit.setText(m.label.substring(spaceIdx + 1));
        } else {
            h.tvBadgeNum.setText(m.label);
            h.tvBadgeUnit.setText("");
        }

        h.tvDate.setText(m.dateFormatted);
        h.tvWeekday.setText(m.weekday);

        CardView card = (CardView) h.itemView;
        // Density turns the dp elevations below into pixels, so 4 at density 2.0 gives 8 px.
        float density = ctx.getResources().getDisplayMetrics().density;

        // Today is checked before past. Every branch sets the status text and colour, the badge
        // and card backgrounds, the elevation and the alpha, because holders are recycled and
        // would otherwise keep an earlier row's style. Past text shows the negated diffFromToday,
        // so -12 reads as 12.
        if (m.isToday()) {
            // ── TODAY ──────────────────────────────────────────
            h.tvStatus.setText(R.string.milestones_today);
            h.tvStatus.setBackgroundResource(R.drawable.bg_milestone_status_today);
            h.tvStatus.setTextColor(Color.WHITE);
            h.badgeContainer.setBackgroundResource(R.drawable.bg_milestone_badge_today);
            card.setCardBackgroundColor(0xFFFFF3DF);
            card.setCardElevation(4 * density);
            h.itemView.setAlpha(1f);

        } else if (m.isPast()) {
            // ── PAST ───────────────────────────────────────────
            h.tvStatus.setText(ctx.getString(R.string.milestones_days_ago, -m.diffFromToday));
            h.tvStatus.setBackgroundResource(R.drawable.bg_milestone_status_past);
            h.tvStatus.setTextColor(0xFF9E9E9E);
            h.badgeContainer.setBackgroundResource(R.drawable.bg_milestone_badge_past);
            card.setCardBackgroundColor(Color.WHITE);
            card.setCardElevation(1.5f * density);
            h.itemView.setAlpha(0.55f);

        } else {
            // ── UPCOMING ───────────────────────────────────────
            h.tvStatus.setText(ctx.getString(R.string.milestones_days_left, m.diffFromToday));
            h.tvStatus.setBackgroundResource(R.drawable.bg_milestone_status_upcoming);
            h.tvStatus.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary));
            h.badgeContainer.setBackgroundResource(R.drawable.bg_milestone_badge_upcoming);
            card.setCardBackgroundColor(Color.WHITE);
            card.setCardElevation(1.5f * density);
            h.itemView.setAlpha(1f);
        }

        // The listener is set again on each bind, so the captured m and ctx belong to the row now
        // shown.
        h.itemView.setOnClickListener(v -> {
            Analytics.logEvent(ctx, "click_milestone_item");
            MilestoneShareDialog.show(ctx, m.label, m.dateFormatted, m.isYear);
        });
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    // ── ViewHolders ──────────────────────────────────────────────

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView tvHeader;

        public HeaderViewHolder(View v) {
            super(v);
            tvHeader = (TextView) v;
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBadgeNum, tvBadgeUnit, tvDate, tvWeekday, tvStatus;
        final FrameLayout badgeContainer;

        public ItemViewHolder(View v) {
            super(v);
            tvBadgeNum = v.findViewById(R.id.tvBadgeNumber);
            tvBadgeUnit = v.findViewById(R.id.tvBadgeUnit);
            tvDate = v.findViewById(R.id.tvMilestoneDate);
            tvWeekday = v.findViewById(R.id.tvMilestoneCaption);
            tvStatus = v.findViewById(R.id.tvMilestoneStatus);
            badgeContainer = v.findViewById(R.id.badgeContainer);

        }

    }
}
