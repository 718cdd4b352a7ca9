/*
 * Feeds a RecyclerView with SmsItem rows, where each row shows the message text with the current
 * year filled in and a one-based index. Tapping a row passes its item to the listener. The list
 * starts as the one passed in, and setData swaps it wholesale and redraws every row.
 * SMSLoveListFragment creates this adapter empty and fills it later.
 */
package com.norvazo.beenlovememory.smskute.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvazo.beenlovememory.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.FontUtils;
import unnamed.SmsItem;

public class SMSLoveAdapter extends RecyclerView.Adapter<SMSLoveAdapter.ItemViewHolder> {

  /**
   * Receives tapped items. It may be null, in which case taps do nothing.
   */
  private final SMSLoveListFragment.OnListFragmentInteractionListener mListener;
  private List<SmsItem> mValues;
  private Context context;

  public SMSLoveAdapter( Context context, List<SmsItem> items,
                         SMSLoveListFragment.OnListFragmentInteractionListener listener ) {
    mValues = items;
    mListener = listener;
    this.context = context;
  }

  @Override
  public int getItemCount() {
    return mValues.size();
  }

  /**
   * A null argument is ignored, so the current rows stay shown. Otherwise the new list replaces
   * the old one by reference and every row rebinds.
   */
  public void setData( ArrayList<SmsItem> values ) {
    if (values != null) {
      mValues = values;
      notifyDataSetChanged();
    }
  }

  @Override
  public void onBindViewHolder( final ItemViewHolder holder, final int position ) {
    holder.mItem = mValues.get(position);
    holder.tvContentSMS.setTypeface(FontUtils.getTypeface(context, FontUtils.BASEFUTARA));
    try {
      Calendar cal = Calendar.getInstance();
      String year = "" + cal.get(Calendar.YEAR);
      // Both the placeholder 20XX and the literal 2015 in the stored text become the device's
      // current year from Calendar, so a message containing 20XX shows this year's number instead.
      holder.tvContentSMS.setText(
        mValues.get(position).getNoidung().replace("2015", year).replace("20XX", year));
    } catch (Exception e) {

    }
    // Positions are zero-based, so the first row is numbered 1.
    holder.tvNumberSMS.setText(String.valueOf(position + 1));

    holder.mView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick( View v ) {
        if (null != mListener) {
          // Notify the active callbacks interface (the activity, if the
          // fragment is attached to one) that an item has been selected.
          mListener.onListFragmentInteraction(holder.mItem);
        }
      }
    });
  }

  @Override
  public ItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
    View view = LayoutInflater.from(parent.getContext())
      .inflate(R.layout.custom_item_smslove, parent, false);
    return new ItemViewHolder(view);
  }

  public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final View mView;
    public final TextView tvContentSMS;
    public final TextView tvNumberSMS;
    /**
     * Reset on each bind, so the click handler, which reads this field at click time, reports the
     * item currently shown even after the holder is recycled.
     */
    public SmsItem mItem;

    public ItemViewHolder( View view ) {
      super(view);
      mView = view;
      tvContentSMS = view.findViewById(R.id.tvContentSMS);
      tvNumberSMS = view.findViewById(R.id.tvNumberSMS);
    }
  }

}
