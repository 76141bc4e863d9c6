/*
 * Holds typed references to the views of the fragment_preferences layout, so callers can reach its
 * containers, toolbar, switches and text views without repeated lookups. Callers get an instance
 * through inflate, which builds the view tree from R.layout.fragment_preferences and hands its
 * root to bind, or they call bind directly on an already inflated tree. bind looks up every
 * required view by id in a fixed order. It throws a NullPointerException naming the first id it
 * cannot find, and otherwise passes all the views to the private constructor. The references are
 * final, so one instance stays tied to a single inflated tree.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.tallarix.nasapatrola.R;

public final class FragmentPreferencesBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to CoordinatorLayout, so the layout's
   * top element must be that type or the cast throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Containers, scroll view and toolbar found under the root by id. Each is non-null once bind
   * returns, because any failed lookup aborts before the constructor runs.
   */
  @NonNull
  public final ConstraintLayout clAlertSound;

  @NonNull
  public final ConstraintLayout clRadius;

  @NonNull
  public final ConstraintLayout clRestrictedPotentialPatrol;

  @NonNull
  public final LinearLayout llPref;

  @NonNull
  public final MaterialToolbar mtHeader;

  @NonNull
  public final NestedScrollView nsvPref;

  /**
   * Switch views looked up by their matching R.id entries; bind checks each for null before it is
   * stored here.
   */
  @NonNull
  public final MaterialSwitch swAutoNightMode;

  @NonNull
  public final MaterialSwitch swBonusPoints;

  @NonNull
  public final MaterialSwitch swBusLane;

  @NonNull
  public final MaterialSwitch swCameraAlert;

  @NonNull
  public final MaterialSwitch swDarkMode;

  @NonNull
  public final MaterialSwitch swMapRotation;

  @NonNull
  public final MaterialSwitch swPatrolAlert;

  @NonNull
  public final MaterialSwitch swPotentialPatrols;

  @NonNull
  public final MaterialSwitch swShowZoomControls;

  @NonNull
  public final MaterialSwitch swSpeedCamera;

  @NonNull
  public final MaterialSwitch swStopLight;

  @NonNull
  public final MaterialSwitch swTraffic;

  /**
   * Text views from the same layout. Like the other public fields, each was found below the root
   * and is non-null after bind succeeds.
   */
  @NonNull
  public final TextView tvAlertSoundDesc;

  @NonNull
  public final TextView tvAlertSoundTitle;

  @NonNull
  public final TextView tvAutoNightModeBody;

  @NonNull
  public final TextView tvBonusPointsDesc;

  @NonNull
  public final TextView tvDropdown;

  @NonNull
  public final TextView tvDropdownRadius;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final TextView tvPotencialDesc;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvRadiusDesc;

  @NonNull
  public final TextView tvRadiusTitle;

  @NonNull
  public final TextView tvRestrictedPotencialPatrol;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is a non-null
   * view found in the same tree.
   */
  private FragmentPreferencesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout clAlertSound, @NonNull ConstraintLayout clRadius,
      @NonNull ConstraintLayout clRestrictedPotentialPatrol, @NonNull LinearLayout llPref,
      @NonNull MaterialToolbar mtHeader, @NonNull NestedScrollView nsvPref,
      @NonNull MaterialSwitch swAutoNightMode, @NonNull MaterialSwitch swBonusPoints,
      @NonNull MaterialSwitch swBusLane, @NonNull MaterialSwitch swCameraAlert,
      @NonNull MaterialSwitch swDarkMode, @NonNull MaterialSwitch swMapRotation,
      @NonNull MaterialSwitch swPatrolAlert, @NonNull MaterialSwitch swPotentialPatrols,
      @NonNull MaterialSwitch swShowZoomControls, @NonNull MaterialSwitch swSpeedCamera,
      @NonNull MaterialSwitch swStopLight, @NonNull MaterialSwitch swTraffic,
      @NonNull TextView tvAlertSoundDesc, @NonNull TextView tvAlertSoundTitle,
      @NonNull TextView tvAutoNightModeBody, @NonNull TextView tvBonusPointsDesc,
      @NonNull TextView tvDropdown, @NonNull TextView tvDropdownRadius, @NonNull TextView tvMode,
      @NonNull TextView tvPotencialDesc, @NonNull TextView tvPro, @NonNull TextView tvRadiusDesc,
      @NonNull TextView tvRadiusTitle, @NonNull TextView tvRestrictedPotencialPatrol) {
    this.rootView = rootView;
    this.clAlertSound = clAlertSound;
    this.clRadius = clRadius;
    this.clRestrictedPotentialPatrol = clRestrictedPotentialPatrol;
    this.llPref = llPref;
    this.mtHeader = mtHeader;
    this.nsvPref = nsvPref;
    this.swAutoNightMode = swAutoNightMode;
    this.swBonusPoints = swBonusPoints;
    this.swBusLane = swBusLane;
    this.swCameraAlert = swCameraAlert;
    this.swDarkMode = swDarkMode;
    this.swMapRotation = swMapRotation;
    this.swPatrolAlert = swPatrolAlert;
    this.swPotentialPatrols = swPotentialPatrols;
    this.swShowZoomControls = swShowZoomControls;
    this.swSpeedCamera = swSpeedCamera;
    this.swStopLight = swStopLight;
    this.swTraffic = swTraffic;
    this.tvAlertSoundDesc = tvAlertSoundDesc;
    this.tvAlertSoundTitle = tvAlertSoundTitle;
    this.tvAutoNightModeBody = tvAutoNightModeBody;
    this.tvBonusPointsDesc = tvBonusPointsDesc;
    this.tvDropdown = tvDropdown;
    this.tvDropdownRadius = tvDropdownRadius;
    this.tvMode = tvMode;
    this.tvPotencialDesc = tvPotencialDesc;
    this.tvPro = tvPro;
    this.tvRadiusDesc = tvRadiusDesc;
    this.tvRadiusTitle = tvRadiusTitle;
    this.tvRestrictedPotencialPatrol = tvRestrictedPotencialPatrol;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, which is the view a fragment would use
   * as its content.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When parent is given, it supplies layout parameters for the
   * root, and attachToParent decides whether the root is also added to it. When attachToParent is
   * true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static FragmentPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root itself while still letting it build
    // layout parameters from parent. Attachment, when wanted, is done below with addView.
    View root = inflater.inflate(R.layout.fragment_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so when attachToParent is true and a view is missing, bind
    // throws after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child by id, in the order of the fields, and builds the binding; it
   * throws NullPointerException for the first id not found. ViewBindings.findChildViewById
   * searches the children of rootView, so an id set only on rootView itself does not match.
   */
  @NonNull
  public static FragmentPreferencesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Because it is set before each search, it still names
    // the failing view when control breaks out of the block.
    int id;
    // Labeled block used as an early exit: any break skips the constructor call and falls through
    // to the error path after the block. The method therefore either returns a full binding or
    // throws.
    missingId: {
      id = R.id.clAlertSound;
      ConstraintLayout clAlertSound = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no such view under the root. The same check repeats for
      // every field, and the first one to fail decides the reported id.
      if (clAlertSound == null) {
        break missingId;
      }

      id = R.id.clRadius;
      ConstraintLayout clRadius = ViewBindings.findChildViewById(rootView, id);
      if (clRadius == null) {
        break missingId;
      }

      id = R.id.clRestrictedPotentialPatrol;
      ConstraintLayout clRestrictedPotentialPatrol = ViewBindings.findChildViewById(rootView, id);
      if (clRestrictedPotentialPatrol == null) {
        break missingId;
      }

      id = R.id.llPref;
      LinearLayout llPref = ViewBindings.findChildViewById(rootView, id);
      if (llPref == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      id = R.id.nsvPref;
      NestedScrollView nsvPref = ViewBindings.findChildViewById(rootView, id);
      if (nsvPref == null) {
        break missingId;
      }

      id = R.id.swAutoNightMode;
      MaterialSwitch swAutoNightMode = ViewBindings.findChildViewById(rootView, id);
      if (swAutoNightMode == null) {
        break missingId;
      }

      id = R.id.swBonusPoints;
      MaterialSwitch swBonusPoints = ViewBindings.findChildViewById(rootView, id);
      if (swBonusPoints == null) {
        break missingId;
      }

      id = R.id.swBusLane;
      MaterialSwitch swBusLane = ViewBindings.findChildViewById(rootView, id);
      if (swBusLane == null) {
        break missingId;
      }

      id = R.id.swCameraAlert;
      MaterialSwitch swCameraAlert = ViewBindings.findChildViewById(rootView, id);
      if (swCameraAlert == null) {
        break missingId;
      }

      id = R.id.swDarkMode;
      MaterialSwitch swDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (swDarkMode == null) {
        break missingId;
      }

      id = R.id.swMapRotation;
      MaterialSwitch swMapRotation = ViewBindings.findChildViewById(rootView, id);
      if (swMapRotation == null) {
        break missingId;
      }

      id = R.id.swPatrolAlert;
      MaterialSwitch swPatrolAlert = ViewBindings.findChildViewById(rootView, id);
      if (swPatrolAlert == null) {
        break missingId;
      }

      id = R.id.swPotentialPatrols;
      MaterialSwitch swPotentialPatrols = ViewBindings.findChildViewById(rootView, id);
      if (swPotentialPatrols == null) {
        break missingId;
      }

      id = R.id.swShowZoomControls;
      MaterialSwitch swShowZoomControls = ViewBindings.findChildViewById(rootView, id);
      if (swShowZoomControls == null) {
        break missingId;
      }

      id = R.id.swSpeedCamera;
      MaterialSwitch swSpeedCamera = ViewBindings.findChildViewById(rootView, id);
      if (swSpeedCamera == null) {
        break missingId;
      }

      id = R.id.swStopLight;
      MaterialSwitch swStopLight = ViewBindings.findChildViewById(rootView, id);
      if (swStopLight == null) {
        break missingId;
      }

      id = R.id.swTraffic;
      MaterialSwitch swTraffic = ViewBindings.findChildViewById(rootView, id);
      if (swTraffic == null) {
        break missingId;
      }

      id = R.id.tvAlertSoundDesc;
      TextView tvAlertSoundDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertSoundDesc == null) {
        break missingId;
      }

      id = R.id.tvAlertSoundTitle;
      TextView tvAlertSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertSoundTitle == null) {
        break missingId;
      }

      id = R.id.tvAutoNightModeBody;
      TextView tvAutoNightModeBody = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoNightModeBody == null) {
        break missingId;
      }

      id = R.id.tvBonusPointsDesc;
      TextView tvBonusPointsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusPointsDesc == null) {
        break missingId;
      }

      id = R.id.tvDropdown;
      TextView tvDropdown = ViewBindings.findChildViewById(rootView, id);
      if (tvDropdown == null) {
        break missingId;
      }

      id = R.id.tvDropdownRadius;
      TextView tvDropdownRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvDropdownRadius == null) {
        break missingId;
      }

      id = R.id.tvMode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tvPotencialDesc;
      TextView tvPotencialDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPotencialDesc == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tvRadiusDesc;
      TextView tvRadiusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRadiusDesc == null) {
        break missingId;
      }

      id = R.id.tvRadiusTitle;
      TextView tvRadiusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRadiusTitle == null) {
        break missingId;
      }

      id = R.id.tvRestrictedPotencialPatrol;
      TextView tvRestrictedPotencialPatrol = ViewBindings.findChildViewById(rootView, id);
      if (tvRestrictedPotencialPatrol == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. For example, if the layout lacked only swTraffic,
      // the lookups through swStopLight would pass, id would be set to R.id.swTraffic, and the
      // null check would break out, so this line would not run.
      return new FragmentPreferencesBinding((CoordinatorLayout) rootView, clAlertSound, clRadius,
          clRestrictedPotentialPatrol, llPref, mtHeader, nsvPref, swAutoNightMode, swBonusPoints,
          swBusLane, swCameraAlert, swDarkMode, swMapRotation, swPatrolAlert, swPotentialPatrols,
          swShowZoomControls, swSpeedCamera, swStopLight, swTraffic, tvAlertSoundDesc,
          tvAlertSoundTitle, tvAutoNightModeBody, tvBonusPointsDesc, tvDropdown, tvDropdownRadius,
          tvMode, tvPotencialDesc, tvPro, tvRadiusDesc, tvRadiusTitle, tvRestrictedPotencialPatrol);
    }
    // Turns the numeric id into its resource name, of the form package:id/entryName, so the
    // message names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, which keeps the @NonNull contract of bind and of both
    // inflate methods that call it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
