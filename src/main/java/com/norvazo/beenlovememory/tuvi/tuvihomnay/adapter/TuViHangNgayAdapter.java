/*
 * Feeds a RecyclerView from a list of TuViItem entries. Each row is inflated from one layout, and
 * its holder is bound by ButterKnife and given the app font. Binding a row fills the name text and
 * loads the icon from the app assets through Picasso. A tap on a row passes that row's item to the
 * listener given at construction, and setData swaps in a new list and redraws the rows.
 */
package com.norvazo.beenlovememory.tuvi.tuvihomnay.adapter;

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

import java.util.ArrayList;

import unnamed.FontUtils;
import com.squareup.picasso.Picasso;
import unnamed.TuViItem;

public class TuViHangNgayAdapter extends RecyclerView.Adapter<TuViHangNgayAdapter.ViewHolder> {

    private final TuViHangNgayFragment.OnListFragmentInteractionListener mListener;
    private ArrayList<TuViItem> mValues;

    private Context context;

    public TuViHangNgayAdapter(Context context, ArrayList<TuViItem> countries,
                               TuViHangNgayFragment.OnListFragmentInteractionListener listener) {
        this.context = context;
        mValues = countries;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_tuvi_hang_ngay_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder because the click handler reads holder.mItem when the
        // tap happens, so it reports the entry bound most recently to this recycled holder.
        holder.mItem = mValues.get(position);
        holder.tvName.setText(holder.mItem.name);

        Picasso.with(context).load("file:///android_asset/tuvi/" + holder.mItem.icon).into(holder.ivIcon);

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
    public int getItemCount() {
        return mValues.size();
    }

    public void setData(ArrayList<TuViItem> countries) {
        // A null list is ignored, which leaves the current rows in place.
        if (countries != null) {
            mValues = countries;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivIcon)
        public ImageView ivIcon;
        @BindView(R.id.tvName)
        public TextView tvName;
        public final View mView;
        public TuViItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);

            // The font is applied when the holder is created rather than on each bind, so it runs
            // once per row view.
            FontUtils.setFont(context, view);
        }
    }
}
