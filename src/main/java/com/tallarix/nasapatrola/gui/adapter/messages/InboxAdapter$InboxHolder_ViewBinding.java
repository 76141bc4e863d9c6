/*
 * Connects an inbox row's views to an InboxAdapter.InboxHolder: the constructor looks up seven
 * views by id from the row layout, stores them in the holder's fields and attaches click listeners
 * on three of them, which forward to the holder's onClick, onUserPhotoClick and onClickBtnDelete
 * methods. unbind later reverses this, releasing the holder and every listener, and may run only
 * once per binding.
 */
package com.tallarix.nasapatrola.gui.adapter.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class InboxAdapter$InboxHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind call is detected.
   */
  private InboxAdapter.InboxHolder target;

  /**
   * Kept apart from the holder's fields so unbind can still detach the click listeners after those
   * fields are cleared.
   */
  private View viewRlRoot;

  private View viewIvDelete;

  private View viewIvUserPhoto;

  public InboxAdapter$InboxHolder_ViewBinding(final InboxAdapter.InboxHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout lacks the id, so a layout
    // without rlRoot fails when the holder is created, not when the row is clicked.
    view = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot' and method 'onClick'");
    target.rlRoot = view;
    viewRlRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivUserPhoto, "field 'ivUserPhoto' and method 'onUserPhotoClick'");
    target.ivUserPhoto = Utils.castView(view, R.id.ivUserPhoto, "field 'ivUserPhoto'", ImageView.class);
    viewIvUserPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserPhotoClick(v);
      }
    });
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.tvNameSurname, "field 'tvNameSurname'", TextView.class);
    target.tvMessageContent = Utils.findRequiredViewAsType(source, R.id.tvMessageContent, "field 'tvMessageContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClickBtnDelete'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnDelete(v);
      }
    });
    target.viewNotification = Utils.findRequiredView(source, R.id.viewNotification, "field 'viewNotification'");
  }

  @Override
  public void unbind() {
    InboxAdapter.InboxHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivUserPhoto = null;
    target.tvNameSurname = null;
    target.tvMessageContent = null;
    target.tvTime = null;
    target.ivDelete = null;
    target.viewNotification = null;

    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvUserPhoto.setOnClickListener(null);
    viewIvUserPhoto = null;
  }
}
