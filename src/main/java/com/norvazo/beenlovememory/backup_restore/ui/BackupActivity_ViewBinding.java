/*
 * Connects a BackupActivity to its layout by looking up its avatar, name and email views and
 * storing them in the activity's fields. It also attaches click listeners to the login, backup,
 * restore and sign-out buttons, and each listener forwards to the matching activity method. The
 * constructor does all of this work against one source view. unbind undoes it by clearing the
 * activity fields and detaching the button listeners, so it can run only once.
 */
package com.norvazo.beenlovememory.backup_restore.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BackupActivity_ViewBinding implements Unbinder {
  /**
   * Set for the binding's lifetime; unbind sets it to null, and that null is what marks the
   * binding as already cleared.
   */
  private BackupActivity target;

  /**
   * The button views are kept only so unbind can detach their listeners later; the activity itself
   * has no fields for them.
   */
  private View btnLoginView;

  private View btnBackupView;

  private View btnRestoreView;

  private View btnSignOutView;

  public BackupActivity_ViewBinding(BackupActivity target) {
    // The window's decor view is the default source, so every id is searched across the whole
    // window; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BackupActivity_ViewBinding(final BackupActivity target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view is not an ImageView; the text names the field in the
    // error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvDplName = Utils.findRequiredViewAsType(source, R.id.tvDplName, "field 'tvDplName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onClickLogin'");
    btnLoginView = view;
    // The debouncing listener drops repeated taps that arrive too quickly, so one tap does not
    // start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBackup, "method 'onClickBackup'");
    btnBackupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackup();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRestore, "method 'onClickRestore'");
    btnRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRestore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignOut, "method 'onClickSignOut'");
    btnSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignOut();
      }
    });
  }

  @Override
  public void unbind() {
    BackupActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvDplName = null;
    target.tvEmail = null;

    // Removing the listener drops the anonymous class's reference to the activity along with the
    // view reference.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnBackupView.setOnClickListener(null);
    btnBackupView = null;
    btnRestoreView.setOnClickListener(null);
    btnRestoreView = null;
    btnSignOutView.setOnClickListener(null);
    btnSignOutView = null;
  }
}
