/*
 * Binds the views of the lock-screen-9 receipt page to SlidePagerAdapter fields by id after the
 * base binding is built, and clears them again in unbind, which may run only once. Each lookup
 * names its field in the error raised when a required id is missing, and the typed lookups also
 * reject a view of the wrong class.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter_ViewBinding;

import butterknife.internal.Utils;

public class SlidePagerAdapter_ViewBinding extends AbstractSlidePageAdapter_ViewBinding {
  /**
   * Set to null by unbind; a second unbind detects that and throws.
   */
  private SlidePagerAdapter target;

  public SlidePagerAdapter_ViewBinding(SlidePagerAdapter target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivLock9Background, "field 'ivBackground'", ImageView.class);
    // receipt, led, items and stamp each get their own id here, and startAnimations and placeStamp
    // move exactly these views.
    target.receipt = Utils.findRequiredView(source, R.id.llLock9Receipt, "field 'receipt'");
    target.led = Utils.findRequiredView(source, R.id.viewLock9Led, "field 'led'");
    // These are looked up as TextView because bindReceipt and bindClock set text, typefaces and
    // colours on them.
    target.tvStore = Utils.findRequiredViewAsType(source, R.id.tvLock9Store, "field 'tvStore'", TextView.class);
    target.tvStoreSub = Utils.findRequiredViewAsType(source, R.id.tvLock9StoreSub, "field 'tvStoreSub'", TextView.class);
    target.tvSince = Utils.findRequiredViewAsType(source, R.id.tvLock9Since, "field 'tvSince'", TextView.class);
    target.tvBarcode = Utils.findRequiredViewAsType(source, R.id.tvLock9Barcode, "field 'tvBarcode'", TextView.class);
    target.tvThanks = Utils.findRequiredViewAsType(source, R.id.tvLock9Thanks, "field 'tvThanks'", TextView.class);
    target.tvPaidDate = Utils.findRequiredViewAsType(source, R.id.tvLock9PaidDate, "field 'tvPaidDate'", TextView.class);
    target.items = Utils.findRequiredView(source, R.id.llLock9Items, "field 'items'");
    target.stamp = Utils.findRequiredView(source, R.id.llLock9Stamp, "field 'stamp'");
    // Each row is stored as its container view; SlidePagerAdapter finds the two cells inside it by
    // the shared ids tvLock9RowLeft and tvLock9RowRight, so every row layout here must contain
    // both.
    target.rowInvoice = Utils.findRequiredView(source, R.id.rowLock9Invoice, "field 'rowInvoice'");
    target.rowCustomer = Utils.findRequiredView(source, R.id.rowLock9Customer, "field 'rowCustomer'");
    target.rowHeader = Utils.findRequiredView(source, R.id.rowLock9Header, "field 'rowHeader'");
    target.rowDays = Utils.findRequiredView(source, R.id.rowLock9Days, "field 'rowDays'");
    target.rowWeeks = Utils.findRequiredView(source, R.id.rowLock9Weeks, "field 'rowWeeks'");
    target.rowSprings = Utils.findRequiredView(source, R.id.rowLock9Springs, "field 'rowSprings'");
    target.rowKisses = Utils.findRequiredView(source, R.id.rowLock9Kisses, "field 'rowKisses'");
    target.rowHugs = Utils.findRequiredView(source, R.id.rowLock9Hugs, "field 'rowHugs'");
    target.rowTotal = Utils.findRequiredView(source, R.id.rowLock9Total, "field 'rowTotal'");
    target.rowPayment = Utils.findRequiredView(source, R.id.rowLock9Payment, "field 'rowPayment'");
  }

  @Override
  public void unbind() {
    SlidePagerAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails at the check above.
    this.target = null;

    // Releases the adapter's view references; the animators that SlidePagerAdapter keeps are not
    // touched here.
    target.ivBackground = null;
    target.receipt = null;
    target.led = null;
    target.tvStore = null;
    target.tvStoreSub = null;
    target.tvSince = null;
    target.tvBarcode = null;
    target.tvThanks = null;
    target.tvPaidDate = null;
    target.items = null;
    target.stamp = null;
    target.rowInvoice = null;
    target.rowCustomer = null;
    target.rowHeader = null;
    target.rowDays = null;
    target.rowWeeks = null;
    target.rowSprings = null;
    target.rowKisses = null;
    target.rowHugs = null;
    target.rowTotal = null;
    target.rowPayment = null;

    // The base fields are cleared last, mirroring the order used in the constructor.
    super.unbind();
  }
}
