/*
 * Connects MyCardsActivity's layout. The constructor finds the toolbar, rvCards, the cvAdd card,
 * the partialProgressBar layout and imageLoader, stores them in the activity's fields, and throws
 * if any is missing or of the wrong type. The cvAdd view also gets a click listener that calls
 * onAddCard. unbind sets the fields to null and detaches that listener, and throws if called a
 * second time.
 */
package com.tallarix.nasapatrola.gui.view.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class MyCardsActivity_ViewBinding implements Unbinder {
  private MyCardsActivity target;

  /**
   * Keeps the cvAdd view so unbind can remove its click listener after the activity's fields are
   * cleared.
   */
  private View viewAddCard;

  public MyCardsActivity_ViewBinding(final MyCardsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCards = Utils.findRequiredViewAsType(source, R.id.rvCards, "field 'rvCards'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cvAdd, "field 'cvAddCard' and method 'onAddCard'");
    target.cvAddCard = Utils.castView(view, R.id.cvAdd, "field 'cvAddCard'", CardView.class);
    viewAddCard = view;
    // DebouncingOnClickListener drops a second click arriving before the first has been handled,
    // so a quick double tap calls onAddCard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCard();
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'progress'", RelativeLayout.class);
    target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCards = null;
    target.cvAddCard = null;
    target.progress = null;
    target.imageLoader = null;

    viewAddCard.setOnClickListener(null);
    viewAddCard = null;
  }
}
