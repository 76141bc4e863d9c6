/*
 * Connects CommentActivity's views and clicks through ButterKnife. The constructor fills fourteen
 * activity fields from the source view and installs debounced click listeners on ten views. The
 * send, delete and add-photo icons call their own activity methods. Seven tv views get no field,
 * and all of them call onPredefineClick with the clicked view. unbind clears the target, nulls the
 * fourteen fields, then removes each listener and forgets its view. It throws if it is called a
 * second time.
 */
package com.tallarix.nasapatrola.gui.view.comments;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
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

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind; a second unbind call sees null and throws.
   */
  private CommentActivity target;

  /**
   * Each listener view is held only so that unbind can detach it. The seven fields from viewRadar
   * on have no matching field in the activity.
   */
  private View viewSendComment;

  private View viewDelete;

  private View viewAddPhoto;

  private View viewRadar;

  private View viewAlcohol;

  private View viewPatrol;

  private View viewPoliceman;

  private View viewMoto;

  private View viewInterceptor;

  private View viewCrash;

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names do not always follow ids: recyclerView is read from rvComments and
    // mainProgressBar from partialProgressBar, so renaming an id means changing it here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvComments, "field 'recyclerView'", RecyclerView.class);
    target.rlSendComment = Utils.findRequiredViewAsType(source, R.id.rlSendComment, "field 'rlSendComment'", RelativeLayout.class);
    target.etCommentContent = Utils.findRequiredViewAsType(source, R.id.etCommentContent, "field 'etCommentContent'", EditText.class);
    target.tvCommentLenght = Utils.findRequiredViewAsType(source, R.id.tvCommentLenght, "field 'tvCommentLenght'", TextView.class);
    // The description names both the field and the method, so the error thrown for a missing id
    // reports both bindings.
    view = Utils.findRequiredView(source, R.id.ivSendComment, "field 'ivSendComment' and method 'onAddCommentClick'");
    target.ivSendComment = Utils.castView(view, R.id.ivSendComment, "field 'ivSendComment'", ImageView.class);
    viewSendComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCommentClick();
      }
    });
    target.tvNeedAction = Utils.findRequiredViewAsType(source, R.id.tvNeedAction, "field 'tvNeedAction'", TextView.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'mainProgressBar'", RelativeLayout.class);
    target.tooltipLayout = Utils.findRequiredViewAsType(source, R.id.tooltip_container, "field 'tooltipLayout'", ToolTipLayout.class);
    target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
    target.svShort = Utils.findRequiredViewAsType(source, R.id.svShort, "field 'svShort'", HorizontalScrollView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", RoundedImageView.class);
    // Bound the same way as the send icon: cast into the activity field, kept here, and routed to
    // its own handler.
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
    // Bound for its click only: no activity field is set, and the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.tvRadar, "method 'onPredefineClick'");
    viewRadar = view;
    // Passes v, the clicked view, so the single shared handler receives which of the seven views
    // was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPredefineClick(v);
      }
    });
    // Each predefined view needs its own stored field, because unbind detaches them one by one.
    view = Utils.findRequiredView(source, R.id.tvAlcohol, "method 'onPredefineClick'");
    viewAlcohol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPredefineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPatrol, "method 'onPredefineClick'");
    viewPatrol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPredefineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPoliceman, "method 'onPredefineClick'");
    viewPoliceman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPredefineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoto, "method 'onPredefineClick'");
    viewMoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPredefineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvInterceptor, "method 'onPredefineClick'");
    viewInterceptor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPredefineClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCrash, "method 'onPredefineClick'");
    viewCrash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPredefineClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so that the activity can still be cleared after this.target is nulled
    // below.
    CommentActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Must clear exactly the fields the constructor set. A field added there and not cleared here
    // keeps a view reference after unbind.
    target.toolbar = null;
    target.recyclerView = null;
    target.rlSendComment = null;
    target.etCommentContent = null;
    target.tvCommentLenght = null;
    target.ivSendComment = null;
    target.tvNeedAction = null;
    target.mainProgressBar = null;
    target.tooltipLayout = null;
    target.imageLoader = null;
    target.svShort = null;
    target.ivImage = null;
    target.ivDelete = null;
    target.ivAddPhoto = null;

    // Detaching each listener breaks the path from the view back to the captured target. The
    // stored reference is then dropped.
    viewSendComment.setOnClickListener(null);
    viewSendComment = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewRadar.setOnClickListener(null);
    viewRadar = null;
    viewAlcohol.setOnClickListener(null);
    viewAlcohol = null;
    viewPatrol.setOnClickListener(null);
    viewPatrol = null;
    viewPoliceman.setOnClickListener(null);
    viewPoliceman = null;
    viewMoto.setOnClickListener(null);
    viewMoto = null;
    viewInterceptor.setOnClickListener(null);
    viewInterceptor = null;
    viewCrash.setOnClickListener(null);
    viewCrash = null;
  }
}
