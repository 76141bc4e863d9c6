/*
 * Binds LangActivity.recyclerView to R.id.rvLang through ButterKnife and clears it on unbind.
 * unbind throws if it is called a second time.
 */
package com.tallarix.nasapatrola.gui.view.lang;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class LangActivity_ViewBinding implements Unbinder {
  private LangActivity target;

  public LangActivity_ViewBinding(LangActivity target, View source) {
    this.target = target;

    // Throws if rvLang is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvLang, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LangActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
