/*
 * Fills a LiveChatAdapter.MessageHolder's views from a chat message row layout and routes gestures
 * to holder methods: a tap and a long press on the sender photo, a long press on the message text,
 * and a tap on the attached image. Each view is looked up by id and cast to its field's type; a
 * missing view or one of another class throws IllegalStateException. Views with handlers are also
 * kept here so unbind can detach them, and unbind nulls every holder field and listener and may
 * run only once.
 */
package com.tallarix.nasapatrola.gui.adapter.livechat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveChatAdapter$MessageHolder_ViewBinding implements Unbinder {
  private LiveChatAdapter.MessageHolder target;

  private View viewSenderPhoto;

  private View viewContentSender;

  private View viewImage;

  public LiveChatAdapter$MessageHolder_ViewBinding(final LiveChatAdapter.MessageHolder target,
      View source) {
    this.target = target;

    View view;
    target.rlSender = Utils.findRequiredViewAsType(source, R.id.rlSender, "field 'rlSender'", RelativeLayout.class);
    target.rlSenderBubble = Utils.findRequiredViewAsType(source, R.id.rlSenderBubble, "field 'rlSenderBubble'", RelativeLayout.class);
    // This view carries two handlers. A debounced tap calls onSenderPhotoClick, and a long press
    // calls onSenderPhotoLongClick, whose return value tells Android whether the long press was
    // consumed.
    view = Utils.findRequiredView(source, R.id.ivSenderPhoto, "field 'ivSenderPhoto', method 'onSenderPhotoClick', and method 'onSenderPhotoLongClick'");
    target.ivSenderPhoto = Utils.castView(view, R.id.ivSenderPhoto, "field 'ivSenderPhoto'", CircleImageView.class);
    viewSenderPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSenderPhotoClick(v);
      }
    });
    // Long presses use a plain View.OnLongClickListener with no debouncing, and its boolean result
    // comes straight from the holder.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onSenderPhotoLongClick(v);
      }
    });
    // The message text gets only a long-press handler, so a plain tap on it triggers nothing here.
    view = Utils.findRequiredView(source, R.id.tvContentSender, "field 'tvContentSender' and method 'onMessageLongClick'");
    target.tvContentSender = Utils.castView(view, R.id.tvContentSender, "field 'tvContentSender'", TextView.class);
    viewContentSender = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onMessageLongClick(v);
      }
    });
    target.tvSenderTime = Utils.findRequiredViewAsType(source, R.id.tvSenderTime, "field 'tvSenderTime'", TextView.class);
    target.tvSenderUsername = Utils.findRequiredViewAsType(source, R.id.tvSenderUsername, "field 'tvSenderUsername'", TextView.class);
    // The layout id arrow is bound to the field ivArrow.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'ivArrow'", ImageView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'onImageClick'");
    target.ivImage = Utils.castView(view, R.id.ivImage, "field 'ivImage'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveChatAdapter.MessageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSender = null;
    target.rlSenderBubble = null;
    target.ivSenderPhoto = null;
    target.tvContentSender = null;
    target.tvSenderTime = null;
    target.tvSenderUsername = null;
    target.ivArrow = null;
    target.tvDate = null;
    target.ivImage = null;
    target.tvLevel = null;

    // The sender photo had two listeners set, so both are removed. The text view had only a
    // long-click listener.
    viewSenderPhoto.setOnClickListener(null);
    viewSenderPhoto.setOnLongClickListener(null);
    viewSenderPhoto = null;
    viewContentSender.setOnLongClickListener(null);
    viewContentSender = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
