/*
 * Shows lock-screen previews in a RecyclerView. Each row loads its image with Picasso from the
 * item's link_image while a progress bar spins, and a tap hands the row's LockScreenItem to the
 * listener supplied by SelectLockScreenFragment. The fragment creates the adapter with an empty
 * list and swaps in items through setData. ViewHolder gets its views from the generated
 * ButterKnife binding.
 */
package com.norvazo.beenlovememory.lockscreen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import unnamed.LockScreenItem;

public class SelectLockScreenAdapter extends RecyclerView.Adapter<SelectLockScreenAdapter.ViewHolder> {

    private Context context;
    private ArrayList<LockScreenItem> mValues;
    private final SelectLockScreenFragment.OnLockScreenSelectedListener mListener;

    public SelectLockScreenAdapter(Context context, ArrayList<LockScreenItem> items, SelectLockScreenFragment.OnLockScreenSelectedListener listener) {
        this.context = context;
        mValues = items;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // The constructor stores the list as given, so a null list would fail here. setData keeps
        // the old list when passed null.
        return mValues.size();
    }

    public void setData(ArrayList<LockScreenItem> items) {
        if (items != null) {
            mValues = items;
            // A full refresh, because the whole backing list is replaced at once.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final SelectLockScreenAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // Recycled holders may still have the spinner hidden from an earlier load, so it is shown
        // again here. Both Picasso callbacks hide it, whether the load succeeds or fails.
        holder.loading.setVisibility(View.VISIBLE);
        Picasso.with(context)
                .load(holder.mItem.link_image)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.ivBG, new Callback() {
                    @Override
                    public void onError() {
                        holder.loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess() {
                        holder.loading.setVisibility(View.GONE);
                    }
                });

        // The listener reads holder.mItem at click time, so it reports whichever item the holder
        // shows at that moment. A null listener makes the tap do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onSelectLockScreen(holder.mItem);
                }
            }
        });
    }

    @Override
    public SelectLockScreenAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_select_lock_screen_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public LockScreenItem mItem;
        @BindView(R.id.ivBG)
        public ImageView ivBG;
        @BindView(R.id.loading)
        public ProgressBar loading;
        @BindView(R.id.view)
        public FrameLayout view;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
}
