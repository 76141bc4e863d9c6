/*
 * Binds MapSelectActivity's views and wires four click targets to its back, zoom-in, zoom-out and
 * done methods, then undoes all of this in unbind. Each required lookup throws if the id is absent
 * or the view has the wrong type. The four clicked views are kept in fields only so unbind can
 * clear their listeners, and unbind may be called just once.
 */
package com.tallarix.nasapatrola.gui.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.R;

public class MapSelectActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings were already cleared.
   */
  private MapSelectActivity target;

  private View viewBack;

  private View viewZoomIn;

  private View viewZoomOut;

  private View viewDone;

  public MapSelectActivity_ViewBinding(final MapSelectActivity target, View source) {
    this.target = target;

    View view;
    // mapView must be bound here, before the activity's onCreate forwards lifecycle calls to it;
    // ButterKnife.bind runs there right after setContentView.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.flZoomIn, "field 'flZoomIn' and method 'zoomInClick'");
    target.flZoomIn = Utils.castView(view, R.id.flZoomIn, "field 'flZoomIn'", FloatingActionButton.class);
    viewZoomIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zoomInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.flZoomOut, "field 'flZoomOut' and method 'zoomOutClick'");
    target.flZoomOut = Utils.castView(view, R.id.flZoomOut, "field 'flZoomOut'", FloatingActionButton.class);
    viewZoomOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zoomOutClick();
      }
    });
    // flDone is bound only for its click and has no activity field, so unbind clears its listener
    // but nulls no field for it.
    view = Utils.findRequiredView(source, R.id.flDone, "method 'onDone'");
    viewDone = view;
    // Debouncing stops a fast double tap from calling onDone twice, which would set the result and
    // call finish a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone();
      }
    });
  }

  @Override
  public void unbind() {
    MapSelectActivity target = this.target;
    // Checking target and then clearing it makes a repeated unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mapView = null;
    target.tvAddress = null;
    target.ivBack = null;
    target.flZoomIn = null;
    target.flZoomOut = null;

    // The listeners are removed so detached views stop holding the activity through the anonymous
    // callbacks.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewZoomIn.setOnClickListener(null);
    viewZoomIn = null;
    viewZoomOut.setOnClickListener(null);
    viewZoomOut = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
  }
}
