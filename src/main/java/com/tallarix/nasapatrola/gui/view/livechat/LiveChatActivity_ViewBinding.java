/*
 * Binds LiveChatActivity's views and click handlers from an inflated layout, and later undoes that
 * binding. The constructor looks up each view by id and stores it in the activity's fields. It
 * also wires three image views to the activity's send, add-photo and delete methods, keeping those
 * views so unbind can detach their listeners. unbind may run only once, and afterwards the
 * activity's bound fields are null.
 */
package com.tallarix.nasapatrola.gui.view.livechat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.tallarix.nasapatrola.R;

public class LiveChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private LiveChatActivity target;

  /**
   * Held only so unbind can remove the click listener, which otherwise keeps a reference to the
   * activity.
   */
  private View viewSendMessage;

  private View viewAddPhoto;

  private View viewDelete;

  public LiveChatActivity_ViewBinding(final LiveChatActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException naming the field when the id is missing or the
    // view has another type, so a layout change fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This lookup is optional: if the layout has no partialProgressBar, mainProgressBar is left
    // null and the activity must allow for that.
    target.mainProgressBar = Utils.findOptionalViewAsType(source, R.id.partialProgressBar, "field 'mainProgressBar'", RelativeLayout.class);
    target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
    target.rvChatMessages = Utils.findRequiredViewAsType(source, R.id.rvChatMessages, "field 'rvChatMessages'", RecyclerView.class);
    target.etMessageContent = Utils.findRequiredViewAsType(source, R.id.etMessageContent, "field 'etMessageContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSendMessage, "field 'ivSendMessage' and method 'onSendMessage'");
    target.ivSendMessage = Utils.castView(view, R.id.ivSendMessage, "field 'ivSendMessage'", ImageView.class);
    viewSendMessage = view;
    // The debouncing listener drops a rapid second tap, so a double tap calls onSendMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessage();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivAddPhoto, "field 'ivAddPhoto' and method 'onAddPhotoClick'");
    target.ivAddPhoto = Utils.castView(view, R.id.ivAddPhoto, "field 'ivAddPhoto'", ImageView.class);
    viewAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onDeleteClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    LiveChatActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mainProgressBar = null;
    target.imageLoader = null;
    target.rvChatMessages = null;
    target.etMessageContent = null;
    target.ivSendMessage = null;
    target.tvTitle = null;
    target.ivAddPhoto = null;
    target.ivDelete = null;
    target.ivImage = null;

    // Removing the listeners means a view that outlives the activity no longer calls into it.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
