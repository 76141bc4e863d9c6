/*
 * Inflates fragment_report_camera and keeps 14 typed view references, including a Mapbox MapView,
 * found under a ConstraintLayout root. Both inflate overloads end in bind, which looks up each id
 * in a fixed order. It either returns a binding with every field set or throws an exception naming
 * the first absent view. The object only stores these final references, and nothing here touches
 * the MapView beyond finding it.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.mapbox.maps.MapView;
import com.tallarix.nasapatrola.R;

public final class FragmentReportCameraBinding implements ViewBinding {
  /**
   * This is the ConstraintLayout that bind cast the passed view to, and getRoot returns this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abHeader;

  @NonNull
  public final MaterialButton btnAccept;

  @NonNull
  public final MaterialButton btnBusLane;

  @NonNull
  public final MaterialButton btnDeny;

  @NonNull
  public final MaterialButton btnSpeed;

  @NonNull
  public final MaterialButton btnTrafficLight;

  @NonNull
  public final MaterialButton btnZoomIn;

  @NonNull
  public final MaterialButton btnZoomOut;

  @NonNull
  public final ConstraintLayout clButtonsContainer;

  @NonNull
  public final ConstraintLayout clReportPatrolTypeContainer;

  @NonNull
  public final HorizontalScrollView hsvCameraType;

  @NonNull
  public final ImageView ivSuggestedCamera;

  /**
   * Declared as com.mapbox.maps.MapView, so bind's lookup throws ClassCastException if the layout
   * puts a different class under R.id.mapView.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final MaterialToolbar mtHeader;

  /**
   * Reached only from bind once every lookup has produced a view, so the NonNull marks on all 15
   * parameters, the root plus 14 views, hold.
   */
  private FragmentReportCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout abHeader, @NonNull MaterialButton btnAccept,
      @NonNull MaterialButton btnBusLane, @NonNull MaterialButton btnDeny,
      @NonNull MaterialButton btnSpeed, @NonNull MaterialButton btnTrafficLight,
      @NonNull MaterialButton btnZoomIn, @NonNull MaterialButton btnZoomOut,
      @NonNull ConstraintLayout clButtonsContainer,
      @NonNull ConstraintLayout clReportPatrolTypeContainer,
      @NonNull HorizontalScrollView hsvCameraType, @NonNull ImageView ivSuggestedCamera,
      @NonNull MapView mapView, @NonNull MaterialToolbar mtHeader) {
    this.rootView = rootView;
    this.abHeader = abHeader;
    this.btnAccept = btnAccept;
    this.btnBusLane = btnBusLane;
    this.btnDeny = btnDeny;
    this.btnSpeed = btnSpeed;
    this.btnTrafficLight = btnTrafficLight;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.clButtonsContainer = clButtonsContainer;
    this.clReportPatrolTypeContainer = clReportPatrolTypeContainer;
    this.hsvCameraType = hsvCameraType;
    this.ivSuggestedCamera = ivSuggestedCamera;
    this.mapView = mapView;
    this.mtHeader = mtHeader;
  }

  /**
   * Returns the stored root typed as ConstraintLayout rather than plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have nothing to build params
    // from and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches separately, so the returned view is the
    // layout's own root. Passing true would make inflate return parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_report_camera, parent, false);
    // When attachToParent is true, a null parent throws NullPointerException here before any
    // lookup runs. A non-null parent keeps the view even if bind later throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportCameraBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    // Lookups run in field order, and the first null result stops the rest. If btnSpeed and
    // mapView were both absent, only btnSpeed would be named.
    missingId: {
      id = R.id.abHeader;
      // findChildViewById returns null when nothing under rootView has this id, which is the case
      // the break tests. A view of the wrong class instead throws ClassCastException at the
      // assignment.
      AppBarLayout abHeader = ViewBindings.findChildViewById(rootView, id);
      if (abHeader == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      MaterialButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnBusLane;
      MaterialButton btnBusLane = ViewBindings.findChildViewById(rootView, id);
      if (btnBusLane == null) {
        break missingId;
      }

      id = R.id.btnDeny;
      MaterialButton btnDeny = ViewBindings.findChildViewById(rootView, id);
      if (btnDeny == null) {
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

      id = R.id.clButtonsContainer;
      ConstraintLayout clButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clButtonsContainer == null) {
        break missingId;
      }

      id = R.id.clReportPatrolTypeContainer;
      ConstraintLayout clReportPatrolTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clReportPatrolTypeContainer == null) {
        break missingId;
      }

      id = R.id.hsvCameraType;
      HorizontalScrollView hsvCameraType = ViewBindings.findChildViewById(rootView, id);
      if (hsvCameraType == null) {
        break missingId;
      }

      id = R.id.ivSuggestedCamera;
      ImageView ivSuggestedCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSuggestedCamera == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mtHeader;
      MaterialToolbar mtHeader = ViewBindings.findChildViewById(rootView, id);
      if (mtHeader == null) {
        break missingId;
      }

      // Reached only when all 14 locals are non-null. The root cast throws ClassCastException when
      // the passed view is not a ConstraintLayout.
      return new FragmentReportCameraBinding((ConstraintLayout) rootView, abHeader, btnAccept,
          btnBusLane, btnDeny, btnSpeed, btnTrafficLight, btnZoomIn, btnZoomOut, clButtonsContainer,
          clReportPatrolTypeContainer, hsvCameraType, ivSuggestedCamera, mapView, mtHeader);
    }
    // The name comes out as package:type/entry, for example "com.tallarix.nasapatrola:id/mapView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
