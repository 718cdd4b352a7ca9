/*
 * Fragment that shows the twelve zodiac entries in a RecyclerView, as a grid or a single list, and
 * passes taps to the hosting activity. onAttach takes the host as the listener, and onCreate reads
 * the column count. onCreateView then binds the list, builds the adapter with that listener and
 * hands it the entry list. The entry list lives in the fragment, so it outlasts each view that is
 * created again.
 */
package com.norvazo.beenlovememory.zodiac.adapter;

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

import unnamed.ZodiacItem;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link ZodiacMenuListFragment.OnListFragmentInteractionListener}
 * interface.
 */
public class ZodiacMenuListFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * With no arguments the fragment keeps three columns; newInstance can override this.
     */
    private int mColumnCount = 3;
    private ZodiacMenuListFragment.OnListFragmentInteractionListener mListener;
    @BindView(R.id.list)
    RecyclerView list;
    ZodiacMenuAdapter adapter;
    /**
     * Filled at most once by onCreateView, so the entries stay the same when the view is rebuilt.
     */
    ArrayList<ZodiacItem> zodiacItems = new ArrayList<>();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ZodiacMenuListFragment() {
    }

    @SuppressWarnings("unused")
    public static ZodiacMenuListFragment newInstance(int columnCount) {
        ZodiacMenuListFragment fragment = new ZodiacMenuListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other host makes attach fail at once.
        if (context instanceof ZodiacMenuListFragment.OnListFragmentInteractionListener) {
            mListener = (ZodiacMenuListFragment.OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the arguments exist but lack the key, getInt gives 0, which onCreateView turns
            // into a single-column list.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_zodiac_menu, container, false);

        ButterKnife.bind(this, view);

        // Set the adapter
        if (list != null && isAdded()) {
            // A count of 0 or 1 gives a vertical list, and 2 or more gives a grid, so the default
            // 3 shows rows of three icons.
            if (mColumnCount <= 1) {
                list.setLayoutManager(new LinearLayoutManager(getContext()));
            } else {
                list.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            }
            // mListener is read here, after onAttach has set it, and the adapter keeps its own
            // reference.
            adapter = new ZodiacMenuAdapter(getContext(), new ArrayList<ZodiacItem>(), mListener);
            list.setAdapter(adapter);
            // Without this check every view recreation would append another twelve entries.
            if (zodiacItems.isEmpty()) {
                setData();
            }
            // Passes the fragment's own list, so the adapter and fragment share one list.
            adapter.setData(zodiacItems);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Appends and does not clear, so each call adds twelve more entries. Each entry holds an id,
     * an asset image name, a display name and a date range written "DD/MM - DD/MM"; the tenth,
     * "22/12 - 20/01", runs across the year end.
     */
    public void setData() {
        zodiacItems.add(new ZodiacItem("1", "CungBachDuong.png", "Bạch Dương", "21/03 - 20/04"));
        zodiacItems.add(new ZodiacItem("2", "CungKimNguu.png", "Kim Ngưu", "21/04 - 21/05"));
        zodiacItems.add(new ZodiacItem("3", "CungSongTu.png", "Song Tử", "22/05 - 21/06"));
        zodiacItems.add(new ZodiacItem("4", "CungCuGiai.png", "Cự Giải", "22/06 - 22/07"));
        zodiacItems.add(new ZodiacItem("5", "CungSuTu.png", "Sư Tử", "23/07 - 22/08"));
        zodiacItems.add(new ZodiacItem("6", "CungXuNu.png", "Xử Nữ", "23/08 - 23/09"));
        zodiacItems.add(new ZodiacItem("7", "CungThienBinh.png", "Thiên Bình", "24/09 - 23/10"));
        zodiacItems.add(new ZodiacItem("8", "CungBoCap.png", "Bọ Cạp", "24/10 - 22/11"));
        zodiacItems.add(new ZodiacItem("9", "CungNhanMa.png", "Nhân Mã", "23/11 - 21/12"));
        zodiacItems.add(new ZodiacItem("10", "CungMaKet.png", "Ma Kết", "22/12 - 20/01"));
        zodiacItems.add(new ZodiacItem("11", "CungBaoBinh.png", "Bảo Bình", "21/01 - 19/02"));
        zodiacItems.add(new ZodiacItem("12", "CungSongNgu.png", "Song Ngư", "20/02 - 20/03"));
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnListFragmentInteractionListener {
        /**
         * Called from the adapter's row click with the tapped item.
         */
        void onListFragmentInteraction(ZodiacItem item);
    }
}
