/*
 * Looks up each view of the lock-screen-8 page in the inflated source tree and stores it in the
 * matching field of the given SlidePagerAdapter, once the base binding has been built. unbind
 * later clears those fields and then calls the base unbind, and it may run only once per binding;
 * a second call throws. Each lookup passes a description string that Butter Knife puts in its
 * error when a required id is missing, so a renamed id fails at bind time rather than later.
 */
package com.norvazo.beenlovememory.lockscreen_v2.lockscreen_8;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvazo.beenlovememory.R;
import com.norvazo.beenlovememory.lockscreen_v2.AbstractSlidePageAdapter_ViewBinding;

import butterknife.internal.Utils;

public class SlidePagerAdapter_ViewBinding extends AbstractSlidePageAdapter_ViewBinding {
  /**
   * Holds the adapter whose fields were filled; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private SlidePagerAdapter target;

  public SlidePagerAdapter_ViewBinding(SlidePagerAdapter target,
      View source) {
    // The base class binding is built before any field of this class is assigned.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the found view is not of the given
    // class; the fields typed as plain View use findRequiredView, which only needs the id to
    // exist.
    target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivLock8Background, "field 'ivBackground'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.llLock8Content, "field 'content'", ViewGroup.class);
    // swipeHint is found by the id shimmer_tv, not by a lock-8 id like the fields around it.
    target.swipeHint = Utils.findRequiredView(source, R.id.shimmer_tv, "field 'swipeHint'");
    target.coupleTile = Utils.findRequiredView(source, R.id.llLock8Couple, "field 'coupleTile'");
    target.milestoneTile = Utils.findRequiredView(source, R.id.llLock8Milestone, "field 'milestoneTile'");
    target.birthdayTile = Utils.findRequiredView(source, R.id.llLock8Birthday, "field 'birthdayTile'");
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tvLock8Names, "field 'tvNames'", TextView.class);
    target.tvSince = Utils.findRequiredViewAsType(source, R.id.tvLock8Since, "field 'tvSince'", TextView.class);
    target.tvAgeOne = Utils.findRequiredViewAsType(source, R.id.tvLock8AgeOne, "field 'tvAgeOne'", TextView.class);
    target.tvAgeTwo = Utils.findRequiredViewAsType(source, R.id.tvLock8AgeTwo, "field 'tvAgeTwo'", TextView.class);
    target.tvYears = Utils.findRequiredViewAsType(source, R.id.tvLock8Years, "field 'tvYears'", TextView.class);
    target.tvMonths = Utils.findRequiredViewAsType(source, R.id.tvLock8Months, "field 'tvMonths'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tvLock8Days, "field 'tvDays'", TextView.class);
    target.tvMilestone = Utils.findRequiredViewAsType(source, R.id.tvLock8Milestone, "field 'tvMilestone'", TextView.class);
    target.tvMilestoneLeft = Utils.findRequiredViewAsType(source, R.id.tvLock8MilestoneLeft, "field 'tvMilestoneLeft'", TextView.class);
    target.milestoneFill = Utils.findRequiredView(source, R.id.viewLock8MilestoneFill, "field 'milestoneFill'");
    target.tvBirthdayLabel = Utils.findRequiredViewAsType(source, R.id.tvLock8BirthdayLabel, "field 'tvBirthdayLabel'", TextView.class);
    target.tvBirthdayLeft = Utils.findRequiredViewAsType(source, R.id.tvLock8BirthdayLeft, "field 'tvBirthdayLeft'", TextView.class);
    target.tvAnniversaryLabel = Utils.findRequiredViewAsType(source, R.id.tvLock8AnniversaryLabel, "field 'tvAnniversaryLabel'", TextView.class);
    target.tvAnniversaryLeft = Utils.findRequiredViewAsType(source, R.id.tvLock8AnniversaryLeft, "field 'tvAnniversaryLeft'", TextView.class);
    target.badgeHeart = Utils.findRequiredView(source, R.id.ivLock8BadgeHeart, "field 'badgeHeart'");
    target.daysHeart = Utils.findRequiredView(source, R.id.ivLock8DaysHeart, "field 'daysHeart'");
    target.ivEcg = Utils.findRequiredViewAsType(source, R.id.ivLock8Ecg, "field 'ivEcg'", ImageView.class);
  }

  @Override
  public void unbind() {
    SlidePagerAdapter target = this.target;
    // Guards against a double unbind; target is copied to a local first so the field can be
    // cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the adapter's references to the views of the inflated page.
    target.ivBackground = null;
    target.content = null;
    target.swipeHint = null;
    target.coupleTile = null;
    target.milestoneTile = null;
    target.birthdayTile = null;
    target.tvNames = null;
    target.tvSince = null;
    target.tvAgeOne = null;
    target.tvAgeTwo = null;
    target.tvYears = null;
    target.tvMonths = null;
    target.tvDays = null;
    target.tvMilestone = null;
    target.tvMilestoneLeft = null;
    target.milestoneFill = null;
    target.tvBirthdayLabel = null;
    target.tvBirthdayLeft = null;
    target.tvAnniversaryLabel = null;
    target.tvAnniversaryLeft = null;
    target.badgeHeart = null;
    target.daysHeart = null;
    target.ivEcg = null;

    // The base unbind runs last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
