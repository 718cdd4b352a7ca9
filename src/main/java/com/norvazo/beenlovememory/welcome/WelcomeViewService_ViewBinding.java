/*
 * Connects WelcomeViewService's view fields and click handlers to the views of its inflated
 * overlay layout, and undoes this on unbind. The constructor looks up each id as a required view
 * of the expected type and sets click listeners on the close and home views that call back into
 * the service. unbind nulls every field and listener and may be called only once.
 */
package com.norvazo.beenlovememory.welcome;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.scottyab.HeartBeatView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WelcomeViewService_ViewBinding implements Unbinder {
  private WelcomeViewService target;

  private View closeView;
  private View homeView;

  /**
   * source is the inflated overlay root; a missing id or a view of the wrong type fails here with
   * the quoted field or method name in the message.
   */
  public WelcomeViewService_ViewBinding(final WelcomeViewService target, View source) {
    this.target = target;

    View view;
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
    target.ivAvaBoy = Utils.findRequiredViewAsType(source, R.id.ivAvaBoy, "field 'ivAvaBoy'", ImageView.class);
    target.ivAvaGirl = Utils.findRequiredViewAsType(source, R.id.ivAvaGirl, "field 'ivAvaGirl'", ImageView.class);
    target.tvDayCounter = Utils.findRequiredViewAsType(source, R.id.tvDayCounter, "field 'tvDayCounter'", TextView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tvBottomTitle, "field 'tvBottomTitle'", TextView.class);
    target.heartBeatView = Utils.findRequiredViewAsType(source, R.id.heartbeat, "field 'heartBeatView'", HeartBeatView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
    // The close and home views are kept so unbind can remove their listeners later.
    closeView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHome, "method 'onClickHome'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHome();
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeViewService target = this.target;
    // target is cleared below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAds = null;
    target.ivBG = null;
    target.ivAvaBoy = null;
    target.ivAvaGirl = null;
    target.tvDayCounter = null;
    target.tvTopTitle = null;
    target.tvBottomTitle = null;
    target.heartBeatView = null;
    target.root = null;

    closeView.setOnClickListener(null);
    closeView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
