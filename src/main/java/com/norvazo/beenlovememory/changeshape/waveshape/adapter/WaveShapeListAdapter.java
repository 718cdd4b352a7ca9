/*
 * Shows shape items as images and reports taps to a listener. The adapter keeps a reference to the
 * caller's list, not a copy, and addData swaps in a new list and refreshes every row. Each bound
 * row resolves the item's image name to a drawable through ResourceResolver.resolveShape.
 */
package com.norvazo.beenlovememory.changeshape.waveshape.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;

import unnamed.ResourceResolver;
import unnamed.ShapeItem;

public class WaveShapeListAdapter extends RecyclerView.Adapter<WaveShapeListAdapter.ViewHolder> {

    private ArrayList<ShapeItem> mValues;
    private Context context;
    private WaveShapeListAdapter.OnItemClickListener listenner;

    public interface OnItemClickListener {
        void onItemClick(ShapeItem item);
    }

    public WaveShapeListAdapter(Context ctx, ArrayList<ShapeItem> items,
                                OnItemClickListener listenner) {

        mValues = items;
        this.context = ctx;
        this.listenner = listenner;
    }

    /**
     * A null or empty list is ignored, so the old items stay on screen. Otherwise the list
     * reference is replaced, not merged.
     */
    public void addData(ArrayList<ShapeItem> items) {
        if (items != null && items.size() > 0) {
            mValues = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public WaveShapeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_shape_item, parent, false);
        return new WaveShapeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WaveShapeListAdapter.ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.ivItem.setImageResource(ResourceResolver.
                resolveShape(context, holder.mItem.image));
        // The click reads holder.mItem when tapped, not when bound, so a recycled holder reports
        // the item it currently shows. With a null listener, taps do nothing.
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
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.ivImage)
        ImageView ivItem;

        public ShapeItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills ivItem from R.id.ivImage, which the adapter's bind step needs before it sets
            // the image.
            ButterKnife.bind(this, view);
        }
    }
}
