package com.norvazo.beenlovememory.ads.admob.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import com.squareup.picasso.Picasso;

/**
 * One promoted app: icon and title; a tap opens its store page.
 */
public class AppAdFragment extends Fragment {
    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tvTitleAd)
    TextView tvTitleAd;
    @BindView(R.id.viewAd)
    View viewAd;

    public static AppAdFragment newInstance(String icon, String title, String packageName) {
        AppAdFragment fragment = new AppAdFragment();
        Bundle args = new Bundle();
        args.putString("icon", icon);
        args.putString("title", title);
        args.putString("package", packageName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_ad, container, false);
        ButterKnife.bind(this, view);
        final Bundle args = requireArguments();
        tvTitleAd.setText(args.getString("title"));
        Picasso.with(getContext()).load(args.getString("icon")).placeholder(R.drawable.res1_icon).into(ivIcon);
        viewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = args.getString("package");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
        return view;
    }
}
