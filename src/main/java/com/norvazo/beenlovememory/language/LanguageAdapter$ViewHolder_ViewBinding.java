/*
 * Connects a LanguageAdapter.ViewHolder to its row layout. The constructor looks up the name text,
 * the check image and the flag image by id in the row view and assigns them to the holder's
 * fields, failing if any is missing or of the wrong type. unbind clears those fields and may run
 * once; a second call throws IllegalStateException.
 */
package com.norvazo.beenlovememory.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.norvazo.beenlovememory.R;

import butterknife.internal.Utils;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivCheck = null;
    target.ivFlag = null;
  }
}
