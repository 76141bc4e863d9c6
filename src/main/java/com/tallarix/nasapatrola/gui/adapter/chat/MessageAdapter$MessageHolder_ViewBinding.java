/*
 * Binds the views of one chat row to the fields of a MessageAdapter.MessageHolder and routes the
 * row's clicks back to that holder. The constructor looks up each view by id in the row, stores it
 * on the holder, and gives five of them listeners that call the matching holder method. It also
 * keeps its own references to those five views, so unbind can still detach their listeners after
 * it has cleared the holder's fields. Each binding can be unbound once.
 */
package com.tallarix.nasapatrola.gui.adapter.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MessageAdapter$MessageHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MessageAdapter.MessageHolder target;

  /**
   * These view references are kept apart from the holder fields because unbind nulls the holder
   * fields first and still needs these views to remove their listeners.
   */
  private View viewSenderBubble;

  private View viewReceiverPhoto;

  private View viewSenderPhoto;

  private View viewImage;

  private View viewImageReceiver;

  public MessageAdapter$MessageHolder_ViewBinding(final MessageAdapter.MessageHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is missing from the row
    // layout or the view has another type. The layout must therefore contain every id used here.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rlReceiver = Utils.findRequiredViewAsType(source, R.id.rlReceiver, "field 'rlReceiver'", RelativeLayout.class);
    target.rlSender = Utils.findRequiredViewAsType(source, R.id.rlSender, "field 'rlSender'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rlSenderBubble, "field 'rlSenderBubble' and method 'onSenderLongClick'");
    target.rlSenderBubble = Utils.castView(view, R.id.rlSenderBubble, "field 'rlSenderBubble'", RelativeLayout.class);
    viewSenderBubble = view;
    // Returning the holder's result lets it consume the long press. The holder's method returns
    // true in every case.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onSenderLongClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivReceiverPhoto, "field 'ivReceiverPhoto' and method 'onReceiverPhotoClick'");
    target.ivReceiverPhoto = Utils.castView(view, R.id.ivReceiverPhoto, "field 'ivReceiverPhoto'", CircleImageView.class);
    viewReceiverPhoto = view;
    // The debouncing listener filters out rapid repeated clicks before it calls the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReceiverPhotoClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSenderPhoto, "field 'ivSenderPhoto' and method 'onSenderPhotoClick'");
    target.ivSenderPhoto = Utils.castView(view, R.id.ivSenderPhoto, "field 'ivSenderPhoto'", CircleImageView.class);
    viewSenderPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSenderPhotoClick(v);
      }
    });
    target.tvContentReceiver = Utils.findRequiredViewAsType(source, R.id.tvReceiverContent, "field 'tvContentReceiver'", TextView.class);
    target.tvContentSender = Utils.findRequiredViewAsType(source, R.id.tvContentSender, "field 'tvContentSender'", TextView.class);
    target.tvSenderTime = Utils.findRequiredViewAsType(source, R.id.tvSenderTime, "field 'tvSenderTime'", TextView.class);
    target.tvReceiverTime = Utils.findRequiredViewAsType(source, R.id.tvReceiverTime, "field 'tvReceiverTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage' and method 'onImageClick'");
    target.ivImage = Utils.castView(view, R.id.ivImage, "field 'ivImage'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImageReceiver, "field 'ivImageReceiver' and method 'onImageReceiverClick'");
    target.ivImageReceiver = Utils.castView(view, R.id.ivImageReceiver, "field 'ivImageReceiver'", ImageView.class);
    viewImageReceiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageReceiverClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageHolder target = this.target;
    // A second unbind finds target already null and throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rlReceiver = null;
    target.rlSender = null;
    target.rlSenderBubble = null;
    target.ivReceiverPhoto = null;
    target.ivSenderPhoto = null;
    target.tvContentReceiver = null;
    target.tvContentSender = null;
    target.tvSenderTime = null;
    target.tvReceiverTime = null;
    target.ivImage = null;
    target.ivImageReceiver = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the holder reachable.
    viewSenderBubble.setOnLongClickListener(null);
    viewSenderBubble = null;
    viewReceiverPhoto.setOnClickListener(null);
    viewReceiverPhoto = null;
    viewSenderPhoto.setOnClickListener(null);
    viewSenderPhoto = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewImageReceiver.setOnClickListener(null);
    viewImageReceiver = null;
  }
}
