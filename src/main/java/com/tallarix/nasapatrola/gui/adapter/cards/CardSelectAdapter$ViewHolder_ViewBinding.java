/*
 * Connects a card-selection row holder to its views. It stores the brand image and the card text
 * in the holder and gives the row's cvRoot view a debounced click listener that calls onItemClick.
 * unbind clears both fields and the listener, and a second call throws IllegalStateException.
 */
package com.tallarix.nasapatrola.gui.adapter.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class CardSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CardSelectAdapter.ViewHolder target;

  private View itemView;

  public CardSelectAdapter$ViewHolder_ViewBinding(final CardSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", ImageView.class);
    target.tvCardSelect = Utils.findRequiredViewAsType(source, R.id.tvCardSelect, "field 'tvCardSelect'", TextView.class);
    // The root view has no matching holder field. It is looked up only to attach the click
    // listener and is kept in itemView so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.cvRoot, "method 'onItemClick'");
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvCardSelect = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
