/*
 * Inflates the ads page, binds its rating row and native-ad container with ButterKnife, and sends
 * a tap on the rating row to the app's own store listing. The listing is built from the running
 * package name, so it always points at whatever application id the build carries.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvazo.beenlovememory.R;

/**
 * Page with a rate-the-app row and a place for a native ad.
 */
public class AdsFragment extends Fragment {
    @BindView(R.id.viewRating)
    View viewRating;
    @BindView(R.id.native_ad_container)
    LinearLayout nativeAdContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ads, container, false);
        // Binding must happen before any bound field is read; it also attaches the @OnClick
        // handler to viewRating.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.viewRating)
    public void onClickViewRating() {
        String packageName = requireContext().getPackageName();
        // The market URI needs an installed app that handles it; when none does, startActivity
        // throws ActivityNotFoundException and the web listing is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
