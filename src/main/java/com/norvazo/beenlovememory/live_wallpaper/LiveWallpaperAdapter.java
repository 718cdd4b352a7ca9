/*
 * Draws the live-wallpaper grid from a list of LiveWallpaperModel that it shares with its caller.
 * For each cell, Glide loads the thumbnail while a spinner shows until the load ends. The premium
 * sticker follows the model's flag, and the video badge is hidden for the "null"-URL picker tile.
 * Taps are passed to OnWallpaperClickListener, which LiveWallpaperActivity implements.
 */
package com.norvazo.beenlovememory.live_wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import unnamed.LiveWallpaperModel;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LiveWallpaperAdapter extends RecyclerView.Adapter<LiveWallpaperAdapter.ViewHolder>

{
    /**
     * The caller's list is kept, not copied. Whoever changes it must notify this adapter.
     */
    private final ArrayList<LiveWallpaperModel> mValues;
    private final Context context;
    private OnWallpaperClickListener listenner;

    public LiveWallpaperAdapter(Context context, ArrayList<LiveWallpaperModel> items, OnWallpaperClickListener listener) {
        mValues = items;
        this.context = context;
        this.listenner = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_live_wallpaper, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem is reset on every bind, and the click listener reads it when tapped, so a recycled
        // holder reports the item it currently shows.
        holder.mItem = mValues.get(position);
        // The spinner is shown again on each bind because a recycled holder may still have it
        // hidden from an earlier load.
        holder.loading.setVisibility(View.VISIBLE);
        Glide.with(context)
                .load(mValues.get(position).getThumbnail())
                .centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.loading.setVisibility(View.GONE);
                        // Returning false lets Glide go on to handle the target itself; the
                        // listener only hides the spinner.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.loading.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.thumbnail);
        if (holder.mItem.isPremiumRequire()) {
            holder.premium_sticker.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the sticker's space, so cells line up whether or not an item is
            // premium.
            holder.premium_sticker.setVisibility(View.INVISIBLE);
        }
        // The picker tile has the URL "null" and gets no video badge; every downloadable item
        // shows one.
        if (holder.mItem.getUrl().equals("null")) {
            holder.ivVideo.setVisibility(View.GONE);
        } else {
            holder.ivVideo.setVisibility(View.VISIBLE);
        }
        holder.mView.setOnClickListener(view -> {
            listenner.onClickLiveWallpaper(holder.mItem);
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds one cell's views. ButterKnife.bind fills the annotated fields through
     * LiveWallpaperAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.thumbnail)
        public ImageView thumbnail;
        @BindView(R.id.premium_sticker)
        public ImageView premium_sticker;
        @BindView(R.id.loading)
        public SpinKitView loading;
        public LiveWallpaperModel mItem;
        @BindView(R.id.ivVideo)
        public ImageView ivVideo;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Receives the model of a tapped cell. The picker tile arrives like any other item, and the
     * receiver tells it apart by its URL.
     */
    public interface OnWallpaperClickListener {
        void onClickLiveWallpaper(LiveWallpaperModel liveWallpaperModel);
    }
}
