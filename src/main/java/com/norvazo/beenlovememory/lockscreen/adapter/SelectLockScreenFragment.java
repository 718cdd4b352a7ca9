/*
 * Shows a list or grid of ten built-in lock-screen previews loaded from app assets and forwards
 * the user's choice to the host activity. onAttach requires the host to implement
 * OnLockScreenSelectedListener. onCreate reads the column count from the arguments. onCreateView
 * binds the RecyclerView, picks the layout manager from that count, creates the adapter with the
 * listener and fills it through setData.
 */
package com.norvazo.beenlovememory.lockscreen.adapter;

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

import unnamed.LockScreenItem;

public class SelectLockScreenFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Applies when the fragment is created without arguments. newInstance stores its own count
     * under ARG_COLUMN_COUNT instead.
     */
    private int mColumnCount = 2;
    private SelectLockScreenFragment.OnLockScreenSelectedListener mListener;
    @BindView(R.id.list)
    RecyclerView list;
    private SelectLockScreenAdapter adapter;

    /**
     * The framework recreates fragments through this empty constructor, so settings must travel in
     * the arguments Bundle that newInstance builds.
     */
    public SelectLockScreenFragment() {
    }

    @SuppressWarnings("unused")
    public static SelectLockScreenFragment newInstance(int columnCount) {
        SelectLockScreenFragment fragment = new SelectLockScreenFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after onCreateView has created the adapter. Items are added in the order 10 down to
     * 4, then 1, 2, 3, and each pairs an int with an asset URL that Picasso can load.
     */
    private void setData() {
        ArrayList<LockScreenItem> list = new ArrayList<>();
        list.add(new LockScreenItem(10, "file:///android_asset/lock_type/en_10.webp"));
        list.add(new LockScreenItem(9, "file:///android_asset/lock_type/en_9.webp"));
        list.add(new LockScreenItem(8, "file:///android_asset/lock_type/en_8.webp"));
        list.add(new LockScreenItem(7, "file:///android_asset/lock_type/en_7.webp"));
        list.add(new LockScreenItem(6, "file:///android_asset/lock_type/en_6.webp"));
        list.add(new LockScreenItem(5, "file:///android_asset/lock_type/en_5.webp"));
        list.add(new LockScreenItem(4, "file:///android_asset/lock_type/en_4.webp"));
        list.add(new LockScreenItem(1, "file:///android_asset/lock_type/en_1.webp"));
        list.add(new LockScreenItem(2, "file:///android_asset/lock_type/en_2.webp"));
        list.add(new LockScreenItem(3, "file:///android_asset/lock_type/en_3.webp"));

        adapter.setData(list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host doesn't implement the listener, so the adapter always receives
        // one at creation.
        if (context instanceof SelectLockScreenFragment.OnLockScreenSelectedListener) {
            mListener = (SelectLockScreenFragment.OnLockScreenSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, and 0 then selects the linear layout
            // below.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_lock_screen, container, false);

        ButterKnife.bind(this, view);
        // A count of 0 or 1 gives a single-column list. For example, newInstance(3) gives a
        // three-column grid.
        if (mColumnCount <= 1) {
            list.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            list.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        // The adapter keeps its own reference to mListener, so clearing the fragment's field in
        // onDetach does not reach an adapter that already exists.
        adapter = new SelectLockScreenAdapter(getContext(), new ArrayList<>(), mListener);
        list.setAdapter(adapter);

        setData();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnLockScreenSelectedListener {
        void onSelectLockScreen(LockScreenItem item);
    }
}
