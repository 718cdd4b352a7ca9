/*
 * Gives RecyclerView lists a shared base. It holds the item list and inflates each row from the
 * layout id a subclass picks for the view type. It then hands the subclass each holder with its
 * item to fill, and sends row taps to an ItemClickListener. Subclasses supply the layout, the
 * holder and the binding, and callers replace the whole list through updateItems.
 */
package com.norvazo.beenlovememory.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so getItemCount returns 0 until the first updateItems call.
     */
    private List<Object> items = new ArrayList<>();
    protected Context mContext;
    private ItemClickListener listener;

    public BaseItemAdapter(Context context, ItemClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The subclass binds the row first. The click handler set next replaces any handler left
        // on a recycled view and reports this position's item to the listener.
        bindViewHolder(holder, items.get(position));
        holder.itemView.setOnClickListener(view -> listener.onClickItem(items.get(position)));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(getLayoutIdForViewType(viewType), parent, false);
        return createViewHolder(v, viewType);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later changes the caller makes
     * to it show up here. notifyDataSetChanged makes every visible row bind again.
     */
    public void updateItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public abstract void bindViewHolder(RecyclerView.ViewHolder vh, Object object);

    public abstract int getLayoutIdForViewType(int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(View v, int viewType);

    /**
     * Define a click handler callback.
     */
    public interface ItemClickListener {
        void onClickItem(Object object);
    }
}
