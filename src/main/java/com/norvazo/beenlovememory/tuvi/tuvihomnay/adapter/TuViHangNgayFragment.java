/*
 * Shows the twelve zodiac age entries in a list or grid and forwards a chosen entry to the host
 * activity. onAttach requires the host to implement OnListFragmentInteractionListener and stores
 * it. onCreate reads the column count from the arguments. onCreateView then picks the layout
 * manager from that count, creates the adapter with the stored listener, and fills it from a fixed
 * list. onDetach drops the listener.
 */
package com.norvazo.beenlovememory.tuvi.tuvihomnay.adapter;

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

import java.util.ArrayList;

import unnamed.TuViItem;

public class TuViHangNgayFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * This default of three columns applies only when no arguments were set, for example when the
     * fragment is made with the no-argument constructor instead of newInstance.
     */
    private int mColumnCount = 3;
    private OnListFragmentInteractionListener mListener;
    private TuViHangNgayAdapter adapter;
    public TuViHangNgayFragment() {
    }

    @SuppressWarnings("unused")
    public static TuViHangNgayFragment newInstance(int columnCount) {
        TuViHangNgayFragment fragment = new TuViHangNgayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the fixed twelve items in order (id, label, asset icon name) and hands them to the
     * adapter. The adapter must already exist, which holds because onCreateView creates it before
     * calling this.
     */
    private void setData() {
        final ArrayList<TuViItem> lstData = new ArrayList<>();
        lstData.add(new TuViItem("1", "Tuổi Tý", "ti.png"));
        lstData.add(new TuViItem("2", "Tuổi Sửu", "suu.png"));
        lstData.add(new TuViItem("3", "Tuổi Dần", "dan.png"));
        lstData.add(new TuViItem("4", "Tuổi Mão", "mao.png"));
        lstData.add(new TuViItem("5", "Tuổi Thìn", "thin.png"));
        lstData.add(new TuViItem("6", "Tuổi Tỵ", "ty.png"));
        lstData.add(new TuViItem("7", "Tuổi Ngọ", "ngo.png"));
        lstData.add(new TuViItem("8", "Tuổi Mùi", "mui.png"));
        lstData.add(new TuViItem("9", "Tuổi Thân", "than.png"));
        lstData.add(new TuViItem("10", "Tuổi Dậu", "dau.png"));
        lstData.add(new TuViItem("11", "Tuổi Tuất", "tuat.png"));
        lstData.add(new TuViItem("12", "Tuổi Hợi", "hoi.png"));

        adapter.setData(lstData);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked when the fragment attaches, so a host that cannot receive row clicks
        // fails here instead of silently ignoring taps.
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
            // getInt returns 0 when the key is missing, and the layout choice below treats 0 as a
            // single-column list.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tuvi_hang_ngay_list, container, false);
        ButterKnife.bind(this, view);

        // Set the adapter
        if (mColumnCount <= 1) {
            // A count of one or fewer gives a vertical list; for example, 3 gives a three-column
            // grid.
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            list.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        // The adapter starts empty and receives the listener captured in onAttach, which runs
        // before onCreateView.
        adapter = new TuViHangNgayAdapter(getContext(), new ArrayList<TuViItem>(), mListener);
        list.setAdapter(adapter);

        setData();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(TuViItem item);
    }
}
