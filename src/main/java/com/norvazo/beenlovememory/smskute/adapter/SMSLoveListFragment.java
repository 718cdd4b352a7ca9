/*
 * Hosts the SMS list screen: it inflates the layout, binds its views, starts a banner ad and
 * attaches an SMSLoveAdapter that it publishes through a static field. The host must implement
 * OnListFragmentInteractionListener, which is checked in onAttach. That listener goes to the
 * adapter, so row taps reach the activity. Rows for the tinhyeu category are read from SMSDBHelper
 * shortly after the view is created. Later category changes arrive from outside through the static
 * adapter.
 */
package com.norvazo.beenlovememory.smskute.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;

import unnamed.AdBannerLoader;
import com.norvazo.beenlovememory.smskute.db.SMSDBHelper;
import unnamed.SmsItem;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class SMSLoveListFragment extends Fragment {

  private static final String ARG_COLUMN_COUNT = "column-count";
  @BindView(R.id.list)
  RecyclerView list;
  @BindView(R.id.viewAds)
  FrameLayout viewAds;
  /**
   * Static so LoveSMSActivity can call setData on it. Each onCreateView replaces it with a fresh
   * empty adapter.
   */
  public static SMSLoveAdapter adapter;
  /**
   * Stays 1 unless the arguments supply a count.
   */
  private int mColumnCount = 1;
  private OnListFragmentInteractionListener mListener;

  public SMSLoveListFragment() {
  }

  @SuppressWarnings("unused")
  public static SMSLoveListFragment newInstance( int columnCount ) {
    SMSLoveListFragment fragment = new SMSLoveListFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_COLUMN_COUNT, columnCount);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach( Context context ) {
    super.onAttach(context);
    // Fails at attach time if the host cannot receive row taps, because this listener is handed to
    // the adapter.
    if (context instanceof OnListFragmentInteractionListener) {
      mListener = (OnListFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(
        context.toString() + " must implement OnListFragmentInteractionListener");
    }
  }

  @Override
  public void onCreate( Bundle savedInstanceState ) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
    }
  }

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState ) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_smslove_list, container, false);
    ButterKnife.bind(this, view);

    if (isAdded()) {
      // Load the banner ad into viewAds
      new AdBannerLoader(getContext(), viewAds);
    }

    // Set the adapter
    if (list != null && isAdded()) {
      // A count of 0 or 1 gives a vertical list, and 2 or more gives a grid with that many
      // columns.
      if (mColumnCount <= 1) {
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
      } else {
        list.setLayoutManager(new GridLayoutManager(getActivity(), mColumnCount));
      }
      adapter = new SMSLoveAdapter(getContext(), new ArrayList<SmsItem>(), mListener);
      adapter.setHasStableIds(false);
      list.setAdapter(adapter);

      // The database read is posted to run 100 ms later on this thread's looper, so the empty list
      // is attached and shown first.
      Handler smsHandler = new Handler();
      smsHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          adapter.setData(SMSDBHelper.getInstance(getContext()).getSMS("tinhyeu"));
        }
      }, 100);
    }
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropped so the detached activity is no longer referenced here. The adapter still holds the
    // reference it was given.
    mListener = null;
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   */
  public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction( SmsItem item );
  }
}
