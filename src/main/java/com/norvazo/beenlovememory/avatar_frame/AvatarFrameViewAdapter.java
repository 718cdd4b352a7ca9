/*
 * Shows each AvatarFrameModel as an image cell and reports taps to a listener. The adapter keeps a
 * reference to the caller's list rather than a copy, so the owner can add items to it and call
 * notifyDataSetChanged to refresh the grid.
 */
package com.norvazo.beenlovememory.avatar_frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

import unnamed.AvatarFrameModel;

public class AvatarFrameViewAdapter extends RecyclerView.Adapter<AvatarFrameViewAdapter.ViewHolder> {

    private ArrayList<AvatarFrameModel> mValues;
    private Context context;
    private OnAvatarFrameClickListener listener;

    public AvatarFrameViewAdapter(Context context, ArrayList<AvatarFrameModel> items, OnAvatarFrameClickListener listener) {
        mValues = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem is replaced on every bind, and the click lambda reads it at click time, so a
        // recycled holder reports the model it currently shows.
        holder.mItem = mValues.get(position);

        // Glide shows the no_avatar drawable until the frame's URL has loaded.
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(context)
                .load(holder.mItem.url)
                .placeholder(R.drawable.no_avatar);
        requestBuilder.into(holder.frame);
        holder.mView.setOnClickListener(view -> {
            // With a null listener, taps are ignored.
            if (listener != null) {
                listener.onItemAvatarFrameClick(holder.mItem);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_item_avatar_frame, parent, false);
        return new ViewHolder(view);
    }

    public interface OnAvatarFrameClickListener {
        void onItemAvatarFrameClick(AvatarFrameModel model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public AvatarFrameModel mItem;

        @BindView(R.id.frame)
        ImageView frame;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
}
