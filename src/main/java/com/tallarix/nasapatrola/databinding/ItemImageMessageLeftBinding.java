/*
 * Binds the item_image_message_left layout to sixteen typed fields: an image, a user image and
 * level icon, several text views, reply views with their own image, text and username, containers,
 * a card and a plain view. The inflate overloads inflate the layout and pass the root to bind,
 * which looks up every ID in a fixed order and either builds the binding or throws naming the
 * first missing ID. All sixteen are required, so views that only sometimes carry content, such as
 * the reply views, still have to exist in the layout and be hidden rather than removed.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.tallarix.nasapatrola.R;

public final class ItemImageMessageLeftBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, which callers use as the item's
   * top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final ConstraintLayout clReplyCard;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivReplyImage;

  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final ImageView ivUserLevel;

  @NonNull
  public final MaterialCardView mcvTextCard;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvPatrolType;

  @NonNull
  public final TextView tvReplyText;

  @NonNull
  public final TextView tvReplyUsername;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUsername;

  /**
   * Named simply view and typed as plain View, so only View methods apply without a cast.
   */
  @NonNull
  public final View view;

  private ItemImageMessageLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCard, @NonNull ConstraintLayout clReplyCard,
      @NonNull ConstraintLayout clText, @NonNull ImageView ivImage,
      @NonNull ImageView ivReplyImage, @NonNull ImageView ivUserImage,
      @NonNull ImageView ivUserLevel, @NonNull MaterialCardView mcvTextCard,
      @NonNull TextView tvLevel, @NonNull TextView tvPatrolType, @NonNull TextView tvReplyText,
      @NonNull TextView tvReplyUsername, @NonNull TextView tvText, @NonNull TextView tvTime,
      @NonNull TextView tvUsername, @NonNull View view) {
    this.rootView = rootView;
    this.clCard = clCard;
    this.clReplyCard = clReplyCard;
    this.clText = clText;
    this.ivImage = ivImage;
    this.ivReplyImage = ivReplyImage;
    this.ivUserImage = ivUserImage;
    this.ivUserLevel = ivUserLevel;
    this.mcvTextCard = mcvTextCard;
    this.tvLevel = tvLevel;
    this.tvPatrolType = tvPatrolType;
    this.tvReplyText = tvReplyText;
    this.tvReplyUsername = tvReplyUsername;
    this.tvText = tvText;
    this.tvTime = tvTime;
    this.tvUsername = tvUsername;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent LayoutParams; where a parent is known, the
   * three-argument overload with attachToParent false keeps the root's layout_ attributes.
   */
  @NonNull
  public static ItemImageMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false regardless of the argument so the call returns this layout's root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_image_message_left, parent, false);
    // Adding is done here instead, and needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMessageLeftBinding bind(@NonNull View rootView) {
    // Outlives the labelled block so that after a break it names the lookup that failed.
    int id;
    // Each null result breaks to the throw below; the lookups follow the field order, so with
    // several views missing, the earliest one in this sequence is reported.
    missingId: {
      id = R.id.clCard;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.clReplyCard;
      ConstraintLayout clReplyCard = ViewBindings.findChildViewById(rootView, id);
      if (clReplyCard == null) {
        break missingId;
      }

      id = R.id.clText;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivReplyImage;
      ImageView ivReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyImage == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.ivUserLevel;
      ImageView ivUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivUserLevel == null) {
        break missingId;
      }

      id = R.id.mcvTextCard;
      MaterialCardView mcvTextCard = ViewBindings.findChildViewById(rootView, id);
      if (mcvTextCard == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvPatrolType;
      TextView tvPatrolType = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolType == null) {
        break missingId;
      }

      id = R.id.tvReplyText;
      TextView tvReplyText = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyText == null) {
        break missingId;
      }

      id = R.id.tvReplyUsername;
      TextView tvReplyUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyUsername == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The lookup for the ID named view is checked like the others; missing it fails the whole
      // bind even though every other field was found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null; the root cast requires the bound
      // view itself to be a ConstraintLayout.
      return new ItemImageMessageLeftBinding((ConstraintLayout) rootView, clCard, clReplyCard,
          clText, ivImage, ivReplyImage, ivUserImage, ivUserLevel, mcvTextCard, tvLevel,
          tvPatrolType, tvReplyText, tvReplyUsername, tvText, tvTime, tvUsername, view);
    }
    // getResourceName returns the package-qualified name. A missing tvTime gives "Missing required
    // view with ID: com.tallarix.nasapatrola:id/tvTime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
