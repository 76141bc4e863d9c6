/*
 * Connects ChatActivity's layout to its view fields and click handlers through ButterKnife. The
 * constructor looks up each required view in the source view and stores it on the activity. For
 * the send, delete and add-photo icons it also keeps the view here and attaches a debounced
 * listener that calls the matching activity method. unbind reverses this: it clears the target
 * reference, nulls every activity field it set, then detaches the three listeners. It can only
 * succeed once per binding.
 */
package com.tallarix.nasapatrola.gui.view.chat;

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
import com.ryanharter.android.tooltips.ToolTipLayout;
import com.tallarix.nasapatrola.R;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private ChatActivity target;

  /**
   * Each clickable view is kept only so that unbind can remove its listener; the activity's own
   * field for the same view is cleared separately.
   */
  private View viewSendMessage;

  private View viewDelete;

  private View viewAddPhoto;

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'mainProgressBar'", RelativeLayout.class);
    target.rvChatMessages = Utils.findRequiredViewAsType(source, R.id.rvChatMessages, "field 'rvChatMessages'", RecyclerView.class);
    target.etMessageContent = Utils.findRequiredViewAsType(source, R.id.etMessageContent, "field 'etMessageContent'", EditText.class);
    // Looked up as a plain View first so that the same object can be cast into the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.ivSendMessage, "field 'ivSendMessage' and method 'onClickSendMessage'");
    target.ivSendMessage = Utils.castView(view, R.id.ivSendMessage, "field 'ivSendMessage'", ImageView.class);
    viewSendMessage = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs on the
    // main thread, so a fast double tap calls onClickSendMessage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSendMessage();
      }
    });
    target.tvAdminMessage = Utils.findRequiredViewAsType(source, R.id.tvAdminMessage, "field 'tvAdminMessage'", TextView.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rlChat, "field 'rlChat'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tooltipLayout = Utils.findRequiredViewAsType(source, R.id.tooltip_container, "field 'tooltipLayout'", ToolTipLayout.class);
    target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onDeleteClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAddPhoto, "field 'ivAddPhoto' and method 'onAddPhotoClick'");
    target.ivAddPhoto = Utils.castView(view, R.id.ivAddPhoto, "field 'ivAddPhoto'", ImageView.class);
    viewAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddPhotoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the rest of the work so that a repeated call fails at the check above.
    this.target = null;

    target.toolbar = null;
    target.mainProgressBar = null;
    target.rvChatMessages = null;
    target.etMessageContent = null;
    target.ivSendMessage = null;
    target.tvAdminMessage = null;
    target.rlChat = null;
    target.tvTitle = null;
    target.tooltipLayout = null;
    target.imageLoader = null;
    target.ivImage = null;
    target.ivDelete = null;
    target.ivAddPhoto = null;

    // The listeners capture target, so removing them keeps these views from holding the activity
    // after unbind.
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
  }
}
