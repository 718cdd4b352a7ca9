/*
 * Binds a list of StoryItem objects to rows inflated from custom_story_item, one row per list
 * element. Each row shows the item's date with its slashes widened, its content, a day-count label
 * measured from the user's start date to the item's date, and a background image loaded with
 * Picasso from a local file path. Taps and long presses are passed to the StoryInteractionListener
 * given at construction. The adapter holds the list it was given, not a copy, so changes the
 * caller makes to that list show up after a notify call.
 */
package com.norvazo.beenlovememory.lovestory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;

import unnamed.FontUtils;
import unnamed.UserDataManager;
import unnamed.StoryItem;
import com.squareup.picasso.Callback;
import unnamed.SettingsManager;
import unnamed.StringUtils;
import com.norvazo.beenlovememory.common.utils.datetime.DateUtils;
import com.squareup.picasso.Picasso;

public class StoryListAdapter extends RecyclerView.Adapter {
    private Context context;
    private final StoryListFragment.StoryInteractionListener mListener;
    private ArrayList<StoryItem> mValues;

    public StoryListAdapter(Context context, ArrayList<StoryItem> items, StoryListFragment.StoryInteractionListener listener) {
        mValues = items;
        this.context = context;
        mListener = listener;
    }

    /**
     * Appends one item and redraws every row; a null item, or a null list, leaves the adapter
     * unchanged.
     */
    public void addData(StoryItem obj) {
        if (obj != null && mValues != null) {
            mValues.add(obj);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void onBindViewHolder(final StoryViewHolder holder, int position) {

        holder.mItem = mValues.get(position);
        // Each slash becomes " - ", so a date stored as 5/3 followed by the year is shown as 5 - 3
        // - and the year.
        holder.tvDate.setText(holder.mItem.getDate().replace("/", " - "));
        holder.tvContent.setText(holder.mItem.getContent());
        try {
            // The text is the title_bottom_none string, then " - ", then the day difference from
            // DateUtils; if either date fails to parse, the label keeps whatever text the recycled
            // holder already had.
            holder.tvDDay.setText(String.format(context.getResources().getString(R.string.title_bottom_none) + " - %s", DateUtils.getDifferenceDays(context
                    , UserDataManager.getInstance(context).getData().getDateStart()
                    , holder.mItem.getDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A null image link becomes an empty path, and the empty callback means nothing extra
        // happens on success or error.
        Picasso.with(context).load(new File(StringUtils.valueOrDefault(holder.mItem.getImageLink(), "")))
                .into(holder.ivBackground, new Callback() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
            }
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListener) {
                    mListener.onLongClickListener(holder.mItem);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for the same touch.
                return true;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates StoryViewHolder instances.
        onBindViewHolder((StoryViewHolder) holder, position);
    }

    /**
     * Keeps the given list itself rather than a copy; null is ignored, so the current rows stay.
     */
    public void setData(ArrayList<StoryItem> lstStoryItem) {
        if (lstStoryItem != null) {
            mValues = lstStoryItem;
            notifyDataSetChanged();
        }
    }

    @Override
    public StoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_story_item, parent, false);
        return new StoryViewHolder(view);
    }


    /**
     * Looks up the row's views once and applies fonts when the holder is created; the content font
     * is read from the current setting then, so a later font change reaches only holders created
     * afterwards.
     */
    public class StoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivBackground;
        public final View mView;
        public final TextView tvContent;
        public final TextView tvDDay;
        public final TextView tvDate;
        public StoryItem mItem;

        public StoryViewHolder(View view) {
            super(view);
            mView = view;
            tvDDay = view.findViewById(R.id.tvDDay);
            tvContent = view.findViewById(R.id.tvContent);
            tvDate = view.findViewById(R.id.tvDate);
            ivBackground = view.findViewById(R.id.ivBackground);
            tvDDay.setTypeface(FontUtils.getTypeface(context, FontUtils.PATRICK_HAND));
            FontUtils.setFont(context, tvContent, SettingsManager.getInstance(context).getSetting().getFont());
            tvDate.setTypeface(FontUtils.getTypeface(context, FontUtils.PATRICK_HAND));

        }
    }
}
