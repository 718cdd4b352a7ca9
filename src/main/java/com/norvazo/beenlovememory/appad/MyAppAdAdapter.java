package com.norvazo.beenlovememory.appad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;
import java.util.Locale;

import com.squareup.picasso.Picasso;
import unnamed.StringUtils;

/**
 * Rows of the other-apps sheet: icon and title in the device language. A tap opens the store.
 */
public class MyAppAdAdapter extends RecyclerView.Adapter<MyAppAdAdapter.ViewHolder> {
    private final Activity activity;
    private final ArrayList<AppAdItem> items;

    public MyAppAdAdapter(Activity activity, ArrayList<AppAdItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_ad, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AppAdItem item = items.get(position);
        String language = Locale.getDefault().getLanguage().toLowerCase();
        if (language.equals("vi")) {
            holder.tvTitle.setText(item.title.vi);
        } else if (language.equals("tr")) {
            holder.tvTitle.setText(item.title.tr);
        } else {
            holder.tvTitle.setText(item.title.en);
        }
        if (!StringUtils.isNullOrEmpty(item.icon)) {
            Picasso.with(activity).load(item.icon).placeholder(R.drawable.res1_icon).into(holder.ivIcon);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.pkgname)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + item.pkgname)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitle;

        public ViewHolder(View view) {
            super(view);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
        }
    }
}
