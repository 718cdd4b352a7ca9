/*
 * RecyclerView adapter that shows WallpaperMoreItem entries as thumbnail rows. onCreateViewHolder
 * inflates a row whose ViewHolder binds its views through ButterKnife. onBindViewHolder loads the
 * item's filename into the image with Glide and toggles the progress bar from the load callbacks.
 * Each row's video marker is hidden when a file for that item already exists under the app's
 * private files directory.
 */
package com.norvazo.beenlovememory.wallpaper.adapter;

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
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.RequestBuilder;
import unnamed.WallpaperMoreItem;

public class WallpaperMoreAdapter extends RecyclerView.Adapter<WallpaperMoreAdapter.ViewHolder> {

    /**
     * The caller's list is kept as given; binding and getItemCount read it directly, so the
     * caller's changes appear only after the adapter is notified.
     */
    private final ArrayList<WallpaperMoreItem> mValues;
    private final Context context;
    private MoreItemListener listener;

    public WallpaperMoreAdapter(Context context, ArrayList<WallpaperMoreItem> data, MoreItemListener listener) {
        this.mValues = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_wallpaper_more, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder remembers the item it currently shows. The Glide request below asks for a 270
        // by 480 pixel result.
        holder.mItem = mValues.get(position);

        ((RequestBuilder) Glide.with(context)
                .load(mValues.get(position).filename)
                .override(270, 480))
                .listener(new RequestListener() {
                    // A failed load makes the spinner visible rather than hiding it. Returning
                    // false leaves Glide to run its own failure handling on the target.
                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model,
                                                Target target,
                                                boolean isFirstResource) {
                        holder.loading.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(
                            Object resource,
                            Object model,
                            Target target,
                            DataSource dataSource,
                            boolean isFirstResource) {
                        // A finished load hides the spinner. Returning false lets Glide place the
                        // resource into ivBgItem itself.
                        holder.loading.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.ivBgItem);

        // The file name is the decimal String.hashCode of the item's filename, which can be
        // negative; for filename "a" the check is files/more_wall/97. Both branches set
        // visibility, so a recycled row never keeps the previous item's marker state.
        if (new File(context.getFilesDir().getPath() + "/more_wall/" + holder.mItem.filename.hashCode()).exists()) {
            holder.video.setVisibility(View.GONE);
        } else {
            holder.video.setVisibility(View.VISIBLE);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows mValues' current size, so the list must not be null.
        return mValues.size();
    }


    public interface MoreItemListener {

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        @BindView(R.id.iv)
        public ImageView ivBgItem;
        @BindView(R.id.video)
        public ImageView video;
        @BindView(R.id.loading)
        public ProgressBar loading;

        public WallpaperMoreItem mItem;

        /**
         * Keeps the root view as mView for click handling. ButterKnife.bind fills the annotated
         * fields here, before onBindViewHolder reads them.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

    }
}
