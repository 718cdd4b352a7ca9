/*
 * Adapter that shows WallpaperEvent items in a RecyclerView, loading each item's link through
 * ServerConfig.rewrite into the row image with Picasso. A row tap hands the item bound to that
 * holder to the ItemClickListener given at construction, when that listener is not null. addData
 * swaps the whole backing list and redraws every row.
 */
package com.norvazo.beenlovememory.wallpaper.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import unnamed.ServerConfig;
import unnamed.WallpaperEvent;

public class WallEventListAdapter extends RecyclerView.Adapter<WallEventListAdapter.ViewHolder> {

    private ArrayList<WallpaperEvent> mValues;
    private Context context;
    private WallEventListAdapter.ItemClickListener listenner;

    public WallEventListAdapter(Context context, ArrayList<WallpaperEvent> data, WallEventListAdapter.ItemClickListener listener) {
        this.mValues = data;
        this.context = context;
        this.listenner = listener;
    }

    /**
     * Replaces the list instead of appending to it: passing three items after five leaves three
     * rows. A null or empty argument is ignored and the current rows stay.
     */
    public void addData(ArrayList<WallpaperEvent> list) {
        if (list != null && list.size() > 0) {
            mValues = list;
            notifyDataSetChanged();

        }
    }

    @Override
    public WallEventListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_wall_event, parent, false);
        return new WallEventListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WallEventListAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        // fit() waits for ivItem's measured size and scales the image to it, with the launcher
        // icon shown until the load ends.
        Picasso.with(context).load(ServerConfig.rewrite(holder.mItem.link))
                .fit()
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.ivItem, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The progress bar is hidden on success and on error alike, so it stops
                        // spinning once Picasso is done with this request.
                        if (holder.pb != null) {
                            holder.pb.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError() {
                        if (holder.pb != null) {
                            holder.pb.setVisibility(View.GONE);
                        }
                    }
                });

        // The click reads holder.mItem when tapped, not the position bound now, so a recycled
        // holder reports the item it currently shows.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenner != null) {
                    listenner.onItemClick(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // mValues must not be null here; addData never sets it to null.
        return mValues.size();
    }

    public interface ItemClickListener {

        void onItemClick(WallpaperEvent item);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.ivItem)
        ImageView ivItem;
        @BindView(R.id.pb)
        ProgressBar pb;

        public WallpaperEvent mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

    }
}
