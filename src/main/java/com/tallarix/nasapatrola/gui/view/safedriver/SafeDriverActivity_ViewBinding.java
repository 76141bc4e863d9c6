/*
 * Connects SafeDriverActivity to its inflated layout. The constructor finds the toolbar, the text
 * view and the call view by id, and routes debounced clicks on the call view to onCallClick.
 * unbind reverses this by clearing the fields and the listener, and it may run only once.
 */
package com.tallarix.nasapatrola.gui.view.safedriver;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class SafeDriverActivity_ViewBinding implements Unbinder {
  private SafeDriverActivity target;

  private View callView;

  public SafeDriverActivity_ViewBinding(final SafeDriverActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSafeDriver = Utils.findRequiredViewAsType(source, R.id.tvSafeDriver, "field 'tvSafeDriver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCall, "method 'onCallClick'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCallClick();
      }
    });
  }

  @Override
  public void unbind() {
    SafeDriverActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvSafeDriver = null;

    // Dropping the listener removes the view's reference to the inner class that holds the
    // activity.
    callView.setOnClickListener(null);
    callView = null;
  }
}
