/*
 * Connects MainPlusFragment's fields to views in a given layout and sends taps on eight of them to
 * the fragment's click methods: the heartbeat view, both avatars, both nicknames, both ages and
 * both zodiac texts. The constructor needs every listed id, because each lookup throws when a view
 * is missing or has the wrong type. unbind clears all the fields, then detaches every listener,
 * and works only once for each binding.
 */
package com.norvazo.beenlovememory.plus_update.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;
import com.scottyab.HeartBeatView;

import me.itangqi.waveloadingview.ShapeImageView;
import me.relex.circleindicator.CircleIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainPlusFragment_ViewBinding implements Unbinder {
  private MainPlusFragment target;

  /**
   * Each of the eight click fields keeps the view that got a listener, so unbind can detach it
   * even after the matching fragment field is set to null.
   */
  private View heartbeatClick;

  private View avaBoyClick;

  private View avaGirlClick;

  private View nicknameBoyClick;

  private View nicknameGirlClick;

  private View ageBoyClick;

  private View zodiacBoyClick;

  private View ageGirlClick;

  private View zodiacGirlClick;

  public MainPlusFragment_ViewBinding(final MainPlusFragment target, View source) {
    this.target = target;
    // Reused for each clickable view: it is found once as a plain View, cast into the typed field,
    // stored for unbind and then given a listener.
    View view;
    // Views without click handlers are found and cast in one step.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.heartbeat, "field 'mHeartBeatView' and method 'onClickHeartBeatView'");
    // castView checks the same view against HeartBeatView and reports the field name if the type
    // differs.
    target.mHeartBeatView = Utils.castView(view, R.id.heartbeat, "field 'mHeartBeatView'", HeartBeatView.class);
    heartbeatClick = view;
    // The debouncing listener ignores further clicks on bound views until the main thread has
    // handled the one just taken.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeartBeatView();
      }
    });
    // Each avatar image goes to the info handler for its side: ivAvaBoy calls onClickInfoBoy and
    // ivAvaGirl calls onClickInfoGirl.
    view = Utils.findRequiredView(source, R.id.ivAvaBoy, "field 'ivAvaBoy' and method 'onClickInfoBoy'");
    target.ivAvaBoy = Utils.castView(view, R.id.ivAvaBoy, "field 'ivAvaBoy'", ShapeImageView.class);
    avaBoyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfoBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAvaGirl, "field 'ivAvaGirl' and method 'onClickInfoGirl'");
    target.ivAvaGirl = Utils.castView(view, R.id.ivAvaGirl, "field 'ivAvaGirl'", ShapeImageView.class);
    avaGirlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInfoGirl();
      }
    });
    // The nickname, age and zodiac texts follow the same pattern, each tied to its own handler
    // named after the field.
    view = Utils.findRequiredView(source, R.id.tvNicknameBoy, "field 'tvNicknameBoy' and method 'onClickNicknameBoy'");
    target.tvNicknameBoy = Utils.castView(view, R.id.tvNicknameBoy, "field 'tvNicknameBoy'", TextView.class);
    nicknameBoyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNicknameBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNicknameGirl, "field 'tvNicknameGirl' and method 'onClickNicknameGirl'");
    target.tvNicknameGirl = Utils.castView(view, R.id.tvNicknameGirl, "field 'tvNicknameGirl'", TextView.class);
    nicknameGirlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNicknameGirl();
      }
    });
    // tvAgeBoy and tvZodiacBoy are bound before tvAgeGirl, and unbind detaches their listeners in
    // this same order.
    view = Utils.findRequiredView(source, R.id.tvAgeBoy, "field 'tvAgeBoy' and method 'onClickAgeBoy'");
    target.tvAgeBoy = Utils.castView(view, R.id.tvAgeBoy, "field 'tvAgeBoy'", TextView.class);
    ageBoyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgeBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZodiacBoy, "field 'tvZodiacBoy' and method 'onClickZodiacBoy'");
    target.tvZodiacBoy = Utils.castView(view, R.id.tvZodiacBoy, "field 'tvZodiacBoy'", TextView.class);
    zodiacBoyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZodiacBoy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAgeGirl, "field 'tvAgeGirl' and method 'onClickAgeGirl'");
    target.tvAgeGirl = Utils.castView(view, R.id.tvAgeGirl, "field 'tvAgeGirl'", TextView.class);
    ageGirlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgeGirl();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZodiacGirl, "field 'tvZodiacGirl' and method 'onClickZodiacGirl'");
    target.tvZodiacGirl = Utils.castView(view, R.id.tvZodiacGirl, "field 'tvZodiacGirl'", TextView.class);
    zodiacGirlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickZodiacGirl();
      }
    });
    // The two avatar frames are found as ImageViews but take no clicks, so no listener or unbind
    // reference is kept for them.
    target.avatarFrameMale = Utils.findRequiredViewAsType(source, R.id.avatar_frame_male, "field 'avatarFrameMale'", ImageView.class);
    target.avatarFrameFemale = Utils.findRequiredViewAsType(source, R.id.avatar_frame_female, "field 'avatarFrameFemale'", ImageView.class);
    // root is kept as a plain View and is checked only for existence, not for type.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  public void unbind() {
    MainPlusFragment target = this.target;
    // Setting target to null first makes any second unbind throw instead of detaching the
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared so the fragment no longer holds the layout's views after
    // unbinding.
    target.mPager = null;
    target.mIndicator = null;
    target.mHeartBeatView = null;
    target.ivAvaBoy = null;
    target.ivAvaGirl = null;
    target.tvNicknameBoy = null;
    target.tvNicknameGirl = null;
    target.tvAgeBoy = null;
    target.tvZodiacBoy = null;
    target.tvAgeGirl = null;
    target.tvZodiacGirl = null;
    target.avatarFrameMale = null;
    target.avatarFrameFemale = null;
    target.root = null;

    // Listeners are removed through the stored views; without this each view would still reference
    // the fragment through the listener that captured it.
    heartbeatClick.setOnClickListener(null);
    heartbeatClick = null;
    avaBoyClick.setOnClickListener(null);
    avaBoyClick = null;
    avaGirlClick.setOnClickListener(null);
    avaGirlClick = null;
    nicknameBoyClick.setOnClickListener(null);
    nicknameBoyClick = null;
    nicknameGirlClick.setOnClickListener(null);
    nicknameGirlClick = null;
    ageBoyClick.setOnClickListener(null);
    ageBoyClick = null;
    zodiacBoyClick.setOnClickListener(null);
    zodiacBoyClick = null;
    ageGirlClick.setOnClickListener(null);
    ageGirlClick = null;
    zodiacGirlClick.setOnClickListener(null);
    zodiacGirlClick = null;
  }
}
