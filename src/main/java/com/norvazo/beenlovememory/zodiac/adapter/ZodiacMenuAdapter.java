/*
 * Shows zodiac entries as rows that are recycled, each with an asset image, a name and a detail
 * line, and reports a tapped row's item to the listener. The fragment creates the adapter with an
 * empty list and swaps in its own list through setData. onCreateViewHolder inflates a row and
 * builds a ViewHolder, which binds its views and sets the font. onBindViewHolder then fills those
 * views for one position.
 */
package com.norvazo.beenlovememory.zodiac.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;

import unnamed.FontUtils;
import unnamed.ZodiacItem;
import com.squareup.picasso.Picasso;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ZodiacItem} and makes a call to the
 * specified {@link ZodiacMenuListFragment.OnListFragmentInteractionListener}.
 */
public class ZodiacMenuAdapter extends RecyclerView.Adapter<ZodiacMenuAdapter.ViewHolder> {

    /**
     * Holds whatever list was last passed in, by reference, not as a copy; getItemCount and
     * onBindViewHolder read it directly.
     */
    private ArrayList<ZodiacItem> mValues;
    private Context context;
    private ZodiacMenuListFragment.OnListFragmentInteractionListener mListener;

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public ZodiacMenuAdapter(Context context, ArrayList<ZodiacItem> items, ZodiacMenuListFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        this.context = context;
        mListener = listener;
    }

    /**
     * A null list is ignored and the old data stays shown; any other list replaces the current one
     * and redraws every row.
     */
    public void setData(ArrayList<ZodiacItem> items) {
        if (items == null) {
            return;
        }
        mValues = items;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_zodiac_menu_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        Picasso.with(context)
                .load("file:///android_asset/zodiac/" + holder.mItem.image)
                .into(holder.ivIcon);
        holder.tvName.setText(holder.mItem.name);
        holder.tvDetail.setText(holder.mItem.detail);

        // The click listener is set again on every bind and reads holder.mItem only when clicked,
        // so a recycled row reports the item it shows now.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is the one given to the constructor; the fragment clearing its own
                // reference on detach does not change this copy.
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.main)
        View main;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvDetail)
        TextView tvDetail;
        public ZodiacItem mItem;

        /**
         * ButterKnife.bind must run before applyTypeface because it is what sets main. As an inner
         * class the holder reads the adapter's context for the font.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
            Typeface typeface = FontUtils.getTypeface(context, FontUtils.BASEFUTARA);
            FontUtils.applyTypeface(main, typeface);
        }

    }
}
