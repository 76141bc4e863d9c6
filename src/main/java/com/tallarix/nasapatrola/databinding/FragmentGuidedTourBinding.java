/*
 * Gives typed, direct references to the views of the fragment_guided_tour layout, so callers need
 * no findViewById calls. Control runs from either inflate overload, which inflates the layout,
 * optionally adds it to a parent and passes the new root to bind. bind looks each required id up
 * under that root in a fixed order. Only when all are found does it pass them to the private
 * constructor, which stores them in final fields. If any id is absent it throws, naming the first
 * missing view, so a binding either holds every view or is never created, and nothing in it
 * changes after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;
import com.tallarix.nasapatrola.R;

public final class FragmentGuidedTourBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * held here under the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public final fields give callers direct, typed access to each view. Each is set exactly once
   * in the constructor, and because bind refuses to build an instance when any id is absent, none
   * of them is null on a constructed binding.
   */
  @NonNull
  public final MaterialButton btnAccept2;

  @NonNull
  public final MaterialButton btnBusLane;

  @NonNull
  public final MaterialButton btnCameraAction;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final MaterialButton btnConfirmCamera;

  @NonNull
  public final MaterialButton btnConfirmCameraChat;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnDeny;

  @NonNull
  public final MaterialButton btnDeny2;

  @NonNull
  public final MaterialButton btnDenyCamera;

  @NonNull
  public final MaterialButton btnExitReport;

  @NonNull
  public final MaterialButton btnMenu;

  @NonNull
  public final MaterialButton btnMyPatrolAction;

  @NonNull
  public final MaterialButton btnMyPatrolChat;

  @NonNull
  public final MaterialButton btnNotification;

  @NonNull
  public final MaterialButton btnPatrol;

  @NonNull
  public final MaterialButton btnPatrolAction;

  @NonNull
  public final MaterialButton btnPatrolChat;

  @NonNull
  public final MaterialButton btnPreferences;

  @NonNull
  public final MaterialButton btnRelocate;

  @NonNull
  public final MaterialButton btnReport;

  @NonNull
  public final MaterialButton btnSpeed;

  @NonNull
  public final MaterialButton btnTrafficLight;

  @NonNull
  public final MaterialButton btnType;

  @NonNull
  public final MaterialButton btnUserStatus;

  /**
   * Container fields are typed as ConstraintLayout because bind assigns each looked-up view to
   * that type; the same id on a view of another class in the layout would fail inside bind, never
   * here.
   */
  @NonNull
  public final ConstraintLayout clConfirmCameraContainer;

  @NonNull
  public final ConstraintLayout clMyLevelContainer;

  @NonNull
  public final ConstraintLayout clMyPatrolInfo;

  @NonNull
  public final ConstraintLayout clMyPatrolOptions;

  @NonNull
  public final ConstraintLayout clMyPatrolType;

  @NonNull
  public final ConstraintLayout clPatrolLocationContainer;

  @NonNull
  public final ConstraintLayout clPatrolOptions;

  @NonNull
  public final ConstraintLayout clReportPatrolTypeContainer;

  @NonNull
  public final ConstraintLayout clSuggestCameraTypeContainer;

  @NonNull
  public final ConstraintLayout clUserLevelContainer;

  @NonNull
  public final ConstraintLayout clUserOfPatrolInfo;

  /**
   * This class loads nothing into these image views; they show whatever the inflated layout gave
   * them until a caller changes them.
   */
  @NonNull
  public final ImageView ivMyImage;

  @NonNull
  public final ImageView ivUserImage;

  /**
   * The map view class comes from the Mapbox maps library; this binding only hands out the
   * reference and calls none of its methods, lifecycle ones included.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Handed out exactly as found; the binding sets no adapter or layout manager on it, so a caller
   * must supply those before it can show any items.
   */
  @NonNull
  public final RecyclerView rvPatrolTypes;

  @NonNull
  public final ConstraintLayout tpBarButtonsContainer;

  /**
   * TextView fields hold whatever text the layout gives them; nothing in this binding writes to
   * any of them.
   */
  @NonNull
  public final TextView tvCameraActionCount;

  @NonNull
  public final TextView tvConfirmCameraMessageCount;

  @NonNull
  public final TextView tvConfirmCameraTypeQuestion;

  @NonNull
  public final TextView tvMyLevelValue;

  @NonNull
  public final TextView tvMyPatrolActionCount;

  @NonNull
  public final TextView tvMyPatrolMessageCount;

  @NonNull
  public final TextView tvMyPatrolTypeLabel;

  @NonNull
  public final TextView tvMyProbability;

  @NonNull
  public final TextView tvMyReportedBy;

  @NonNull
  public final TextView tvMyReportedTime;

  @NonNull
  public final TextView tvMyTime;

  @NonNull
  public final TextView tvMyUsername;

  @NonNull
  public final TextView tvPatrolActionCount;

  @NonNull
  public final TextView tvPatrolMessageCount;

  @NonNull
  public final TextView tvPatrolType;

  @NonNull
  public final TextView tvProbability;

  @NonNull
  public final TextView tvProbabilityText;

  @NonNull
  public final TextView tvReportedBy;

  @NonNull
  public final TextView tvStage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserLevelValue;

  @NonNull
  public final TextView tvUserProbability;

  @NonNull
  public final TextView tvUserReportedTime;

  @NonNull
  public final TextView tvUsername;

  /**
   * Typed as plain View, so callers get only the base View API for these two; they are set once,
   * like every other field.
   */
  @NonNull
  public final View vShade;

  @NonNull
  public final View vTab;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null and was found under rootView.
   */
  private FragmentGuidedTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAccept2, @NonNull MaterialButton btnBusLane,
      @NonNull MaterialButton btnCameraAction, @NonNull MaterialButton btnConfirm,
      @NonNull MaterialButton btnConfirmCamera, @NonNull MaterialButton btnConfirmCameraChat,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnDeny,
      @NonNull MaterialButton btnDeny2, @NonNull MaterialButton btnDenyCamera,
      @NonNull MaterialButton btnExitReport, @NonNull MaterialButton btnMenu,
      @NonNull MaterialButton btnMyPatrolAction, @NonNull MaterialButton btnMyPatrolChat,
      @NonNull MaterialButton btnNotification, @NonNull MaterialButton btnPatrol,
      @NonNull MaterialButton btnPatrolAction, @NonNull MaterialButton btnPatrolChat,
      @NonNull MaterialButton btnPreferences, @NonNull MaterialButton btnRelocate,
      @NonNull MaterialButton btnReport, @NonNull MaterialButton btnSpeed,
      @NonNull MaterialButton btnTrafficLight, @NonNull MaterialButton btnType,
      @NonNull MaterialButton btnUserStatus, @NonNull ConstraintLayout clConfirmCameraContainer,
      @NonNull ConstraintLayout clMyLevelContainer, @NonNull ConstraintLayout clMyPatrolInfo,
      @NonNull ConstraintLayout clMyPatrolOptions, @NonNull ConstraintLayout clMyPatrolType,
      @NonNull ConstraintLayout clPatrolLocationContainer,
      @NonNull ConstraintLayout clPatrolOptions,
      @NonNull ConstraintLayout clReportPatrolTypeContainer,
      @NonNull ConstraintLayout clSuggestCameraTypeContainer,
      @NonNull ConstraintLayout clUserLevelContainer, @NonNull ConstraintLayout clUserOfPatrolInfo,
      @NonNull ImageView ivMyImage, @NonNull ImageView ivUserImage, @NonNull MapView mapView,
      @NonNull RecyclerView rvPatrolTypes, @NonNull ConstraintLayout tpBarButtonsContainer,
      @NonNull TextView tvCameraActionCount, @NonNull TextView tvConfirmCameraMessageCount,
      @NonNull TextView tvConfirmCameraTypeQuestion, @NonNull TextView tvMyLevelValue,
      @NonNull TextView tvMyPatrolActionCount, @NonNull TextView tvMyPatrolMessageCount,
      @NonNull TextView tvMyPatrolTypeLabel, @NonNull TextView tvMyProbability,
      @NonNull TextView tvMyReportedBy, @NonNull TextView tvMyReportedTime,
      @NonNull TextView tvMyTime, @NonNull TextView tvMyUsername,
      @NonNull TextView tvPatrolActionCount, @NonNull TextView tvPatrolMessageCount,
      @NonNull TextView tvPatrolType, @NonNull TextView tvProbability,
      @NonNull TextView tvProbabilityText, @NonNull TextView tvReportedBy,
      @NonNull TextView tvStage, @NonNull TextView tvTime, @NonNull TextView tvUserLevelValue,
      @NonNull TextView tvUserProbability, @NonNull TextView tvUserReportedTime,
      @NonNull TextView tvUsername, @NonNull View vShade, @NonNull View vTab) {
    // Many parameters share a type, so the compiler cannot catch two same-typed arguments swapped
    // at the call in bind. The parameter order here and the argument order there must match one
    // for one, or a field would silently hold the wrong view.
    this.rootView = rootView;
    this.btnAccept2 = btnAccept2;
    this.btnBusLane = btnBusLane;
    this.btnCameraAction = btnCameraAction;
    this.btnConfirm = btnConfirm;
    this.btnConfirmCamera = btnConfirmCamera;
    this.btnConfirmCameraChat = btnConfirmCameraChat;
    this.btnDelete = btnDelete;
    this.btnDeny = btnDeny;
    this.btnDeny2 = btnDeny2;
    this.btnDenyCamera = btnDenyCamera;
    this.btnExitReport = btnExitReport;
    this.btnMenu = btnMenu;
    this.btnMyPatrolAction = btnMyPatrolAction;
    this.btnMyPatrolChat = btnMyPatrolChat;
    this.btnNotification = btnNotification;
    this.btnPatrol = btnPatrol;
    this.btnPatrolAction = btnPatrolAction;
    this.btnPatrolChat = btnPatrolChat;
    this.btnPreferences = btnPreferences;
    this.btnRelocate = btnRelocate;
    this.btnReport = btnReport;
    this.btnSpeed = btnSpeed;
    this.btnTrafficLight = btnTrafficLight;
    this.btnType = btnType;
    this.btnUserStatus = btnUserStatus;
    this.clConfirmCameraContainer = clConfirmCameraContainer;
    this.clMyLevelContainer = clMyLevelContainer;
    this.clMyPatrolInfo = clMyPatrolInfo;
    this.clMyPatrolOptions = clMyPatrolOptions;
    this.clMyPatrolType = clMyPatrolType;
    this.clPatrolLocationContainer = clPatrolLocationContainer;
    this.clPatrolOptions = clPatrolOptions;
    this.clReportPatrolTypeContainer = clReportPatrolTypeContainer;
    this.clSuggestCameraTypeContainer = clSuggestCameraTypeContainer;
    this.clUserLevelContainer = clUserLevelContainer;
    this.clUserOfPatrolInfo = clUserOfPatrolInfo;
    this.ivMyImage = ivMyImage;
    this.ivUserImage = ivUserImage;
    this.mapView = mapView;
    this.rvPatrolTypes = rvPatrolTypes;
    this.tpBarButtonsContainer = tpBarButtonsContainer;
    this.tvCameraActionCount = tvCameraActionCount;
    this.tvConfirmCameraMessageCount = tvConfirmCameraMessageCount;
    this.tvConfirmCameraTypeQuestion = tvConfirmCameraTypeQuestion;
    this.tvMyLevelValue = tvMyLevelValue;
    this.tvMyPatrolActionCount = tvMyPatrolActionCount;
    this.tvMyPatrolMessageCount = tvMyPatrolMessageCount;
    this.tvMyPatrolTypeLabel = tvMyPatrolTypeLabel;
    this.tvMyProbability = tvMyProbability;
    this.tvMyReportedBy = tvMyReportedBy;
    this.tvMyReportedTime = tvMyReportedTime;
    this.tvMyTime = tvMyTime;
    this.tvMyUsername = tvMyUsername;
    this.tvPatrolActionCount = tvPatrolActionCount;
    this.tvPatrolMessageCount = tvPatrolMessageCount;
    this.tvPatrolType = tvPatrolType;
    this.tvProbability = tvProbability;
    this.tvProbabilityText = tvProbabilityText;
    this.tvReportedBy = tvReportedBy;
    this.tvStage = tvStage;
    this.tvTime = tvTime;
    this.tvUserLevelValue = tvUserLevelValue;
    this.tvUserProbability = tvUserProbability;
    this.tvUserReportedTime = tvUserReportedTime;
    this.tvUsername = tvUsername;
    this.vShade = vShade;
    this.vTab = vTab;
  }

  /**
   * Overrides ViewBinding.getRoot with a narrower return type, so callers get the ConstraintLayout
   * without casting; this root is the view to place on screen, and all other fields are views
   * inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached binding. With no parent, LayoutInflater gives the root no LayoutParams
   * from a container, so the root's layout_ attributes only take effect once something adds it
   * with suitable params.
   */
  @NonNull
  public static FragmentGuidedTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call. The caller owns the result and, through
   * attachToParent, chooses whether the root joins parent now or is added later.
   */
  @NonNull
  public static FragmentGuidedTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when attaching, so inflate returns the layout's
    // own root rather than parent. A non-null parent still lets the inflater build LayoutParams of
    // the parent's type for that root.
    View root = inflater.inflate(R.layout.fragment_guided_tour, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflation. parent must be non-null whenever
      // attachToParent is true; otherwise this call throws a NullPointerException.
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, so lookups stay inside this layout's views even
    // when parent already holds other children.
    return bind(root);
  }

  /**
   * Walks the ids below rootView in the same order as the fields and either returns a full binding
   * or throws. It can also wrap a view inflated elsewhere, provided that view is this layout's
   * root. Example: if only tvStage is absent, every lookup before it succeeds, id holds
   * R.id.tvStage at the break, and the exception message ends with that id's resource name.
   */
  @NonNull
  public static FragmentGuidedTourBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets every failed check jump straight to the error code after it. The
    // block cannot end normally because its last statement returns, so reaching the code below
    // always means some lookup returned null.
    missingId: {
      // Assigning id before each lookup keeps id pointing at the view being sought, so after a
      // break it names exactly the first missing one.
      id = R.id.btnAccept2;
      // The result type is inferred from the local variable. A view of another class under this id
      // fails here with a ClassCastException instead of taking the missing-view path.
      MaterialButton btnAccept2 = ViewBindings.findChildViewById(rootView, id);
      // A null return stops the walk at once, and later entries are never looked up, so only the
      // first missing id is reported even when several are absent.
      if (btnAccept2 == null) {
        break missingId;
      }

      id = R.id.btnBusLane;
      MaterialButton btnBusLane = ViewBindings.findChildViewById(rootView, id);
      if (btnBusLane == null) {
        break missingId;
      }

      id = R.id.btnCameraAction;
      MaterialButton btnCameraAction = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraAction == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnConfirmCamera;
      MaterialButton btnConfirmCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCamera == null) {
        break missingId;
      }

      id = R.id.btnConfirmCameraChat;
      MaterialButton btnConfirmCameraChat = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCameraChat == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      MaterialButton btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
        break missingId;
      }

      id = R.id.btnDeny2;
      MaterialButton btnDeny2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny2 == null) {
        break missingId;
      }

      id = R.id.btnDenyCamera;
      MaterialButton btnDenyCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnDenyCamera == null) {
        break missingId;
      }

      id = R.id.btnExitReport;
      MaterialButton btnExitReport = ViewBindings.findChildViewById(rootView, id);
      if (btnExitReport == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      MaterialButton btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnMyPatrolAction;
      MaterialButton btnMyPatrolAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPatrolAction == null) {
        break missingId;
      }

      id = R.id.btnMyPatrolChat;
      MaterialButton btnMyPatrolChat = ViewBindings.findChildViewById(rootView, id);
      if (btnMyPatrolChat == null) {
        break missingId;
      }

      id = R.id.btnNotification;
      MaterialButton btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnPatrol;
      MaterialButton btnPatrol = ViewBindings.findChildViewById(rootView, id);
      if (btnPatrol == null) {
        break missingId;
      }

      id = R.id.btnPatrolAction;
      MaterialButton btnPatrolAction = ViewBindings.findChildViewById(rootView, id);
      if (btnPatrolAction == null) {
        break missingId;
      }

      id = R.id.btnPatrolChat;
      MaterialButton btnPatrolChat = ViewBindings.findChildViewById(rootView, id);
      if (btnPatrolChat == null) {
        break missingId;
      }

      id = R.id.btnPreferences;
      MaterialButton btnPreferences = ViewBindings.findChildViewById(rootView, id);
      if (btnPreferences == null) {
        break missingId;
      }

      id = R.id.btnRelocate;
      MaterialButton btnRelocate = ViewBindings.findChildViewById(rootView, id);
      if (btnRelocate == null) {
        break missingId;
      }

      id = R.id.btnReport;
      MaterialButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnSpeed;
      MaterialButton btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.btnTrafficLight;
      MaterialButton btnTrafficLight = ViewBindings.findChildViewById(rootView, id);
      if (btnTrafficLight == null) {
        break missingId;
      }

      id = R.id.btnType;
      MaterialButton btnType = ViewBindings.findChildViewById(rootView, id);
      if (btnType == null) {
        break missingId;
      }

      id = R.id.btnUserStatus;
      MaterialButton btnUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnUserStatus == null) {
        break missingId;
      }

      // From here the lookups move to the container layouts. The whole sequence keeps the same
      // order by name as the fields, and the constructor call below follows it too.
      id = R.id.clConfirmCameraContainer;
      ConstraintLayout clConfirmCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (clConfirmCameraContainer == null) {
        break missingId;
      }

      id = R.id.clMyLevelContainer;
      ConstraintLayout clMyLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMyLevelContainer == null) {
        break missingId;
      }

      id = R.id.clMyPatrolInfo;
      ConstraintLayout clMyPatrolInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMyPatrolInfo == null) {
        break missingId;
      }

      id = R.id.clMyPatrolOptions;
      ConstraintLayout clMyPatrolOptions = ViewBindings.findChildViewById(rootView, id);
      if (clMyPatrolOptions == null) {
        break missingId;
      }

      id = R.id.clMyPatrolType;
      ConstraintLayout clMyPatrolType = ViewBindings.findChildViewById(rootView, id);
      if (clMyPatrolType == null) {
        break missingId;
      }

      id = R.id.clPatrolLocationContainer;
      ConstraintLayout clPatrolLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPatrolLocationContainer == null) {
        break missingId;
      }

      id = R.id.clPatrolOptions;
      ConstraintLayout clPatrolOptions = ViewBindings.findChildViewById(rootView, id);
      if (clPatrolOptions == null) {
        break missingId;
      }

      id = R.id.clReportPatrolTypeContainer;
      ConstraintLayout clReportPatrolTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReportPatrolTypeContainer == null) {
        break missingId;
      }

      id = R.id.clSuggestCameraTypeContainer;
      ConstraintLayout clSuggestCameraTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSuggestCameraTypeContainer == null) {
        break missingId;
      }

      id = R.id.clUserLevelContainer;
      ConstraintLayout clUserLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (clUserLevelContainer == null) {
        break missingId;
      }

      id = R.id.clUserOfPatrolInfo;
      ConstraintLayout clUserOfPatrolInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserOfPatrolInfo == null) {
        break missingId;
      }

      id = R.id.ivMyImage;
      ImageView ivMyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMyImage == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      // The map view is required like every other entry; a layout without it makes bind throw
      // rather than leave the field unset.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rvPatrolTypes;
      RecyclerView rvPatrolTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvPatrolTypes == null) {
        break missingId;
      }

      id = R.id.tpBarButtonsContainer;
      ConstraintLayout tpBarButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tpBarButtonsContainer == null) {
        break missingId;
      }

      id = R.id.tvCameraActionCount;
      TextView tvCameraActionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraActionCount == null) {
        break missingId;
      }

      id = R.id.tvConfirmCameraMessageCount;
      TextView tvConfirmCameraMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCameraMessageCount == null) {
        break missingId;
      }

      id = R.id.tvConfirmCameraTypeQuestion;
      TextView tvConfirmCameraTypeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmCameraTypeQuestion == null) {
        break missingId;
      }

      id = R.id.tvMyLevelValue;
      TextView tvMyLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLevelValue == null) {
        break missingId;
      }

      id = R.id.tvMyPatrolActionCount;
      TextView tvMyPatrolActionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPatrolActionCount == null) {
        break missingId;
      }

      id = R.id.tvMyPatrolMessageCount;
      TextView tvMyPatrolMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPatrolMessageCount == null) {
        break missingId;
      }

      id = R.id.tvMyPatrolTypeLabel;
      TextView tvMyPatrolTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPatrolTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvMyProbability;
      TextView tvMyProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvMyProbability == null) {
        break missingId;
      }

      id = R.id.tvMyReportedBy;
      TextView tvMyReportedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvMyReportedBy == null) {
        break missingId;
      }

      id = R.id.tvMyReportedTime;
      TextView tvMyReportedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyReportedTime == null) {
        break missingId;
      }

      id = R.id.tvMyTime;
      TextView tvMyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTime == null) {
        break missingId;
      }

      id = R.id.tvMyUsername;
      TextView tvMyUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvMyUsername == null) {
        break missingId;
      }

      id = R.id.tvPatrolActionCount;
      TextView tvPatrolActionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolActionCount == null) {
        break missingId;
      }

      id = R.id.tvPatrolMessageCount;
      TextView tvPatrolMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolMessageCount == null) {
        break missingId;
      }

      id = R.id.tvPatrolType;
      TextView tvPatrolType = ViewBindings.findChildViewById(rootView, id);
      if (tvPatrolType == null) {
        break missingId;
      }

      id = R.id.tvProbability;
      TextView tvProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvProbability == null) {
        break missingId;
      }

      id = R.id.tvProbabilityText;
      TextView tvProbabilityText = ViewBindings.findChildViewById(rootView, id);
      if (tvProbabilityText == null) {
        break missingId;
      }

      id = R.id.tvReportedBy;
      TextView tvReportedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvReportedBy == null) {
        break missingId;
      }

      id = R.id.tvStage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserLevelValue;
      TextView tvUserLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevelValue == null) {
        break missingId;
      }

      id = R.id.tvUserProbability;
      TextView tvUserProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProbability == null) {
        break missingId;
      }

      id = R.id.tvUserReportedTime;
      TextView tvUserReportedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUserReportedTime == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // vShade and vTab are looked up as plain View, so any view class under these ids satisfies
      // the lookup and only a truly absent id can fail here.
      id = R.id.vShade;
      View vShade = ViewBindings.findChildViewById(rootView, id);
      if (vShade == null) {
        break missingId;
      }

      // Last check; once it passes, every required view has been found and control falls through
      // to building the binding.
      id = R.id.vTab;
      View vTab = ViewBindings.findChildViewById(rootView, id);
      if (vTab == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups pass. A root of another class
      // therefore throws a ClassCastException here, after every lookup, rather than the
      // missing-view error.
      return new FragmentGuidedTourBinding((ConstraintLayout) rootView, btnAccept2, btnBusLane,
          btnCameraAction, btnConfirm, btnConfirmCamera, btnConfirmCameraChat, btnDelete, btnDeny,
          btnDeny2, btnDenyCamera, btnExitReport, btnMenu, btnMyPatrolAction, btnMyPatrolChat,
          btnNotification, btnPatrol, btnPatrolAction, btnPatrolChat, btnPreferences, btnRelocate,
          btnReport, btnSpeed, btnTrafficLight, btnType, btnUserStatus, clConfirmCameraContainer,
          clMyLevelContainer, clMyPatrolInfo, clMyPatrolOptions, clMyPatrolType,
          clPatrolLocationContainer, clPatrolOptions, clReportPatrolTypeContainer,
          clSuggestCameraTypeContainer, clUserLevelContainer, clUserOfPatrolInfo, ivMyImage,
          ivUserImage, mapView, rvPatrolTypes, tpBarButtonsContainer, tvCameraActionCount,
          tvConfirmCameraMessageCount, tvConfirmCameraTypeQuestion, tvMyLevelValue,
          tvMyPatrolActionCount, tvMyPatrolMessageCount, tvMyPatrolTypeLabel, tvMyProbability,
          tvMyReportedBy, tvMyReportedTime, tvMyTime, tvMyUsername, tvPatrolActionCount,
          tvPatrolMessageCount, tvPatrolType, tvProbability, tvProbabilityText, tvReportedBy,
          tvStage, tvTime, tvUserLevelValue, tvUserProbability, tvUserReportedTime, tvUsername,
          vShade, vTab);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, e.g. com.tallarix.nasapatrola:id/tvStage, which is easier to match
    // against the layout than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; the
    // message carries the resolved name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
