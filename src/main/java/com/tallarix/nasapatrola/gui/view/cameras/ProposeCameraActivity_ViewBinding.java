/*
 * Connects each field of ProposeCameraActivity to its view in the inflated layout and sends clicks
 * from the add, three type and cancel buttons to the activity's handlers. It is built when
 * ButterKnife.bind runs in onCreate. unbind undoes both, and may only run once.
 */
package com.tallarix.nasapatrola.gui.view.cameras;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.R;

public class ProposeCameraActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a second unbind call sees the null and throws.
	 */
	private ProposeCameraActivity target;
	/**
	 * Clickable views are kept here as well, so unbind can remove their listeners after the
	 * target's fields are cleared.
	 */
	private View flAddView;
	private View flYellowView;
	private View flSpeedView;
	private View flSemaphoreView;
	private View flCancelView;
	
	public ProposeCameraActivity_ViewBinding(final ProposeCameraActivity target, View source) {
		this.target = target;
		
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.fragmentMap, "field 'mMapView'", MapView.class);
		
		View view;
		// findRequiredView throws if the id is missing from the layout, and the description string
		// names the field and method in that error.
		view = Utils.findRequiredView(source, R.id.flAdd, "field 'flAdd' and method 'onAddClick'");
		target.flAdd = Utils.castView(view, R.id.flAdd, "field 'flAdd'", FloatingActionButton.class);
		flAddView = view;
		// The debouncing listener drops repeat clicks that come before the main thread runs again,
		// so a double tap cannot run onAddClick twice at once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onAddClick();
			}
		});
		
		// All three type buttons call onCameraSelect with the clicked view, which tells them apart
		// by id.
		view = Utils.findRequiredView(source, R.id.flYellow, "field 'flYellow' and method 'onCameraSelect'");
		target.flYellow = Utils.castView(view, R.id.flYellow, "field 'flYellow'", FloatingActionButton.class);
		flYellowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCameraSelect(p0);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.flSpeed, "field 'flSpeed' and method 'onCameraSelect'");
		target.flSpeed = Utils.castView(view, R.id.flSpeed, "field 'flSpeed'", FloatingActionButton.class);
		flSpeedView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCameraSelect(p0);
			}
		});
		
		view = Utils.findRequiredView(source, R.id.flSemaphore, "field 'flSemaphore' and method 'onCameraSelect'");
		target.flSemaphore = Utils.castView(view, R.id.flSemaphore, "field 'flSemaphore'", FloatingActionButton.class);
		flSemaphoreView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCameraSelect(p0);
			}
		});
		
		target.tvYellow = Utils.findRequiredViewAsType(source, R.id.tvYellow, "field 'tvYellow'", TextView.class);
		target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
		target.tvSemaphore = Utils.findRequiredViewAsType(source, R.id.tvSemaphore, "field 'tvSemaphore'", TextView.class);
		target.ivCamera = Utils.findRequiredViewAsType(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
		// Only the view is needed here, so no cast is done; the touch listener that swallows
		// touches is set in onCreate.
		target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
		
		view = Utils.findRequiredView(source, R.id.flCancel, "field 'flCancel' and method 'onCancelClick'");
		target.flCancel = Utils.castView(view, R.id.flCancel, "field 'flCancel'", FloatingActionButton.class);
		flCancelView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onCancelClick();
			}
		});
		
		target.rlSimpleNotification = Utils.findRequiredViewAsType(source, R.id.rlSimpleNotification, "field 'rlSimpleNotification'", RelativeLayout.class);
	}
	
	/**
	 * Clears the target's view fields first and then detaches and drops the click listeners.
	 */
	@Override public void unbind() {
		ProposeCameraActivity target = this.target;
		
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		
		this.target = null;
		
		target.toolbar = null;
		target.mMapView = null;
		target.flAdd = null;
		target.flYellow = null;
		target.flSpeed = null;
		target.flSemaphore = null;
		target.tvYellow = null;
		target.tvSpeed = null;
		target.tvSemaphore = null;
		target.ivCamera = null;
		target.background = null;
		target.flCancel = null;
		target.rlSimpleNotification = null;

		this.flAddView.setOnClickListener(null);
		this.flAddView = null;
		this.flYellowView.setOnClickListener(null);
		this.flYellowView = null;
		this.flSpeedView.setOnClickListener(null);
		this.flSpeedView = null;
		this.flSemaphoreView.setOnClickListener(null);
		this.flSemaphoreView = null;
		this.flCancelView.setOnClickListener(null);
		this.flCancelView = null;
	}
}
