/*
 * Connects CoupleQuizActivity's annotated view fields and click methods to the views under a root
 * view. Each field is looked up by id and cast to its declared type; ButterKnife's lookup throws
 * with a message naming the field when the view is missing or has the wrong type. Each clickable
 * view gets a debouncing listener that calls the matching activity method. The one-argument
 * constructor uses the activity window's decor view as the root. unbind undoes the binding: it
 * nulls the activity's view fields and removes the listeners, and it may run only once.
 */
package com.norvazo.beenlovememory.couplequiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class CoupleQuizActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null and uses that to detect a second call.
   */
  private CoupleQuizActivity target;

  /**
   * Each view7f0a field keeps one clickable view so unbind can remove its listener later:
   * view7f0a00f2 holds the handoff continue button.
   */
  private View view7f0a00f2;

  /**
   * Holds the close icon, which calls onClickClose.
   */
  private View view7f0a02d1;

  /**
   * Holds the start button, which calls onClickStart.
   */
  private View view7f0a0101;

  /**
   * Holds the replay button, which calls onClickReplay.
   */
  private View view7f0a00fe;

  /**
   * Holds answer card A, which records pick 0.
   */
  private View view7f0a011d;

  /**
   * Holds answer card B, which records pick 1.
   */
  private View view7f0a011e;

  /**
   * Holds the save button, which calls onClickSave.
   */
  private View view7f0a00ff;

  /**
   * Holds the share button, which calls onClickShare.
   */
  private View view7f0a0100;

  @UiThread
  public CoupleQuizActivity_ViewBinding(CoupleQuizActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoupleQuizActivity_ViewBinding(final CoupleQuizActivity target, View source) {
    this.target = target;

    View view;
    target.viewIntro = Utils.findRequiredViewAsType(source, R.id.viewIntro, "field 'viewIntro'", LinearLayout.class);
    target.viewQuestion = Utils.findRequiredViewAsType(source, R.id.viewQuestion, "field 'viewQuestion'", LinearLayout.class);
    target.viewHandoff = Utils.findRequiredViewAsType(source, R.id.viewHandoff, "field 'viewHandoff'", LinearLayout.class);
    target.viewResult = Utils.findRequiredViewAsType(source, R.id.viewResult, "field 'viewResult'", LinearLayout.class);
    target.progressQuiz = Utils.findRequiredViewAsType(source, R.id.progressQuiz, "field 'progressQuiz'", ProgressBar.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tvQuestionCount, "field 'tvQuestionCount'", TextView.class);
    target.tvTurnBadge = Utils.findRequiredViewAsType(source, R.id.tvTurnBadge, "field 'tvTurnBadge'", TextView.class);
    target.tvQuestionText = Utils.findRequiredViewAsType(source, R.id.tvQuestionText, "field 'tvQuestionText'", TextView.class);
    target.tvOptionA = Utils.findRequiredViewAsType(source, R.id.tvOptionA, "field 'tvOptionA'", TextView.class);
    target.tvOptionB = Utils.findRequiredViewAsType(source, R.id.tvOptionB, "field 'tvOptionB'", TextView.class);
    target.tvHandoffTitle = Utils.findRequiredViewAsType(source, R.id.tvHandoffTitle, "field 'tvHandoffTitle'", TextView.class);
    target.tvHandoffSub = Utils.findRequiredViewAsType(source, R.id.tvHandoffSub, "field 'tvHandoffSub'", TextView.class);
    // btnHandoffContinue is both a field and a click target, so its view is found once, cast for
    // the field, kept for unbind and then given a listener.
    view = Utils.findRequiredView(source, R.id.btnHandoffContinue, "field 'btnHandoffContinue' and method 'onClickHandoffContinue'");
    target.btnHandoffContinue = Utils.castView(view, R.id.btnHandoffContinue, "field 'btnHandoffContinue'", TextView.class);
    view7f0a00f2 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run its
    // next posted task. This keeps a rapid double tap from calling the activity method twice, for
    // example recording two answers from one card.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickHandoffContinue();
      }
    });
    target.resultCardRoot = Utils.findRequiredViewAsType(source, R.id.resultCardRoot, "field 'resultCardRoot'", LinearLayout.class);
    target.tvResultPercent = Utils.findRequiredViewAsType(source, R.id.tvResultPercent, "field 'tvResultPercent'", TextView.class);
    target.tvResultQuote = Utils.findRequiredViewAsType(source, R.id.tvResultQuote, "field 'tvResultQuote'", TextView.class);
    target.ivResultAvaBoy = Utils.findRequiredViewAsType(source, R.id.ivResultAvaBoy, "field 'ivResultAvaBoy'", ImageView.class);
    target.ivResultAvaGirl = Utils.findRequiredViewAsType(source, R.id.ivResultAvaGirl, "field 'ivResultAvaGirl'", ImageView.class);
    target.tvResultNames = Utils.findRequiredViewAsType(source, R.id.tvResultNames, "field 'tvResultNames'", TextView.class);
    // The close icon has no field, only a click method, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.ivQuizClose, "method 'onClickClose'");
    view7f0a02d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuizStart, "method 'onClickStart'");
    view7f0a0101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuizReplay, "method 'onClickReplay'");
    view7f0a00fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReplay();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardOptionA, "method 'onClickOptionA'");
    view7f0a011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOptionA();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardOptionB, "method 'onClickOptionB'");
    view7f0a011e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOptionB();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuizSave, "method 'onClickSave'");
    view7f0a00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnQuizShare, "method 'onClickShare'");
    view7f0a0100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CoupleQuizActivity target = this.target;
    // A second unbind fails fast instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the activity from holding its views after bindings are
    // cleared.
    target.viewIntro = null;
    target.viewQuestion = null;
    target.viewHandoff = null;
    target.viewResult = null;
    target.progressQuiz = null;
    target.tvQuestionCount = null;
    target.tvTurnBadge = null;
    target.tvQuestionText = null;
    target.tvOptionA = null;
    target.tvOptionB = null;
    target.tvHandoffTitle = null;
    target.tvHandoffSub = null;
    target.btnHandoffContinue = null;
    target.resultCardRoot = null;
    target.tvResultPercent = null;
    target.tvResultQuote = null;
    target.ivResultAvaBoy = null;
    target.ivResultAvaGirl = null;
    target.tvResultNames = null;

    // Listeners are removed before the references are dropped, because each listener keeps a
    // reference to the activity through target.
    view7f0a00f2.setOnClickListener(null);
    view7f0a00f2 = null;
    view7f0a02d1.setOnClickListener(null);
    view7f0a02d1 = null;
    view7f0a0101.setOnClickListener(null);
    view7f0a0101 = null;
    view7f0a00fe.setOnClickListener(null);
    view7f0a00fe = null;
    view7f0a011d.setOnClickListener(null);
    view7f0a011d = null;
    view7f0a011e.setOnClickListener(null);
    view7f0a011e = null;
    view7f0a00ff.setOnClickListener(null);
    view7f0a00ff = null;
    view7f0a0100.setOnClickListener(null);
    view7f0a0100 = null;
  }
}
