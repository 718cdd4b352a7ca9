package com.norvazo.beenlovememory.appads.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;

import unnamed.AppAdsData;
import unnamed.AppAdsLoader;
import unnamed.AppAdsModel;
import unnamed.BackupManager;

/**
 * Lists the promoted apps from the server; pull down to load them again. The host context must
 * implement OnListFragmentInteractionListener.
 */
public class AppAdsListFragment extends Fragment implements AppAdsLoader.AppAdsCallback, SwipeRefreshLayout.OnRefreshListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    AppAdsAdapter adapter;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private Unbinder unbinder;
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;

    public AppAdsListFragment() {
    }

    public static AppAdsListFragment newInstance(int columnCount) {
        AppAdsListFragment fragment = new AppAdsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_ads_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        if (mColumnCount <= 1) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            list.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        adapter = new AppAdsAdapter(getContext(), new ArrayList<AppAdsModel.AppAd>(), mListener);
        list.setAdapter(adapter);
        swipe.setOnRefreshListener(this);

        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        swipe.setRefreshing(true);
        BackupManager.instance().getListApp(new AppAdsLoader(getActivity(), this));
    }

    @Override
    public void onGetListAppSuccess(ArrayList<AppAdsModel.AppAd> listApp) {
        if (swipe == null) return;
        swipe.setRefreshing(false);
        adapter.addData(listApp);
    }

    @Override
    public void onGetListAppFail() {
        if (swipe == null) return;
        swipe.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Must be implemented by the context this fragment is attached to,
     * so that a click on a list item can be passed on to it.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(AppAdsData.AppAdsItem item);
    }
}
