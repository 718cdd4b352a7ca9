/*
 * Shows the twelve zodiac signs in a RecyclerView and forwards taps to the host. onAttach takes
 * the host as the OnListFragmentInteractionListener, and onCreate reads an optional column count.
 * onCreateView picks a list or grid layout, creates a ZodiacAdapter holding the current listener,
 * and fills it with a fixed set of items. The adapter receives the listener when it is created, so
 * the host must be attached before the view is built.
 */
package com.norvazo.beenlovememory.lite_version.zodiac.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lite_version.zodiac.adapter.ZodiacAdapter;

import java.util.ArrayList;

import unnamed.ZodiacItem;

public class ZodiacListFragment extends Fragment {
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * The default of 3 columns applies when no arguments were set.
     */
    private int mColumnCount = 3;
    private OnListFragmentInteractionListener mListener;
    private ZodiacAdapter mAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ZodiacListFragment() {
    }

    @SuppressWarnings("unused")
    public static ZodiacListFragment newInstance(int columnCount) {
        ZodiacListFragment fragment = new ZodiacListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds twelve items, with ids "1" to "12", each with an asset image URL, a name and a date
     * range, and hands them to the adapter. It needs mAdapter, so it may run only after
     * onCreateView creates it.
     */
    private void setData() {
        ArrayList<ZodiacItem> zodiacs = new ArrayList<>();
        zodiacs.add(new ZodiacItem("1", "file:///android_asset/zodiac/CungBachDuong.png", "Bạch Dương", "21/03 - 20/04"));
        zodiacs.add(new ZodiacItem("2", "file:///android_asset/zodiac/CungKimNguu.png", "Kim Ngưu", "21/04 - 21/05"));
        zodiacs.add(new ZodiacItem("3", "file:///android_asset/zodiac/CungSongTu.png", "Song Tử", "22/05 - 21/06"));
        zodiacs.add(new ZodiacItem("4", "file:///android_asset/zodiac/CungCuGiai.png", "Cự Giải", "22/06 - 22/07"));
        zodiacs.add(new ZodiacItem("5", "file:///android_asset/zodiac/CungSuTu.png", "Sư Tử", "23/07 - 22/08"));
        zodiacs.add(new ZodiacItem("6", "file:///android_asset/zodiac/CungXuNu.png", "Xử Nữ", "23/08 - 23/09"));
        zodiacs.add(new ZodiacItem("7", "file:///android_asset/zodiac/CungThienBinh.png", "Thiên Bình", "24/09 - 23/10"));
        zodiacs.add(new ZodiacItem("8", "file:///android_asset/zodiac/CungBoCap.png", "Bọ Cạp", "24/10 - 22/11"));
        zodiacs.add(new ZodiacItem("9", "file:///android_asset/zodiac/CungNhanMa.png", "Nhân Mã", "23/11 - 21/12"));
        zodiacs.add(new ZodiacItem("10", "file:///android_asset/zodiac/CungMaKet.png", "Ma Kết", "22/12 - 20/01"));
        zodiacs.add(new ZodiacItem("11", "file:///android_asset/zodiac/CungBaoBinh.png", "Bảo Bình", "21/01 - 19/02"));
        zodiacs.add(new ZodiacItem("12", "file:///android_asset/zodiac/CungSongNgu.png", "Song Ngư", "20/02 - 20/03"));
        mAdapter.setData(zodiacs);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException when the host does not implement the interface, so a host of
        // any other type is rejected at attach time.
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
        // Without arguments the default of 3 stays; with arguments, a missing key reads as 0.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zodiac_list, container, false);
        ButterKnife.bind(this, view);
        // Set the adapter
        list.setNestedScrollingEnabled(false);
        // A count of 1 or less, including 0 from a missing key, gives a single-column list;
        // newInstance(1) uses LinearLayoutManager, while the default 3 gives a three-column grid.
        if (mColumnCount <= 1) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            list.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        // Starts empty and is filled by setData right below; a new adapter is built on every view
        // creation.
        mAdapter = new ZodiacAdapter(getContext(), new ArrayList<ZodiacItem>(), mListener);
        list.setAdapter(mAdapter);
        setData();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only this field is cleared; an adapter built earlier keeps its own final reference to
        // the listener.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Called with the item of the tapped row.
         */
        void onListFragmentInteraction(ZodiacItem item);
    }
}
