/*
 * Connects AddStoryActivity's fields and click handlers to views under a root view, and removes
 * them again in unbind. The constructor finds each required view by id, stores it in the
 * activity's field where one exists, and attaches debounced click listeners that call the
 * activity's methods. Views that carry a listener are also kept in this object's own fields, so
 * unbind can detach the listeners later. unbind nulls the activity's fields and these views, and
 * may run only once.
 */
package com.norvazo.beenlovememory.story_v2.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AddStoryActivity_ViewBinding implements Unbinder {
  private AddStoryActivity target;

  /**
   * Kept only so unbind can remove their listeners; btnSave and ivBack have no field on the
   * activity at all.
   */
  private View tvDateView;

  private View ivThumbnailsView;

  private View btnSaveView;

  private View ivBackView;

  /**
   * The root is the window's decor view, so the activity's content must already be set before this
   * runs.
   */
  public AddStoryActivity_ViewBinding(AddStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddStoryActivity_ViewBinding(final AddStoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has another type.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    // Looked up once as a plain View because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClickChooseDate'");
    target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
    tvDateView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickChooseDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivThumbnails, "field 'ivThumbnails' and method 'clickChoosePhoto'");
    target.ivThumbnails = Utils.castView(view, R.id.ivThumbnails, "field 'ivThumbnails'", ImageView.class);
    ivThumbnailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickChoosePhoto();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.viewAds = Utils.findRequiredViewAsType(source, R.id.viewAds, "field 'viewAds'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'clickSave'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    AddStoryActivity target = this.target;
    // Clearing target first makes a second call throw instead of nulling everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.tvDate = null;
    target.ivThumbnails = null;
    target.tvTitle = null;
    target.viewAds = null;

    tvDateView.setOnClickListener(null);
    tvDateView = null;
    ivThumbnailsView.setOnClickListener(null);
    ivThumbnailsView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
