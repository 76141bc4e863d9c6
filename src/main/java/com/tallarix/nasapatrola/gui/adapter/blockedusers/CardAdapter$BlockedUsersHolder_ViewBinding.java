/*
 * Connects a card row holder to its five views: the card image, the name, number and date texts,
 * and the delete image. Taps on the card image go to the holder's onCardClick, and taps on the
 * delete image go to onUnblockButtonClick, each through a debounced listener. unbind clears the
 * holder's fields and both click listeners, and it can succeed only once.
 */
package com.tallarix.nasapatrola.gui.adapter.blockedusers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class CardAdapter$BlockedUsersHolder_ViewBinding implements Unbinder {
  private CardAdapter.BlockedUsersHolder target;

  /**
   * The two clickable views are kept here because unbind nulls the holder's fields before it
   * removes their listeners.
   */
  private View cardImageView;

  private View deleteView;

  public CardAdapter$BlockedUsersHolder_ViewBinding(final CardAdapter.BlockedUsersHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivCardImage, "field 'ivCardImage' and method 'onCardClick'");
    target.ivCardImage = Utils.castView(view, R.id.ivCardImage, "field 'ivCardImage'", ImageView.class);
    cardImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCardClick(v);
      }
    });
    // The three text views take no click handler, so a typed lookup is enough and no reference is
    // kept for unbind.
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.tvCardName, "field 'tvCardName'", TextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tvCardNumber, "field 'tvCardNumber'", TextView.class);
    target.tvCardDate = Utils.findRequiredViewAsType(source, R.id.tvCardDate, "field 'tvCardDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onUnblockButtonClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnblockButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CardAdapter.BlockedUsersHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCardImage = null;
    target.tvCardName = null;
    target.tvCardNumber = null;
    target.tvCardDate = null;
    target.ivDelete = null;

    cardImageView.setOnClickListener(null);
    cardImageView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
