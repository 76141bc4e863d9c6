/*
 * Inflates fragment_search_address and exposes 18 of its views as final typed fields over a
 * ConstraintLayout root; these include a text field, a RecyclerView, a ProgressBar and a Mapbox
 * MapView. Callers enter through an inflate overload or call bind directly on an already inflated
 * view. Either way, bind resolves every id or throws, so a constructed binding never holds a null
 * field. The binding keeps only these references, and getRoot hands back the view that bind
 * received.
 */
package com.tallarix.nasapatrola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.mapbox.maps.MapView;
import com.tallarix.nasapatrola.R;

public final class FragmentSearchAddressBinding implements ViewBinding {
  /**
   * This is the object bind received, after its cast, and getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancelAddNewAddress;

  @NonNull
  public final MaterialButton btnSetNewAddress;

  @NonNull
  public final MaterialButton btnZoomIn;

  @NonNull
  public final MaterialButton btnZoomOut;

  @NonNull
  public final ConstraintLayout clBackIconContainer;

  @NonNull
  public final ConstraintLayout clConfirmCancelButtonsContainer;

  @NonNull
  public final ConstraintLayout clEnterDestinationContainer;

  @NonNull
  public final ConstraintLayout clMapContainer;

  @NonNull
  public final ConstraintLayout clSearchContainer;

  @NonNull
  public final ConstraintLayout clShowMapContainer;

  /**
   * Typed ConstraintLayout, the same class as the cl fields. bind's lookup throws
   * ClassCastException if the layout puts another view class under R.id.ivCloseSearch.
   */
  @NonNull
  public final ConstraintLayout ivCloseSearch;

  @NonNull
  public final ImageView ivMapPin;

  @NonNull
  public final ImageView ivPinIcon;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final ProgressBar pbLoader;

  /**
   * Only the RecyclerView itself is held, and nothing in this class sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView rvAddressResult;

  /**
   * Found directly by its own id, not through any enclosing view, so bind only needs this id to
   * exist somewhere under the root.
   */
  @NonNull
  public final TextInputEditText tietSearch;

  @NonNull
  public final TextView tvHistory;

  /**
   * Private and called only from bind, with 19 non-null arguments: the root plus 18 views.
   */
  private FragmentSearchAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancelAddNewAddress, @NonNull MaterialButton btnSetNewAddress,
      @NonNull MaterialButton btnZoomIn, @NonNull MaterialButton btnZoomOut,
      @NonNull ConstraintLayout clBackIconContainer,
      @NonNull ConstraintLayout clConfirmCancelButtonsContainer,
      @NonNull ConstraintLayout clEnterDestinationContainer,
      @NonNull ConstraintLayout clMapContainer, @NonNull ConstraintLayout clSearchContainer,
      @NonNull ConstraintLayout clShowMapContainer, @NonNull ConstraintLayout ivCloseSearch,
      @NonNull ImageView ivMapPin, @NonNull ImageView ivPinIcon, @NonNull MapView mapView,
      @NonNull ProgressBar pbLoader, @NonNull RecyclerView rvAddressResult,
      @NonNull TextInputEditText tietSearch, @NonNull TextView tvHistory) {
    this.rootView = rootView;
    this.btnCancelAddNewAddress = btnCancelAddNewAddress;
    this.btnSetNewAddress = btnSetNewAddress;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.clBackIconContainer = clBackIconContainer;
    this.clConfirmCancelButtonsContainer = clConfirmCancelButtonsContainer;
    this.clEnterDestinationContainer = clEnterDestinationContainer;
    this.clMapContainer = clMapContainer;
    this.clSearchContainer = clSearchContainer;
    this.clShowMapContainer = clShowMapContainer;
    this.ivCloseSearch = ivCloseSearch;
    this.ivMapPin = ivMapPin;
    this.ivPinIcon = ivPinIcon;
    this.mapView = mapView;
    this.pbLoader = pbLoader;
    this.rvAddressResult = rvAddressResult;
    this.tietSearch = tietSearch;
    this.tvHistory = tvHistory;
  }

  /**
   * Keeps the ConstraintLayout return type so call sites need no cast to use layout methods on the
   * root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view gets no parent layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root. That root is what
    // bind searches and casts, whereas true would hand back parent.
    View root = inflater.inflate(R.layout.fragment_search_address, parent, false);
    // A true flag with a null parent fails with NullPointerException. When attached, the view is
    // added to parent before bind runs, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchAddressBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the missing view.
    int id;
    // The 18 lookups run top to bottom in field order, and id is reassigned before each one. At a
    // break, id therefore holds the id of the first absent view; for example, R.id.clMapContainer
    // when both it and pbLoader are missing.
    missingId: {
      id = R.id.btnCancelAddNewAddress;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches, which is exactly what each break tests.
      MaterialButton btnCancelAddNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelAddNewAddress == null) {
        break missingId;
      }

      id = R.id.btnSetNewAddress;
      MaterialButton btnSetNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (btnSetNewAddress == null) {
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

      id = R.id.clBackIconContainer;
      ConstraintLayout clBackIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBackIconContainer == null) {
        break missingId;
      }

      id = R.id.clConfirmCancelButtonsContainer;
      ConstraintLayout clConfirmCancelButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (clConfirmCancelButtonsContainer == null) {
        break missingId;
      }

      id = R.id.clEnterDestinationContainer;
      ConstraintLayout clEnterDestinationContainer = ViewBindings.findChildViewById(rootView, id);
      if (clEnterDestinationContainer == null) {
        break missingId;
      }

      id = R.id.clMapContainer;
      ConstraintLayout clMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMapContainer == null) {
        break missingId;
      }

      id = R.id.clSearchContainer;
      ConstraintLayout clSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSearchContainer == null) {
        break missingId;
      }

      id = R.id.clShowMapContainer;
      ConstraintLayout clShowMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (clShowMapContainer == null) {
        break missingId;
      }

      id = R.id.ivCloseSearch;
      ConstraintLayout ivCloseSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSearch == null) {
        break missingId;
      }

      id = R.id.ivMapPin;
      ImageView ivMapPin = ViewBindings.findChildViewById(rootView, id);
      if (ivMapPin == null) {
        break missingId;
      }

      id = R.id.ivPinIcon;
      ImageView ivPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPinIcon == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rvAddressResult;
      RecyclerView rvAddressResult = ViewBindings.findChildViewById(rootView, id);
      if (rvAddressResult == null) {
        break missingId;
      }

      id = R.id.tietSearch;
      TextInputEditText tietSearch = ViewBindings.findChildViewById(rootView, id);
      if (tietSearch == null) {
        break missingId;
      }

      id = R.id.tvHistory;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // Runs only when every lookup has succeeded. Casting rootView throws ClassCastException when
      // the inflated or passed root is not a ConstraintLayout.
      return new FragmentSearchAddressBinding((ConstraintLayout) rootView, btnCancelAddNewAddress,
          btnSetNewAddress, btnZoomIn, btnZoomOut, clBackIconContainer,
          clConfirmCancelButtonsContainer, clEnterDestinationContainer, clMapContainer,
          clSearchContainer, clShowMapContainer, ivCloseSearch, ivMapPin, ivPinIcon, mapView,
          pbLoader, rvAddressResult, tietSearch, tvHistory);
    }
    // An absent tietSearch gives the message "Missing required view with ID:
    // com.tallarix.nasapatrola:id/tietSearch".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. Every failure path ends with this NullPointerException or with a
    // ClassCastException from a lookup or the root cast.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
