package com.norvazo.beenlovememory.loveletter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norvazo.beenlovememory.R;

/**
 * A banner ad under the letter.
 */
public class BannerAdFragment extends Fragment {
    @BindView(R.id.adView)
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner_ad, container, false);
        ButterKnife.bind(this, view);
        adView.loadAd(new AdRequest.Builder().build());
        return view;
    }
}
