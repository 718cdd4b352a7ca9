/*
 * Shows ZodiacItem values as rows of a RecyclerView. onCreateViewHolder inflates
 * custom_item_zodiac, and its ViewHolder binds the views and applies the user's font.
 * onBindViewHolder fills the row's image, name and detail and wires a click that reports the row's
 * item to the listener. The list is replaced wholesale through setData, which redraws every row.
 */
package com.norvazo.beenlovememory.lite_version.zodiac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lite_version.zodiac.ui.ZodiacListFragment;

import java.util.ArrayList;

import unnamed.FontUtils;
import unnamed.ZodiacItem;
import unnamed.SettingsManager;
import com.squareup.picasso.Picasso;

public class ZodiacAdapter extends RecyclerView.Adapter<ZodiacAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself rather than a copy; getItemCount and the positions in
     * onBindViewHolder follow its size.
     */
    private ArrayList<ZodiacItem> mValues;
    private final ZodiacListFragment.OnListFragmentInteractionListener mListener;
    private Context mContext;

    public ZodiacAdapter(Context context, ArrayList<ZodiacItem> items, ZodiacListFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void setData(ArrayList<ZodiacItem> values) {
        // A null list is ignored and the previous items stay shown.
        if (values != null) {
            mValues = values;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Storing the item on the holder lets the click listener report whatever item the recycled
        // row currently shows.
        holder.mItem = mValues.get(position);

        // fit() waits until ivIcon is laid out and scales the image to its size; if the image
        // cannot load, the launcher icon is shown instead.
        Picasso.with(mContext)
                .load(holder.mItem.image)
                .fit()
                .error(R.mipmap.ic_launcher)
                .into(holder.ivIcon);
        holder.tvDate.setText(holder.mItem.detail);
        holder.tvName.setText(holder.mItem.name);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_zodiac, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An inner class so it can read mContext when applying the font; the font is set once per
     * holder, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName, tvDate;
        public ZodiacItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
            // Applies the font from settings to the view with id item inside the row.
            FontUtils.setFont(mContext, view.findViewById(R.id.item), SettingsManager.getInstance(mContext).getSetting().getFont());
        }
    }
}
