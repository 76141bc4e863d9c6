/*
 * Gives typed access to the views of the fragment_live_chat layout, so calling code needs no id
 * lookups of its own. Callers get an instance from one of the inflate overloads, which build the
 * view tree and pass it to bind, or by calling bind directly on a tree that is already inflated.
 * bind looks up all twenty-three child views by id in a fixed order. It builds the object only
 * when every lookup succeeds; the first view it cannot find aborts with a NullPointerException
 * naming that view's resource id. Once built, every field is final and points into the same tree
 * that getRoot returns.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.tallarix.nasapatrola.R;

public final class FragmentLiveChatBinding implements ViewBinding {
  /**
   * The layout root passed to bind, kept private and handed out only through getRoot; every public
   * field below was found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abTopBar;

  @NonNull
  public final MaterialButton btnAddImage;

  @NonNull
  public final MaterialButton btnCloseEdit;

  @NonNull
  public final MaterialButton btnCloseImage;

  @NonNull
  public final MaterialButton btnCloseReply;

  @NonNull
  public final MaterialButton btnSend;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references in the layout, so those views show or hide together.
   */
  @NonNull
  public final Group chatGroup;

  @NonNull
  public final ConstraintLayout clReply;

  @NonNull
  public final ConstraintLayout clWriteMessage;

  @NonNull
  public final CircularProgressIndicator cpiLoader;

  /**
   * A second Group, looked up separately from chatGroup; bind fails if either id is absent from
   * the layout.
   */
  @NonNull
  public final Group editChatGroup;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivReplyImage;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final RecyclerView rvChat;

  /**
   * Required like every other field, so removing this spacer from the layout makes bind throw even
   * if no code reads the field.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView tvChatDisabled;

  @NonNull
  public final TextView tvEditTitle;

  @NonNull
  public final TextView tvReplyText;

  @NonNull
  public final TextView tvReplyUsername;

  /**
   * Typed as plain View, so only View methods are available without a cast; bind accepts a view of
   * any class under this id.
   */
  @NonNull
  public final View vImageBorder;

  @NonNull
  public final View vWriteBorderTop;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor just stores references and does no lookups.
   */
  private FragmentLiveChatBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout abTopBar,
      @NonNull MaterialButton btnAddImage, @NonNull MaterialButton btnCloseEdit,
      @NonNull MaterialButton btnCloseImage, @NonNull MaterialButton btnCloseReply,
      @NonNull MaterialButton btnSend, @NonNull Group chatGroup,
      @NonNull ConstraintLayout clReply, @NonNull ConstraintLayout clWriteMessage,
      @NonNull CircularProgressIndicator cpiLoader, @NonNull Group editChatGroup,
      @NonNull EditText etMessage, @NonNull ImageView ivMessage, @NonNull ImageView ivReplyImage,
      @NonNull MaterialToolbar mtHeader, @NonNull RecyclerView rvChat, @NonNull Space space,
      @NonNull TextView tvChatDisabled, @NonNull TextView tvEditTitle, @NonNull TextView tvReplyText,
      @NonNull TextView tvReplyUsername, @NonNull View vImageBorder, @NonNull View vWriteBorderTop) {
    this.rootView = rootView;
    this.abTopBar = abTopBar;
    this.btnAddImage = btnAddImage;
    this.btnCloseEdit = btnCloseEdit;
    this.btnCloseImage = btnCloseImage;
    this.btnCloseReply = btnCloseReply;
    this.btnSend = btnSend;
    this.chatGroup = chatGroup;
    this.clReply = clReply;
    this.clWriteMessage = clWriteMessage;
    this.cpiLoader = cpiLoader;
    this.editChatGroup = editChatGroup;
    this.etMessage = etMessage;
    this.ivMessage = ivMessage;
    this.ivReplyImage = ivReplyImage;
    this.mtHeader = mtHeader;
    this.rvChat = rvChat;
    this.space = space;
    this.tvChatDisabled = tvChatDisabled;
    this.tvEditTitle = tvEditTitle;
    this.tvReplyText = tvReplyText;
    this.tvReplyUsername = tvReplyUsername;
    this.vImageBorder = vImageBorder;
    this.vWriteBorderTop = vWriteBorderTop;
  }

  /**
   * Returns the object bind received; its static type is ConstraintLayout because bind cast the
   * root before construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root stays detached, and its layout_width and layout_height have no parent
   * layout to be resolved against.
   */
  @NonNull
  public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root get layout params from it; passing false keeps the returned
    // view the layout root rather than the parent, which bind depends on.
    View root = inflater.inflate(R.layout.fragment_live_chat, parent, false);
    // Attaching happens here instead, so a caller passing true must also pass a non-null parent or
    // addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout with every listed id somewhere beneath it, such as
   * the root of this layout.
   */
  @NonNull
  public static FragmentLiveChatBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Each step stores its id before searching, so after a break id still names the view that
    // failed; the return at the end of the block is the only way out without breaking.
    missingId: {
      id = R.id.abTopBar;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view with this id but another class throws ClassCastException here instead of breaking
      // out.
      AppBarLayout abTopBar = ViewBindings.findChildViewById(rootView, id);
      if (abTopBar == null) {
        break missingId;
      }

      id = R.id.btnAddImage;
      MaterialButton btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btnCloseEdit;
      MaterialButton btnCloseEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseEdit == null) {
        break missingId;
      }

      id = R.id.btnCloseImage;
      MaterialButton btnCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseImage == null) {
        break missingId;
      }

      id = R.id.btnCloseReply;
      MaterialButton btnCloseReply = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseReply == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.chatGroup;
      Group chatGroup = ViewBindings.findChildViewById(rootView, id);
      if (chatGroup == null) {
        break missingId;
      }

      id = R.id.clReply;
      ConstraintLayout clReply = ViewBindings.findChildViewById(rootView, id);
      if (clReply == null) {
        break missingId;
      }

      id = R.id.clWriteMessage;
      ConstraintLayout clWriteMessage = ViewBindings.findChildViewById(rootView, id);
      if (clWriteMessage == null) {
        break missingId;
      }

      id = R.id.cpiLoader;
      CircularProgressIndicator cpiLoader = ViewBindings.findChildViewById(rootView, id);
      if (cpiLoader == null) {
        break missingId;
      }

      id = R.id.editChatGroup;
      Group editChatGroup = ViewBindings.findChildViewById(rootView, id);
      if (editChatGroup == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.ivReplyImage;
      ImageView ivReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyImage == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.rvChat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvChatDisabled;
      TextView tvChatDisabled = ViewBindings.findChildViewById(rootView, id);
      if (tvChatDisabled == null) {
        break missingId;
      }

      id = R.id.tvEditTitle;
      TextView tvEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTitle == null) {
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

      id = R.id.vImageBorder;
      View vImageBorder = ViewBindings.findChildViewById(rootView, id);
      if (vImageBorder == null) {
        break missingId;
      }

      id = R.id.vWriteBorderTop;
      View vWriteBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (vWriteBorderTop == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast needs rootView to be a
      // ConstraintLayout, otherwise a ClassCastException escapes in place of the missing-view
      // error.
      return new FragmentLiveChatBinding((ConstraintLayout) rootView, abTopBar, btnAddImage,
          btnCloseEdit, btnCloseImage, btnCloseReply, btnSend, chatGroup, clReply, clWriteMessage,
          cpiLoader, editChatGroup, etMessage, ivMessage, ivReplyImage, mtHeader, rvChat, space,
          tvChatDisabled, tvEditTitle, tvReplyText, tvReplyUsername, vImageBorder, vWriteBorderTop);
    }
    // getResourceName returns the package:type/entry form, so if etMessage were the first absent
    // view, the message would end in ":id/etMessage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
