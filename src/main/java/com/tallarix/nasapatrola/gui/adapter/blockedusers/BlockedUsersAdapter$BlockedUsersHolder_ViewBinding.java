/*
 * Connects a blocked-user row holder to its views. The constructor looks up the photo image, the
 * name text and the unblock image in the row's view and stores them in the holder's fields. It
 * also routes clicks on the two images to the holder's handlers. unbind reverses this by clearing
 * the fields and both listeners so the holder no longer points at the row's views.
 */
package com.tallarix.nasapatrola.gui.adapter.blockedusers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class BlockedUsersAdapter$BlockedUsersHolder_ViewBinding implements Unbinder {
  private BlockedUsersAdapter.BlockedUsersHolder target;

  private View userPhotoView;

  private View unblockView;

  public BlockedUsersAdapter$BlockedUsersHolder_ViewBinding(
      final BlockedUsersAdapter.BlockedUsersHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks this id. The view it
    // returns is then cast to ImageView for the field and given a debounced click listener.
    view = Utils.findRequiredView(source, R.id.ivUserPhoto, "field 'ivUserPhoto' and method 'onUserPhotClick'");
    target.ivUserPhoto = Utils.castView(view, R.id.ivUserPhoto, "field 'ivUserPhoto'", ImageView.class);
    userPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserPhotClick(v);
      }
    });
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.tvNameSurname, "field 'tvNameSurname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivUnblockUser, "field 'ivUnblockUser' and method 'onUnblockButtonClick'");
    target.ivUnblockUser = Utils.castView(view, R.id.ivUnblockUser, "field 'ivUnblockUser'", ImageView.class);
    unblockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUnblockButtonClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BlockedUsersAdapter.BlockedUsersHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserPhoto = null;
    target.tvNameSurname = null;
    target.ivUnblockUser = null;

    userPhotoView.setOnClickListener(null);
    userPhotoView = null;
    unblockView.setOnClickListener(null);
    unblockView = null;
  }
}
