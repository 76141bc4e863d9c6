/*
 * Connects each view in one comment row to the matching field of a CommentsAdapter.CommentsHolder
 * and sends that row's taps and long presses to the holder's handler methods. The constructor runs
 * once per row: it looks up every view by id in source, casts it, stores it on the target, and
 * attaches listeners where a handler exists. The holder and five listener-carrying views are kept
 * in fields so that unbind can undo everything later. unbind clears the holder's fields, then
 * removes the listeners and drops the saved views.
 */
package com.tallarix.nasapatrola.gui.adapter.Comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsAdapter$CommentsHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CommentsAdapter.CommentsHolder target;

  /**
   * This field and the four view fields below are kept only so unbind can detach listeners after
   * the holder's own fields have been nulled.
   */
  private View viewSenderPhoto;

  private View viewReceiverPhoto;

  private View viewImage;

  private View viewImageReceiver;

  private View viewContentSender;

  public CommentsAdapter$CommentsHolder_ViewBinding(final CommentsAdapter.CommentsHolder target,
      View source) {
    this.target = target;

    View view;
    // The findRequired* helpers throw when source has no view with that id, so every id here must
    // exist in the row layout.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.rlReceiver = Utils.findRequiredViewAsType(source, R.id.rlReceiver, "field 'rlReceiver'", RelativeLayout.class);
    target.rlSender = Utils.findRequiredViewAsType(source, R.id.rlSender, "field 'rlSender'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivReceiverPhoto, "field 'ivReceiverPhoto' and method 'onReceiverPhotoClick'");
    target.ivReceiverPhoto = Utils.castView(view, R.id.ivReceiverPhoto, "field 'ivReceiverPhoto'", CircleImageView.class);
    viewReceiverPhoto = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling doClick, so a
    // double tap on the photo reaches the holder once.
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
    target.tvContentReceiver = Utils.findRequiredViewAsType(source, R.id.tvContentReceiver, "field 'tvContentReceiver'", TextView.class);
    target.tvContentSender = Utils.findRequiredViewAsType(source, R.id.tvContentSender, "field 'tvContentSender'", TextView.class);
    target.tvSenderTime = Utils.findRequiredViewAsType(source, R.id.tvSenderTime, "field 'tvSenderTime'", TextView.class);
    target.tvReceiverTime = Utils.findRequiredViewAsType(source, R.id.tvReceiverTime, "field 'tvReceiverTime'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlContentSender, "field 'rlContentSender' and method 'onSenderContentClick'");
    target.rlContentSender = Utils.castView(view, R.id.rlContentSender, "field 'rlContentSender'", RelativeLayout.class);
    viewContentSender = view;
    // The handler's return value is passed straight back. The holder always returns true, so the
    // long press is treated as consumed and no click follows.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onSenderContentClick(v);
      }
    });
    target.helpView = Utils.findRequiredView(source, R.id.helpView, "field 'helpView'");
    // The receiver image and the sender image below get identical handlers. The holder tells rows
    // apart by adapter position, not by which view was tapped.
    view = Utils.findRequiredView(source, R.id.ivImageReceiver, "field 'ivImageReceiver', method 'onImageClick', and method 'onLongImageClick'");
    target.ivImageReceiver = Utils.castView(view, R.id.ivImageReceiver, "field 'ivImageReceiver'", ImageView.class);
    viewImageReceiver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongImageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivImage, "field 'ivImage', method 'onImageClick', and method 'onLongImageClick'");
    target.ivImage = Utils.castView(view, R.id.ivImage, "field 'ivImage'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongImageClick(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
    target.tvLevelSender = Utils.findRequiredViewAsType(source, R.id.tvLevelSender, "field 'tvLevelSender'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentsAdapter.CommentsHolder target = this.target;
    // Calling unbind twice fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.rlReceiver = null;
    target.rlSender = null;
    target.ivReceiverPhoto = null;
    target.ivSenderPhoto = null;
    target.tvContentReceiver = null;
    target.tvContentSender = null;
    target.tvSenderTime = null;
    target.tvReceiverTime = null;
    target.tvReceiverName = null;
    target.rlContentSender = null;
    target.helpView = null;
    target.ivImageReceiver = null;
    target.ivImage = null;
    target.tvLevel = null;
    target.tvLevelSender = null;

    // The saved view references are needed here because the holder fields pointing at the same
    // views were already set to null above.
    viewReceiverPhoto.setOnClickListener(null);
    viewReceiverPhoto = null;
    viewSenderPhoto.setOnClickListener(null);
    viewSenderPhoto = null;
    viewContentSender.setOnLongClickListener(null);
    viewContentSender = null;
    viewImageReceiver.setOnClickListener(null);
    viewImageReceiver.setOnLongClickListener(null);
    viewImageReceiver = null;
    viewImage.setOnClickListener(null);
    viewImage.setOnLongClickListener(null);
    viewImage = null;
  }
}
