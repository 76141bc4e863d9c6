/*
 * Turns the fragment_mapbox_map layout into one object of typed view references. inflate creates
 * the view tree from R.layout.fragment_mapbox_map, adds it to a parent only when asked, and passes
 * its root to bind; bind can also be called directly on a tree that is already inflated. bind
 * looks up every required descendant by id in a fixed order, wraps the
 * startNavigationBottomViewLayout subtree in its own StartNavigationBottomViewLayoutBinding, and
 * calls the private constructor only when every lookup succeeds. The first id with no matching
 * view stops the lookups and raises a NullPointerException naming that id's resource entry, so a
 * built instance never holds a null view.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.mapbox.maps.MapView;
import com.tallarix.nasapatrola.R;

/**
 * Each instance wraps exactly one view tree: its fields point into the tree passed to bind and are
 * fixed once the constructor returns, so working with a newly inflated layout means calling
 * inflate or bind again and using the new object. Every field holds a strong reference into the
 * tree, so the whole hierarchy, the MapView included, stays reachable for as long as this object
 * is. Fields are declared in the sorted order of their id names, and the constructor and bind
 * follow that same order.
 */
public final class FragmentMapboxMapBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; getRoot returns it, and clRoot refers to
   * the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAdButton;

  @NonNull
  public final MaterialButton btnAdButtonMeta;

  @NonNull
  public final MaterialButton btnAdmin;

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
  public final MaterialButton btnDenyCamera;

  @NonNull
  public final MaterialButton btnDiscard;

  @NonNull
  public final MaterialButton btnExitReport;

  @NonNull
  public final MaterialButton btnMenu;

  @NonNull
  public final MaterialButton btnMyLocation;

  @NonNull
  public final MaterialButton btnNavigation;

  @NonNull
  public final MaterialButton btnNearbyClose;

  @NonNull
  public final MaterialButton btnNotThere;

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
  public final MaterialButton btnRelocateConfirm;

  @NonNull
  public final MaterialButton btnReport;

  @NonNull
  public final MaterialButton btnStillThere;

  @NonNull
  public final MaterialButton btnType;

  @NonNull
  public final MaterialButton btnUserStatus;

  @NonNull
  public final MaterialButton btnZoomIn;

  @NonNull
  public final MaterialButton btnZoomOut;

  /**
   * Container fields typed ConstraintLayout expose ConstraintLayout methods directly, so callers
   * need no cast; if the layout gives one of these ids to a view of another class, bind fails with
   * a ClassCastException at that lookup.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final ConstraintLayout clBottomButtonsContainer;

  @NonNull
  public final ConstraintLayout clConfirmCameraContainer;

  @NonNull
  public final ConstraintLayout clEnterDestinationContainer;

  @NonNull
  public final ConstraintLayout clHomeAddressContainer;

  @NonNull
  public final ConstraintLayout clJobAddressContainer;

  @NonNull
  public final ConstraintLayout clMyPatrolRelocateContainer;

  @NonNull
  public final ConstraintLayout clNativeRootMeta;

  @NonNull
  public final ConstraintLayout clNavigationContainerShadow;

  @NonNull
  public final ConstraintLayout clNavigationDestinationContainer;

  @NonNull
  public final ConstraintLayout clNearbyPopUp;

  @NonNull
  public final ConstraintLayout clPatrolInfo;

  @NonNull
  public final ConstraintLayout clPatrolLocationContainer;

  @NonNull
  public final ConstraintLayout clReportPatrolTypeContainer;

  /**
   * Not looked up by id: bind fills it with the root view itself, so clRoot and rootView are one
   * object and a change made through either affects the same view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clShowMapContainer;

  @NonNull
  public final ConstraintLayout clStartNavigationContainer;

  /**
   * Typed as androidx CardView; mcvNearbyPopUp is the one field of the MaterialCardView subclass,
   * so Material card methods need a cast on cvNativeAdRoot and cvRemoveAd.
   */
  @NonNull
  public final CardView cvNativeAdRoot;

  @NonNull
  public final CardView cvRemoveAd;

  /**
   * Stored as a MaterialButton, the same class as the btn fields, even though it sits apart from
   * them; its place comes from the sorted id names, not from the view's class.
   */
  @NonNull
  public final MaterialButton fabActiveUsers;

  /**
   * flFab is the only FrameLayout field in this binding.
   */
  @NonNull
  public final FrameLayout flFab;

  /**
   * A ConstraintLayout Group is a helper view, not a container: setting its visibility or
   * elevation applies to the views whose ids it references, so changing gMyPatrolBtns or
   * gOtherPatrolBtns affects those referenced views rather than a subtree of children.
   */
  @NonNull
  public final Group gMyPatrolBtns;

  @NonNull
  public final Group gOtherPatrolBtns;

  @NonNull
  public final ImageView ivBackIcon;

  /**
   * Typed ConstraintLayout, not ImageView, despite the iv prefix; the same holds for
   * ivJobThreeDots and ivThreeDots, so ImageView methods such as setImageResource are not
   * available on these three fields.
   */
  @NonNull
  public final ConstraintLayout ivCloseSearch;

  @NonNull
  public final ImageView ivHomeIcon;

  @NonNull
  public final ImageView ivJobIcon;

  @NonNull
  public final ConstraintLayout ivJobThreeDots;

  @NonNull
  public final ImageView ivMapPin;

  @NonNull
  public final ImageView ivNearbyUserImage;

  @NonNull
  public final ImageView ivNearbyUserLevel;

  @NonNull
  public final ImageView ivNewPatrolIcon;

  @NonNull
  public final ConstraintLayout ivThreeDots;

  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final ImageView ivUserLevel;

  /**
   * The com.mapbox.maps MapView; this class only finds and stores it, and nothing here configures
   * the map or forwards calls to it.
   */
  @NonNull
  public final MapView mapView;

  /**
   * A MaterialCardView, so Material card methods such as setStrokeColor or setChecked can be
   * called here directly, unlike on the two CardView fields.
   */
  @NonNull
  public final MaterialCardView mcvNearbyPopUp;

  /**
   * The MediaView class from com.google.android.gms.ads.nativead, which is what the imported
   * simple name MediaView means in this file.
   */
  @NonNull
  public final MediaView mvAdMedia;

  /**
   * Written with its full name because the simple name MediaView is already bound by import to the
   * com.google.android.gms.ads.nativead class; mvAdMedia and mvAdMediaMeta are unrelated types and
   * cannot be assigned to each other.
   */
  @NonNull
  public final com.facebook.ads.MediaView mvAdMediaMeta;

  /**
   * naContainer (com.facebook.ads.NativeAdLayout) and nativeAd
   * (com.google.android.gms.ads.nativead.NativeAdView) come from the two different ad libraries
   * imported above, matching the split between mvAdMediaMeta and mvAdMedia.
   */
  @NonNull
  public final NativeAdLayout naContainer;

  @NonNull
  public final NativeAdView nativeAd;

  /**
   * rlActiveUsers and rlActiveUsersText are the two RelativeLayout fields; code that sets layout
   * params on their children must use RelativeLayout.LayoutParams.
   */
  @NonNull
  public final RelativeLayout rlActiveUsers;

  @NonNull
  public final RelativeLayout rlActiveUsersText;

  /**
   * Only the RecyclerView itself is bound; any item views it shows are created after bind runs and
   * get no fields here.
   */
  @NonNull
  public final RecyclerView rvPatrolTypes;

  /**
   * Not a View but a nested binding over the included subtree; views inside that subtree are
   * reached through this object's own fields rather than through fields of this class.
   */
  @NonNull
  public final StartNavigationBottomViewLayoutBinding startNavigationBottomViewLayout;

  @NonNull
  public final TextInputEditText tietSearch;

  /**
   * The TextView fields run from here to tvUsername; each has its own id, so pairs such as tvTime
   * and tvNearbyTime or tvUsername and tvNearbyUsername are separate views, and updating one
   * leaves the other unchanged.
   */
  @NonNull
  public final TextView tvActiveUsers;

  @NonNull
  public final TextView tvActiveUsersCount;

  @NonNull
  public final TextView tvAdAttribution;

  @NonNull
  public final TextView tvAdAttributionMeta;

  @NonNull
  public final TextView tvAdDescription;

  @NonNull
  public final TextView tvAdDescriptionMeta;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvAdTitleMeta;

  @NonNull
  public final TextView tvCameraActionCount;

  @NonNull
  public final TextView tvConfirmCameraMessageCount;

  @NonNull
  public final TextView tvConfirmCameraTypeQuestion;

  @NonNull
  public final TextView tvHomeAddAddress;

  @NonNull
  public final TextView tvHomeText;

  @NonNull
  public final TextView tvJobAddAddress;

  @NonNull
  public final TextView tvJobText;

  @NonNull
  public final TextView tvNearbyPatrolType;

  @NonNull
  public final TextView tvNearbyProbability;

  @NonNull
  public final TextView tvNearbyReportedBy;

  @NonNull
  public final TextView tvNearbyTime;

  @NonNull
  public final TextView tvNearbyTitle;

  @NonNull
  public final TextView tvNearbyUserLevel;

  @NonNull
  public final TextView tvNearbyUserProbability;

  @NonNull
  public final TextView tvNearbyUserReportedTime;

  @NonNull
  public final TextView tvNearbyUsername;

  @NonNull
  public final TextView tvNotifIndicator;

  @NonNull
  public final TextView tvPatrolActionCount;

  @NonNull
  public final TextView tvPatrolMessageCount;

  @NonNull
  public final TextView tvPatrolType;

  @NonNull
  public final TextView tvProbability;

  @NonNull
  public final TextView tvRelocatePatrolQuestion;

  @NonNull
  public final TextView tvReportedBy;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView tvUserProbability;

  @NonNull
  public final TextView tvUserReportedTime;

  @NonNull
  public final TextView tvUsername;

  /**
   * The v fields are stored as plain View, so only View methods such as visibility, alpha or
   * background are available without a cast; bind checks only that a view with each id exists, not
   * its class.
   */
  @NonNull
  public final View vFullBg;

  @NonNull
  public final View vNearbySeparator;

  @NonNull
  public final View vNotifIndicator;

  @NonNull
  public final View vRelocateShade;

  @NonNull
  public final View vReportPatrolTypeContainer;

  @NonNull
  public final View vSearchSeparator;

  @NonNull
  public final View vShade;

  @NonNull
  public final View vShade2;

  @NonNull
  public final View vShadow;

  @NonNull
  public final View vTopShade;

  /**
   * Private, so bind is the only way to create an instance and every instance has passed all of
   * bind's null checks. The parameters are positional and many share a type: swapping two
   * MaterialButton or TextView arguments in bind's call would still compile but bind fields to the
   * wrong views, so fields, parameters and that call must keep one order.
   */
  private FragmentMapboxMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAdButton, @NonNull MaterialButton btnAdButtonMeta,
      @NonNull MaterialButton btnAdmin, @NonNull MaterialButton btnCameraAction,
      @NonNull MaterialButton btnConfirm, @NonNull MaterialButton btnConfirmCamera,
      @NonNull MaterialButton btnConfirmCameraChat, @NonNull MaterialButton btnDelete,
      @NonNull MaterialButton btnDeny, @NonNull MaterialButton btnDenyCamera,
      @NonNull MaterialButton btnDiscard, @NonNull MaterialButton btnExitReport,
      @NonNull MaterialButton btnMenu, @NonNull MaterialButton btnMyLocation,
      @NonNull MaterialButton btnNavigation, @NonNull MaterialButton btnNearbyClose,
      @NonNull MaterialButton btnNotThere, @NonNull MaterialButton btnNotification,
      @NonNull MaterialButton btnPatrol, @NonNull MaterialButton btnPatrolAction,
      @NonNull MaterialButton btnPatrolChat, @NonNull MaterialButton btnPreferences,
      @NonNull MaterialButton btnRelocate, @NonNull MaterialButton btnRelocateConfirm,
      @NonNull MaterialButton btnReport, @NonNull MaterialButton btnStillThere,
      @NonNull MaterialButton btnType, @NonNull MaterialButton btnUserStatus,
      @NonNull MaterialButton btnZoomIn, @NonNull MaterialButton btnZoomOut,
      @NonNull ConstraintLayout buttonsContainer,
      @NonNull ConstraintLayout clBottomButtonsContainer,
      @NonNull ConstraintLayout clConfirmCameraContainer,
      @NonNull ConstraintLayout clEnterDestinationContainer,
      @NonNull ConstraintLayout clHomeAddressContainer,
      @NonNull ConstraintLayout clJobAddressContainer,
      @NonNull ConstraintLayout clMyPatrolRelocateContainer,
      @NonNull ConstraintLayout clNativeRootMeta,
      @NonNull ConstraintLayout clNavigationContainerShadow,
      @NonNull ConstraintLayout clNavigationDestinationContainer,
      @NonNull ConstraintLayout clNearbyPopUp, @NonNull ConstraintLayout clPatrolInfo,
      @NonNull ConstraintLayout clPatrolLocationContainer,
      @NonNull ConstraintLayout clReportPatrolTypeContainer, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clShowMapContainer,
      @NonNull ConstraintLayout clStartNavigationContainer, @NonNull CardView cvNativeAdRoot,
      @NonNull CardView cvRemoveAd, @NonNull MaterialButton fabActiveUsers,
      @NonNull FrameLayout flFab, @NonNull Group gMyPatrolBtns, @NonNull Group gOtherPatrolBtns,
      @NonNull ImageView ivBackIcon, @NonNull ConstraintLayout ivCloseSearch,
      @NonNull ImageView ivHomeIcon, @NonNull ImageView ivJobIcon,
      @NonNull ConstraintLayout ivJobThreeDots, @NonNull ImageView ivMapPin,
      @NonNull ImageView ivNearbyUserImage, @NonNull ImageView ivNearbyUserLevel,
      @NonNull ImageView ivNewPatrolIcon, @NonNull ConstraintLayout ivThreeDots,
      @NonNull ImageView ivUserImage, @NonNull ImageView ivUserLevel, @NonNull MapView mapView,
      @NonNull MaterialCardView mcvNearbyPopUp, @NonNull MediaView mvAdMedia,
      @NonNull com.facebook.ads.MediaView mvAdMediaMeta, @NonNull NativeAdLayout naContainer,
      @NonNull NativeAdView nativeAd, @NonNull RelativeLayout rlActiveUsers,
      @NonNull RelativeLayout rlActiveUsersText, @NonNull RecyclerView rvPatrolTypes,
      @NonNull StartNavigationBottomViewLayoutBinding startNavigationBottomViewLayout,
      @NonNull TextInputEditText tietSearch, @NonNull TextView tvActiveUsers,
      @NonNull TextView tvActiveUsersCount, @NonNull TextView tvAdAttribution,
      @NonNull TextView tvAdAttributionMeta, @NonNull TextView tvAdDescription,
      @NonNull TextView tvAdDescriptionMeta, @NonNull TextView tvAdTitle,
      @NonNull TextView tvAdTitleMeta, @NonNull TextView tvCameraActionCount,
      @NonNull TextView tvConfirmCameraMessageCount,
      @NonNull TextView tvConfirmCameraTypeQuestion, @NonNull TextView tvHomeAddAddress,
      @NonNull TextView tvHomeText, @NonNull TextView tvJobAddAddress, @NonNull TextView tvJobText,
      @NonNull TextView tvNearbyPatrolType, @NonNull TextView tvNearbyProbability,
      @NonNull TextView tvNearbyReportedBy, @NonNull TextView tvNearbyTime,
      @NonNull TextView tvNearbyTitle, @NonNull TextView tvNearbyUserLevel,
      @NonNull TextView tvNearbyUserProbability, @NonNull TextView tvNearbyUserReportedTime,
      @NonNull TextView tvNearbyUsername, @NonNull TextView tvNotifIndicator,
      @NonNull TextView tvPatrolActionCount, @NonNull TextView tvPatrolMessageCount,
      @NonNull TextView tvPatrolType, @NonNull TextView tvProbability,
      @NonNull TextView tvRelocatePatrolQuestion, @NonNull TextView tvReportedBy,
      @NonNull TextView tvTime, @NonNull TextView tvUserLevel, @NonNull TextView tvUserProbability,
      @NonNull TextView tvUserReportedTime, @NonNull TextView tvUsername, @NonNull View vFullBg,
      @NonNull View vNearbySeparator, @NonNull View vNotifIndicator,
      @NonNull View vRelocateShade, @NonNull View vReportPatrolTypeContainer,
      @NonNull View vSearchSeparator, @NonNull View vShade, @NonNull View vShade2,
      @NonNull View vShadow, @NonNull View vTopShade) {
    // Each assignment copies one parameter into the field of the same name; the fields are final,
    // so a binding cannot be pointed at other views after construction.
    this.rootView = rootView;
    this.btnAdButton = btnAdButton;
    this.btnAdButtonMeta = btnAdButtonMeta;
    this.btnAdmin = btnAdmin;
    this.btnCameraAction = btnCameraAction;
    this.btnConfirm = btnConfirm;
    this.btnConfirmCamera = btnConfirmCamera;
    this.btnConfirmCameraChat = btnConfirmCameraChat;
    this.btnDelete = btnDelete;
    this.btnDeny = btnDeny;
    this.btnDenyCamera = btnDenyCamera;
    this.btnDiscard = btnDiscard;
    this.btnExitReport = btnExitReport;
    this.btnMenu = btnMenu;
    this.btnMyLocation = btnMyLocation;
    this.btnNavigation = btnNavigation;
    this.btnNearbyClose = btnNearbyClose;
    this.btnNotThere = btnNotThere;
    this.btnNotification = btnNotification;
    this.btnPatrol = btnPatrol;
    this.btnPatrolAction = btnPatrolAction;
    this.btnPatrolChat = btnPatrolChat;
    this.btnPreferences = btnPreferences;
    this.btnRelocate = btnRelocate;
    this.btnRelocateConfirm = btnRelocateConfirm;
    this.btnReport = btnReport;
    this.btnStillThere = btnStillThere;
    this.btnType = btnType;
    this.btnUserStatus = btnUserStatus;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.buttonsContainer = buttonsContainer;
    this.clBottomButtonsContainer = clBottomButtonsContainer;
    this.clConfirmCameraContainer = clConfirmCameraContainer;
    this.clEnterDestinationContainer = clEnterDestinationContainer;
    this.clHomeAddressContainer = clHomeAddressContainer;
    this.clJobAddressContainer = clJobAddressContainer;
    this.clMyPatrolRelocateContainer = clMyPatrolRelocateContainer;
    this.clNativeRootMeta = clNativeRootMeta;
    this.clNavigationContainerShadow = clNavigationContainerShadow;
    this.clNavigationDestinationContainer = clNavigationDestinationContainer;
    this.clNearbyPopUp = clNearbyPopUp;
    this.clPatrolInfo = clPatrolInfo;
    this.clPatrolLocationContainer = clPatrolLocationContainer;
    this.clReportPatrolTypeContainer = clReportPatrolTypeContainer;
    // Receives the same object as rootView, because bind passes the root view for both parameters.
    this.clRoot = clRoot;
    this.clShowMapContainer = clShowMapContainer;
    this.clStartNavigationContainer = clStartNavigationContainer;
    this.cvNativeAdRoot = cvNativeAdRoot;
    this.cvRemoveAd = cvRemoveAd;
    this.fabActiveUsers = fabActiveUsers;
    this.flFab = flFab;
    this.gMyPatrolBtns = gMyPatrolBtns;
    this.gOtherPatrolBtns = gOtherPatrolBtns;
    this.ivBackIcon = ivBackIcon;
    this.ivCloseSearch = ivCloseSearch;
    this.ivHomeIcon = ivHomeIcon;
    this.ivJobIcon = ivJobIcon;
    this.ivJobThreeDots = ivJobThreeDots;
    this.ivMapPin = ivMapPin;
    this.ivNearbyUserImage = ivNearbyUserImage;
    this.ivNearbyUserLevel = ivNearbyUserLevel;
    this.ivNewPatrolIcon = ivNewPatrolIcon;
    this.ivThreeDots = ivThreeDots;
    this.ivUserImage = ivUserImage;
    this.ivUserLevel = ivUserLevel;
    this.mapView = mapView;
    this.mcvNearbyPopUp = mcvNearbyPopUp;
    this.mvAdMedia = mvAdMedia;
    this.mvAdMediaMeta = mvAdMediaMeta;
    this.naContainer = naContainer;
    this.nativeAd = nativeAd;
    this.rlActiveUsers = rlActiveUsers;
    this.rlActiveUsersText = rlActiveUsersText;
    this.rvPatrolTypes = rvPatrolTypes;
    // Stores the nested binding that bind built, not the raw included View it was built from.
    this.startNavigationBottomViewLayout = startNavigationBottomViewLayout;
    this.tietSearch = tietSearch;
    this.tvActiveUsers = tvActiveUsers;
    this.tvActiveUsersCount = tvActiveUsersCount;
    this.tvAdAttribution = tvAdAttribution;
    this.tvAdAttributionMeta = tvAdAttributionMeta;
    this.tvAdDescription = tvAdDescription;
    this.tvAdDescriptionMeta = tvAdDescriptionMeta;
    this.tvAdTitle = tvAdTitle;
    this.tvAdTitleMeta = tvAdTitleMeta;
    this.tvCameraActionCount = tvCameraActionCount;
    this.tvConfirmCameraMessageCount = tvConfirmCameraMessageCount;
    this.tvConfirmCameraTypeQuestion = tvConfirmCameraTypeQuestion;
    this.tvHomeAddAddress = tvHomeAddAddress;
    this.tvHomeText = tvHomeText;
    this.tvJobAddAddress = tvJobAddAddress;
    this.tvJobText = tvJobText;
    this.tvNearbyPatrolType = tvNearbyPatrolType;
    this.tvNearbyProbability = tvNearbyProbability;
    this.tvNearbyReportedBy = tvNearbyReportedBy;
    this.tvNearbyTime = tvNearbyTime;
    this.tvNearbyTitle = tvNearbyTitle;
    this.tvNearbyUserLevel = tvNearbyUserLevel;
    this.tvNearbyUserProbability = tvNearbyUserProbability;
    this.tvNearbyUserReportedTime = tvNearbyUserReportedTime;
    this.tvNearbyUsername = tvNearbyUsername;
    this.tvNotifIndicator = tvNotifIndicator;
    this.tvPatrolActionCount = tvPatrolActionCount;
    this.tvPatrolMessageCount = tvPatrolMessageCount;
    this.tvPatrolType = tvPatrolType;
    this.tvProbability = tvProbability;
    this.tvRelocatePatrolQuestion = tvRelocatePatrolQuestion;
    this.tvReportedBy = tvReportedBy;
    this.tvTime = tvTime;
    this.tvUserLevel = tvUserLevel;
    this.tvUserProbability = tvUserProbability;
    this.tvUserReportedTime = tvUserReportedTime;
    this.tvUsername = tvUsername;
    this.vFullBg = vFullBg;
    this.vNearbySeparator = vNearbySeparator;
    this.vNotifIndicator = vNotifIndicator;
    this.vRelocateShade = vRelocateShade;
    this.vReportPatrolTypeContainer = vReportPatrolTypeContainer;
    this.vSearchSeparator = vSearchSeparator;
    this.vShade = vShade;
    this.vShade2 = vShade2;
    this.vShadow = vShadow;
    this.vTopShade = vTopShade;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the root without a cast; it is the view given to bind, which after inflate is the inflated
   * layout's top view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes from the XML are
   * not turned into LayoutParams here; the caller places the returned root into a parent itself.
   */
  @NonNull
  public static FragmentMapboxMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent, LayoutInflater uses that parent to build the root's LayoutParams from
   * the XML layout_ attributes even when attachToParent is false. When attachToParent is true,
   * parent must be non-null: inflate(inflater, null, true) reaches parent.addView and throws a
   * NullPointerException before bind runs.
   */
  @NonNull
  public static FragmentMapboxMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned View is the layout's own root, which
    // bind needs; with true, LayoutInflater would return parent instead and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.fragment_mapbox_map, parent, false);
    // Adding the root by hand afterwards gives the same tree as attachToRoot true while keeping
    // root pointing at the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so in the attaching case a missing-view NullPointerException is
    // thrown with the new tree already added to parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, whether it came from inflate or elsewhere. rootView must
   * be a ConstraintLayout, because of the casts for clRoot and the constructor, and must contain
   * each id below as a descendant of the declared type. Each call searches the tree again and
   * returns a new instance.
   */
  @NonNull
  public static FragmentMapboxMapBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which goes into the exception below.
    int id;
    // Labeled block: a successful run leaves it only through the return at its end, so the code
    // after the block runs only after a break, that is, only when some view was missing.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id that failed.
      // Lookups run in field order and stop at the first miss: if btnMenu and tvTime were both
      // absent, the message names btnMenu and tvTime is never checked.
      id = R.id.btnAdButton;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result
      // type is inferred from the variable, so a view that has this id but is not a MaterialButton
      // fails with a ClassCastException on this line, not with the NullPointerException below.
      MaterialButton btnAdButton = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant has this id; breaking out skips every later lookup and
      // the constructor.
      if (btnAdButton == null) {
        break missingId;
      }

      id = R.id.btnAdButtonMeta;
      MaterialButton btnAdButtonMeta = ViewBindings.findChildViewById(rootView, id);
      if (btnAdButtonMeta == null) {
        break missingId;
      }

      id = R.id.btnAdmin;
      MaterialButton btnAdmin = ViewBindings.findChildViewById(rootView, id);
      if (btnAdmin == null) {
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

      id = R.id.btnDenyCamera;
      MaterialButton btnDenyCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnDenyCamera == null) {
        break missingId;
      }

      id = R.id.btnDiscard;
      MaterialButton btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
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

      id = R.id.btnMyLocation;
      MaterialButton btnMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnMyLocation == null) {
        break missingId;
      }

      id = R.id.btnNavigation;
      MaterialButton btnNavigation = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigation == null) {
        break missingId;
      }

      id = R.id.btnNearbyClose;
      MaterialButton btnNearbyClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNearbyClose == null) {
        break missingId;
      }

      id = R.id.btnNotThere;
      MaterialButton btnNotThere = ViewBindings.findChildViewById(rootView, id);
      if (btnNotThere == null) {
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

      id = R.id.btnRelocateConfirm;
      MaterialButton btnRelocateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnRelocateConfirm == null) {
        break missingId;
      }

      id = R.id.btnReport;
      MaterialButton btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btnStillThere;
      MaterialButton btnStillThere = ViewBindings.findChildViewById(rootView, id);
      if (btnStillThere == null) {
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

      id = R.id.btnZoomIn;
      MaterialButton btnZoomIn = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomIn == null) {
        break missingId;
      }

      id = R.id.btnZoomOut;
      MaterialButton btnZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (btnZoomOut == null) {
        break missingId;
      }

      // From here the lookups ask for ConstraintLayout; a view with one of these ids must be a
      // ConstraintLayout or a subclass, or the assignment throws ClassCastException.
      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.clBottomButtonsContainer;
      ConstraintLayout clBottomButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.clConfirmCameraContainer;
      ConstraintLayout clConfirmCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (clConfirmCameraContainer == null) {
        break missingId;
      }

      id = R.id.clEnterDestinationContainer;
      ConstraintLayout clEnterDestinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clEnterDestinationContainer == null) {
        break missingId;
      }

      id = R.id.clHomeAddressContainer;
      ConstraintLayout clHomeAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHomeAddressContainer == null) {
        break missingId;
      }

      id = R.id.clJobAddressContainer;
      ConstraintLayout clJobAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (clJobAddressContainer == null) {
        break missingId;
      }

      id = R.id.clMyPatrolRelocateContainer;
      ConstraintLayout clMyPatrolRelocateContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMyPatrolRelocateContainer == null) {
        break missingId;
      }

      id = R.id.clNativeRootMeta;
      ConstraintLayout clNativeRootMeta = ViewBindings.findChildViewById(rootView, id);
      if (clNativeRootMeta == null) {
        break missingId;
      }

      id = R.id.clNavigationContainerShadow;
      ConstraintLayout clNavigationContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (clNavigationContainerShadow == null) {
        break missingId;
      }

      id = R.id.clNavigationDestinationContainer;
      ConstraintLayout clNavigationDestinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clNavigationDestinationContainer == null) {
        break missingId;
      }

      id = R.id.clNearbyPopUp;
      ConstraintLayout clNearbyPopUp = ViewBindings.findChildViewById(rootView, id);
      if (clNearbyPopUp == null) {
        break missingId;
      }

      id = R.id.clPatrolInfo;
      ConstraintLayout clPatrolInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPatrolInfo == null) {
        break missingId;
      }

      id = R.id.clPatrolLocationContainer;
      ConstraintLayout clPatrolLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPatrolLocationContainer == null) {
        break missingId;
      }

      id = R.id.clReportPatrolTypeContainer;
      ConstraintLayout clReportPatrolTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReportPatrolTypeContainer == null) {
        break missingId;
      }

      // The root is taken by cast, not by id, because findChildViewById never returns rootView
      // itself. The cast sits in sorted order after the clReportPatrolTypeContainer lookup, so
      // with a root of another class a missing id among the lookups above is reported first;
      // otherwise this line throws ClassCastException, and id is not updated for it.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.clShowMapContainer;
      ConstraintLayout clShowMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShowMapContainer == null) {
        break missingId;
      }

      id = R.id.clStartNavigationContainer;
      ConstraintLayout clStartNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clStartNavigationContainer == null) {
        break missingId;
      }

      id = R.id.cvNativeAdRoot;
      CardView cvNativeAdRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvNativeAdRoot == null) {
        break missingId;
      }

      id = R.id.cvRemoveAd;
      CardView cvRemoveAd = ViewBindings.findChildViewById(rootView, id);
      if (cvRemoveAd == null) {
        break missingId;
      }

      // Looked up as MaterialButton like the btn ids, so a view of another class with this id
      // fails here even though it sorts among the cv and fl ids.
      id = R.id.fabActiveUsers;
      MaterialButton fabActiveUsers = ViewBindings.findChildViewById(rootView, id);
      if (fabActiveUsers == null) {
        break missingId;
      }

      id = R.id.flFab;
      FrameLayout flFab = ViewBindings.findChildViewById(rootView, id);
      if (flFab == null) {
        break missingId;
      }

      // A Group is itself a View child of a ConstraintLayout, so it is found by id exactly like
      // the visible views.
      id = R.id.gMyPatrolBtns;
      Group gMyPatrolBtns = ViewBindings.findChildViewById(rootView, id);
      if (gMyPatrolBtns == null) {
        break missingId;
      }

      id = R.id.gOtherPatrolBtns;
      Group gOtherPatrolBtns = ViewBindings.findChildViewById(rootView, id);
      if (gOtherPatrolBtns == null) {
        break missingId;
      }

      id = R.id.ivBackIcon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      // Looked up as ConstraintLayout, so the view with id ivCloseSearch must be a
      // ConstraintLayout or a subclass; an ImageView with that id would throw ClassCastException.
      // The same applies to the ivJobThreeDots and ivThreeDots lookups below.
      id = R.id.ivCloseSearch;
      ConstraintLayout ivCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      id = R.id.ivHomeIcon;
      ImageView ivHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeIcon == null) {
        break missingId;
      }

      id = R.id.ivJobIcon;
      ImageView ivJobIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivJobIcon == null) {
        break missingId;
      }

      id = R.id.ivJobThreeDots;
      ConstraintLayout ivJobThreeDots = ViewBindings.findChildViewById(rootView, id);
      if (ivJobThreeDots == null) {
        break missingId;
      }

      id = R.id.ivMapPin;
      ImageView ivMapPin = ViewBindings.findChildViewById(rootView, id);
      if (ivMapPin == null) {
        break missingId;
      }

      id = R.id.ivNearbyUserImage;
      ImageView ivNearbyUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNearbyUserImage == null) {
        break missingId;
      }

      id = R.id.ivNearbyUserLevel;
      ImageView ivNearbyUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivNearbyUserLevel == null) {
        break missingId;
      }

      id = R.id.ivNewPatrolIcon;
      ImageView ivNewPatrolIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPatrolIcon == null) {
        break missingId;
      }

      id = R.id.ivThreeDots;
      ConstraintLayout ivThreeDots = ViewBindings.findChildViewById(rootView, id);
      if (ivThreeDots == null) {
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

      // The MapView is searched like any other view; bind does nothing else with it, so it is
      // returned in whatever state inflation left it.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Requires a MaterialCardView; a plain CardView with this id would throw ClassCastException,
      // while the two cv lookups accept either class because MaterialCardView extends CardView.
      id = R.id.mcvNearbyPopUp;
      MaterialCardView mcvNearbyPopUp = ViewBindings.findChildViewById(rootView, id);
      if (mcvNearbyPopUp == null) {
        break missingId;
      }

      id = R.id.mvAdMedia;
      MediaView mvAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (mvAdMedia == null) {
        break missingId;
      }

      // Same lookup pattern as mvAdMedia, but the target type is com.facebook.ads.MediaView; a
      // view of the other MediaView class with this id would throw ClassCastException.
      id = R.id.mvAdMediaMeta;
      com.facebook.ads.MediaView mvAdMediaMeta = ViewBindings.findChildViewById(rootView, id);
      if (mvAdMediaMeta == null) {
        break missingId;
      }

      id = R.id.naContainer;
      NativeAdLayout naContainer = ViewBindings.findChildViewById(rootView, id);
      if (naContainer == null) {
        break missingId;
      }

      id = R.id.nativeAd;
      NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
      if (nativeAd == null) {
        break missingId;
      }

      id = R.id.rlActiveUsers;
      RelativeLayout rlActiveUsers = ViewBindings.findChildViewById(rootView, id);
      if (rlActiveUsers == null) {
        break missingId;
      }

      id = R.id.rlActiveUsersText;
      RelativeLayout rlActiveUsersText = ViewBindings.findChildViewById(rootView, id);
      if (rlActiveUsersText == null) {
        break missingId;
      }

      id = R.id.rvPatrolTypes;
      RecyclerView rvPatrolTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvPatrolTypes == null) {
        break missingId;
      }

      // The included layout's top view is fetched as a plain View, so a view of any class passes
      // this check; the typed checks for the views inside it are left to the nested bind below.
      id = R.id.startNavigationBottomViewLayout;
      View startNavigationBottomViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (startNavigationBottomViewLayout == null) {
        break missingId;
      }
      // The nested binding is built right away, between the rvPatrolTypes and tietSearch lookups,
      // so whatever it does about views missing from its own subtree happens before the remaining
      // ids of this layout are checked.
      StartNavigationBottomViewLayoutBinding binding_startNavigationBottomViewLayout = StartNavigationBottomViewLayoutBinding.bind(startNavigationBottomViewLayout);

      // Back to this layout's own ids; each search starts from rootView again, so these views may
      // sit anywhere in the tree, the included subtree among them.
      id = R.id.tietSearch;
      TextInputEditText tietSearch = ViewBindings.findChildViewById(rootView, id);
      if (tietSearch == null) {
        break missingId;
      }

      // A TextView lookup also accepts subclasses such as Button or EditText, because they extend
      // TextView; only the id and that base class are checked.
      id = R.id.tvActiveUsers;
      TextView tvActiveUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveUsers == null) {
        break missingId;
      }

      id = R.id.tvActiveUsersCount;
      TextView tvActiveUsersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveUsersCount == null) {
        break missingId;
      }

      id = R.id.tvAdAttribution;
      TextView tvAdAttribution = ViewBindings.findChildViewById(rootView, id);
      if (tvAdAttribution == null) {
        break missingId;
      }

      id = R.id.tvAdAttributionMeta;
      TextView tvAdAttributionMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdAttributionMeta == null) {
        break missingId;
      }

      id = R.id.tvAdDescription;
      TextView tvAdDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDescription == null) {
        break missingId;
      }

      id = R.id.tvAdDescriptionMeta;
      TextView tvAdDescriptionMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdDescriptionMeta == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvAdTitleMeta;
      TextView tvAdTitleMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitleMeta == null) {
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

      id = R.id.tvHomeAddAddress;
      TextView tvHomeAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAddAddress == null) {
        break missingId;
      }

      id = R.id.tvHomeText;
      TextView tvHomeText = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeText == null) {
        break missingId;
      }

      id = R.id.tvJobAddAddress;
      TextView tvJobAddAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvJobAddAddress == null) {
        break missingId;
      }

      id = R.id.tvJobText;
      TextView tvJobText = ViewBindings.findChildViewById(rootView, id);
      if (tvJobText == null) {
        break missingId;
      }

      id = R.id.tvNearbyPatrolType;
      TextView tvNearbyPatrolType = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyPatrolType == null) {
        break missingId;
      }

      id = R.id.tvNearbyProbability;
      TextView tvNearbyProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyProbability == null) {
        break missingId;
      }

      id = R.id.tvNearbyReportedBy;
      TextView tvNearbyReportedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyReportedBy == null) {
        break missingId;
      }

      id = R.id.tvNearbyTime;
      TextView tvNearbyTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyTime == null) {
        break missingId;
      }

      id = R.id.tvNearbyTitle;
      TextView tvNearbyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyTitle == null) {
        break missingId;
      }

      id = R.id.tvNearbyUserLevel;
      TextView tvNearbyUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyUserLevel == null) {
        break missingId;
      }

      id = R.id.tvNearbyUserProbability;
      TextView tvNearbyUserProbability = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyUserProbability == null) {
        break missingId;
      }

      id = R.id.tvNearbyUserReportedTime;
      TextView tvNearbyUserReportedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyUserReportedTime == null) {
        break missingId;
      }

      id = R.id.tvNearbyUsername;
      TextView tvNearbyUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvNearbyUsername == null) {
        break missingId;
      }

      id = R.id.tvNotifIndicator;
      TextView tvNotifIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifIndicator == null) {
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

      id = R.id.tvRelocatePatrolQuestion;
      TextView tvRelocatePatrolQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvRelocatePatrolQuestion == null) {
        break missingId;
      }

      id = R.id.tvReportedBy;
      TextView tvReportedBy = ViewBindings.findChildViewById(rootView, id);
      if (tvReportedBy == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserLevel;
      TextView tvUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLevel == null) {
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

      // The remaining lookups ask for plain View, so only presence is checked; a view of any class
      // with these ids passes.
      id = R.id.vFullBg;
      View vFullBg = ViewBindings.findChildViewById(rootView, id);
      if (vFullBg == null) {
        break missingId;
      }

      id = R.id.vNearbySeparator;
      View vNearbySeparator = ViewBindings.findChildViewById(rootView, id);
      if (vNearbySeparator == null) {
        break missingId;
      }

      id = R.id.vNotifIndicator;
      View vNotifIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vNotifIndicator == null) {
        break missingId;
      }

      id = R.id.vRelocateShade;
      View vRelocateShade = ViewBindings.findChildViewById(rootView, id);
      if (vRelocateShade == null) {
        break missingId;
      }

      id = R.id.vReportPatrolTypeContainer;
      View vReportPatrolTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (vReportPatrolTypeContainer == null) {
        break missingId;
      }

      id = R.id.vSearchSeparator;
      View vSearchSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vSearchSeparator == null) {
        break missingId;
      }

      id = R.id.vShade;
      View vShade = ViewBindings.findChildViewById(rootView, id);
      if (vShade == null) {
        break missingId;
      }

      id = R.id.vShade2;
      View vShade2 = ViewBindings.findChildViewById(rootView, id);
      if (vShade2 == null) {
        break missingId;
      }

      id = R.id.vShadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id above was found with its expected
      // type.
      id = R.id.vTopShade;
      View vTopShade = ViewBindings.findChildViewById(rootView, id);
      if (vTopShade == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root is cast once more for
      // the rootView parameter and passed again as clRoot, and the nested binding takes the place
      // of the raw included View.
      return new FragmentMapboxMapBinding((ConstraintLayout) rootView, btnAdButton, btnAdButtonMeta,
          btnAdmin, btnCameraAction, btnConfirm, btnConfirmCamera, btnConfirmCameraChat, btnDelete,
          btnDeny, btnDenyCamera, btnDiscard, btnExitReport, btnMenu, btnMyLocation, btnNavigation,
          btnNearbyClose, btnNotThere, btnNotification, btnPatrol, btnPatrolAction, btnPatrolChat,
          btnPreferences, btnRelocate, btnRelocateConfirm, btnReport, btnStillThere, btnType,
          btnUserStatus, btnZoomIn, btnZoomOut, buttonsContainer, clBottomButtonsContainer,
          clConfirmCameraContainer, clEnterDestinationContainer, clHomeAddressContainer,
          clJobAddressContainer, clMyPatrolRelocateContainer, clNativeRootMeta,
          clNavigationContainerShadow, clNavigationDestinationContainer, clNearbyPopUp,
          clPatrolInfo, clPatrolLocationContainer, clReportPatrolTypeContainer, clRoot,
          clShowMapContainer, clStartNavigationContainer, cvNativeAdRoot, cvRemoveAd,
          fabActiveUsers, flFab, gMyPatrolBtns, gOtherPatrolBtns, ivBackIcon, ivCloseSearch,
          ivHomeIcon, ivJobIcon, ivJobThreeDots, ivMapPin, ivNearbyUserImage, ivNearbyUserLevel,
          ivNewPatrolIcon, ivThreeDots, ivUserImage, ivUserLevel, mapView, mcvNearbyPopUp,
          mvAdMedia, mvAdMediaMeta, naContainer, nativeAd, rlActiveUsers, rlActiveUsersText,
          rvPatrolTypes, binding_startNavigationBottomViewLayout, tietSearch, tvActiveUsers,
          tvActiveUsersCount, tvAdAttribution, tvAdAttributionMeta, tvAdDescription,
          tvAdDescriptionMeta, tvAdTitle, tvAdTitleMeta, tvCameraActionCount,
          tvConfirmCameraMessageCount, tvConfirmCameraTypeQuestion, tvHomeAddAddress, tvHomeText,
          tvJobAddAddress, tvJobText, tvNearbyPatrolType, tvNearbyProbability, tvNearbyReportedBy,
          tvNearbyTime, tvNearbyTitle, tvNearbyUserLevel, tvNearbyUserProbability,
          tvNearbyUserReportedTime, tvNearbyUsername, tvNotifIndicator, tvPatrolActionCount,
          tvPatrolMessageCount, tvPatrolType, tvProbability, tvRelocatePatrolQuestion, tvReportedBy,
          tvTime, tvUserLevel, tvUserProbability, tvUserReportedTime, tvUsername, vFullBg,
          vNearbySeparator, vNotifIndicator, vRelocateShade, vReportPatrolTypeContainer,
          vSearchSeparator, vShade, vShade2, vShadow, vTopShade);
    }
    // getResourceName gives the full form "package:type/entry", for example
    // "com.tallarix.nasapatrola:id/btnAdmin" when btnAdmin is absent. That is clearer in a crash
    // log than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind and both inflate methods declare no throws
    // clause; the view tree itself is left as it was, and after an attaching inflate it stays
    // inside parent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
