/*
 * Renders a list of AppAdsModel.AppAd entries in a RecyclerView and reports row taps to a
 * listener. Each row is inflated from custom_item_appads, and its views are bound through
 * ButterKnife in the ViewHolder. onBindViewHolder loads the icon and screenshot with Picasso,
 * picks text by device language and attaches a click handler. addData swaps in a new list and
 * redraws every row.
 */
package com.norvazo.beenlovememory.appads.adapter;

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
import java.util.Locale;

import unnamed.AppAdsModel;
import com.squareup.picasso.Picasso;

/**
 * {@link RecyclerView.Adapter} that can display a {@link AppAdsModel.AppAd} and makes a call to the
 * specified {@link AppAdsListFragment.OnListFragmentInteractionListener}.
 */
public class AppAdsAdapter extends RecyclerView.Adapter<AppAdsAdapter.ViewHolder> {

    private ArrayList<AppAdsModel.AppAd> mValues;
    private final AppAdsListFragment.OnListFragmentInteractionListener mListener;
    private Context context;

    public AppAdsAdapter(Context context, ArrayList<AppAdsModel.AppAd> items, AppAdsListFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        this.context = context;
    }

    /**
     * This replaces the list reference rather than appending to it. A null argument is ignored, so
     * the current rows stay.
     */
    public void addData(ArrayList<AppAdsModel.AppAd> items) {
        if (items != null) {
            mValues = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item_appads, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is stored on the holder so the click handler below reads the item bound most
        // recently, not the one the handler was created with.
        holder.mItem = mValues.get(position);

        // Only the icon gets the launcher icon as a placeholder while its image loads.
        Picasso.with(context)
                .load(holder.mItem.icon)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.ivIcon);

        Picasso.with(context)
                .load(holder.mItem.screenshot)
                .into(holder.ivScreenshot);

        // Any exception in this block, such as from a null localized object, is ignored and leaves
        // the remaining text views unchanged for this bind.
        try {
            holder.tvSource.setText(holder.mItem.source);

            // Text is chosen by the default locale's language code: vi and tr get their own text,
            // and any other language falls back to the other field. For example, a device set to
            // fr shows name.other.
            if (Locale.getDefault().getLanguage()
                    .toLowerCase()
                    .equals("vi")) {
                holder.tvName.setText(holder.mItem.name.vi);
                holder.tvInstall.setText(holder.mItem.button.vi);
                holder.tvDescription.setText(holder.mItem.description.vi);
            } else if (Locale.getDefault().getLanguage()
                    .toLowerCase()
                    .equals("tr")) {
                holder.tvName.setText(holder.mItem.name.tr);
                holder.tvInstall.setText(holder.mItem.button.tr);
                holder.tvDescription.setText(holder.mItem.description.tr);
            } else {
                holder.tvName.setText(holder.mItem.name.other);
                holder.tvInstall.setText(holder.mItem.button.other);
                holder.tvDescription.setText(holder.mItem.description.other);
            }
        } catch (Exception ignored) {

        }


        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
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
        @BindView(R.id.ivIcon)
        ImageView ivIcon;
        @BindView(R.id.ivScreenshot)
        ImageView ivScreenshot;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvSource)
        TextView tvSource;
        @BindView(R.id.tvInstall)
        TextView tvInstall;
        @BindView(R.id.tvDescription)
        TextView tvDescription;

        public AppAdsModel.AppAd mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }
}
