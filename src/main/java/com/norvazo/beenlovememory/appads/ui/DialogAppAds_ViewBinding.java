/*
 * Connects the six @BindView fields of DialogAppAds to views in a given layout, and routes taps on
 * the close icon to clickClose. unbind reverses all of this: it nulls the fields, removes the
 * close listener and drops both references. unbind may run only once.
 */
package com.norvazo.beenlovememory.appads.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DialogAppAds_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; the null value is what lets unbind detect a
   * second call.
   */
  private DialogAppAds target;

  /**
   * Kept so that unbind can remove the click listener, since DialogAppAds has no field for the
   * close icon.
   */
  private View closeView;

  public DialogAppAds_ViewBinding(DialogAppAds target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvBody = Utils.findRequiredViewAsType(source, R.id.tvBody, "field 'tvBody'", TextView.class);
    target.btnInstall = Utils.findRequiredViewAsType(source, R.id.btnInstall, "field 'btnInstall'", Button.class);
    target.cbDontShow = Utils.findRequiredViewAsType(source, R.id.cbDontShow, "field 'cbDontShow'", CheckBox.class);
    // Throws if the layout lacks the close icon, and the message names the method that needed it.
    closeView = Utils.findRequiredView(source, R.id.ivClose, "method 'clickClose'");
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // calls clickClose once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        // This uses the constructor's target parameter, not the field, so the call would still
        // reach the dialog object after unbind clears the field. unbind removes the listener to
        // stop that.
        target.clickClose();
      }
    });
  }

  @Override
  public void unbind() {
    DialogAppAds target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvBody = null;
    target.btnInstall = null;
    target.cbDontShow = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
