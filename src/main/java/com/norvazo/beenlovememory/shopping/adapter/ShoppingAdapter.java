/*
 * Feeds a RecyclerView with Shopping items. Each row is inflated from custom_shopping_item and
 * held by a ViewHolder that applies the Roboto typeface once, when it is created; onBindViewHolder
 * fills in the name, the formatted price and the photo, and passes row clicks to the fragment's
 * listener. The item list is shared with the caller by reference: setData swaps in the given list,
 * and addData appends to whichever list is current. A null argument to either method is ignored.
 */
package com.norvazo.beenlovememory.shopping.adapter;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;

import com.squareup.picasso.Picasso;
import unnamed.FontUtils;
import unnamed.StringUtils;

public class ShoppingAdapter extends RecyclerView.Adapter<ShoppingAdapter.ViewHolder> {

    /**
     * May be null; the click handler checks it before each call.
     */
    private final ShoppingListFragment.OnListFragmentInteractionListener mListener;
    private ArrayList<Shopping> mValues;
    private Context context;

    public ShoppingAdapter(Context context, ArrayList<Shopping> shoppings, ShoppingListFragment.OnListFragmentInteractionListener listener) {
        mValues = shoppings;
        mListener = listener;
        this.context = context;
    }

    /**
     * Appends in place to the current list, which after setData is the caller's own list object,
     * so the caller sees the added items too.
     */
    public void addData(ArrayList<Shopping> shoppings) {
        if (shoppings != null) {
            mValues.addAll(shoppings);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        holder.tvName.setText(holder.mItem.name);
        holder.tvPrice.setText(StringUtils.formatCurrency(holder.mItem.price, true));

        // The placeholder shows while the image loads, and fit().centerCrop() scales it to fill
        // the view's bounds.
        if(!StringUtils.isNullOrEmpty(holder.mItem.linkPicture)) {
            Picasso.with(context).load(holder.mItem.linkPicture).placeholder(R.drawable.no_avatar_male).fit().centerCrop().into(holder.ivPhoto);
        }

        // A new listener is set on every bind and reads holder.mItem when clicked, so it reports
        // the item currently bound to this recycled holder.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_shopping_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setData(ArrayList<Shopping> shoppings) {
        if (shoppings != null) {
            mValues = shoppings;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        @BindView(R.id.tvPrice)
        public TextView tvPrice;
        @BindView(R.id.tvName)
        public TextView tvName;
        public Shopping mItem;
        @BindView(R.id.ivPhoto)
        public ImageView ivPhoto;

        /**
         * Being an inner class lets the holder use the adapter's context to load the typeface;
         * ButterKnife binds the fields before anything else uses them.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
            Typeface roboto = FontUtils.getTypeface(context, FontUtils.ROBOTO);
            FontUtils.applyTypeface(view.findViewById(R.id.card_view), roboto);
        }
    }
}
