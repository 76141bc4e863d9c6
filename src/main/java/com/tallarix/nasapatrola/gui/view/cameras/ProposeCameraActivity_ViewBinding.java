package com.tallarix.nasapatrola.gui.view.cameras;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.d_2;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallarix.nasapatrola.R;

/**
 * Binds the activity's views by id and wires the main, type and cancel buttons. All three type
 * buttons share onCameraSelect, which tells them apart by view id.
 */
public class ProposeCameraActivity_ViewBinding implements Unbinder {
	private ProposeCameraActivity target;
	private View flAddView;
	private View flYellowView;
	private View flSpeedView;
	private View flSemaphoreView;
	private View flCancelView;
	
	/**
	 * Views with click handlers are kept in fields so unbind can remove their listeners.
	 */
	public ProposeCameraActivity_ViewBinding(final ProposeCameraActivity target, View source) {
		this.target = target;
		
		target.toolbar = d_2.c(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.mMapView = d_2.c(source, R.id.fragmentMap, "field 'mMapView'", MapView.class);
		
		View view;
		view = d_2.a(source, R.id.flAdd, "field 'flAdd' and method 'onAddClick'");
		target.flAdd = d_2.a(view, R.id.flAdd, "field 'flAdd'", FloatingActionButton.class);
		flAddView = view;
		view.setOnClickListener(new b_2() {
			@Override public void a(View p0) {
				target.onAddClick();
			}
		});
		
		view = d_2.a(source, R.id.flYellow, "field 'flYellow' and method 'onCameraSelect'");
		target.flYellow = d_2.a(view, R.id.flYellow, "field 'flYellow'", FloatingActionButton.class);
		flYellowView = view;
		view.setOnClickListener(new b_2() {
			@Override public void a(View p0) {
				target.onCameraSelect(p0);
			}
		});
		
		view = d_2.a(source, R.id.flSpeed, "field 'flSpeed' and method 'onCameraSelect'");
		target.flSpeed = d_2.a(view, R.id.flSpeed, "field 'flSpeed'", FloatingActionButton.class);
		flSpeedView = view;
		view.setOnClickListener(new b_2() {
			@Override public void a(View p0) {
				target.onCameraSelect(p0);
			}
		});
		
		view = d_2.a(source, R.id.flSemaphore, "field 'flSemaphore' and method 'onCameraSelect'");
		target.flSemaphore = d_2.a(view, R.id.flSemaphore, "field 'flSemaphore'", FloatingActionButton.class);
		flSemaphoreView = view;
		view.setOnClickListener(new b_2() {
			@Override public void a(View p0) {
				target.onCameraSelect(p0);
			}
		});
		
		target.tvYellow = d_2.c(source, R.id.tvYellow, "field 'tvYellow'", TextView.class);
		target.tvSpeed = d_2.c(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
		target.tvSemaphore = d_2.c(source, R.id.tvSemaphore, "field 'tvSemaphore'", TextView.class);
		target.ivCamera = d_2.c(source, R.id.ivCamera, "field 'ivCamera'", ImageView.class);
		// Bound as a plain View. onCreate adds its touch listener.
		target.background = d_2.a(source, R.id.background, "field 'background'");
		
		view = d_2.a(source, R.id.flCancel, "field 'flCancel' and method 'onCancelClick'");
		target.flCancel = d_2.a(view, R.id.flCancel, "field 'flCancel'", FloatingActionButton.class);
		flCancelView = view;
		view.setOnClickListener(new b_2() {
			@Override public void a(View p0) {
				target.onCancelClick();
			}
		});
		
		target.rlSimpleNotification = d_2.c(source, R.id.rlSimpleNotification, "field 'rlSimpleNotification'", RelativeLayout.class);
	}
	
	/**
	 * Can run only once, and a second call throws. It nulls the activity's fields, so activity
	 * code running after it sees null views. This is why the notification helpers check
	 * rlSimpleNotification.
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

		// Removing the listeners stops the views from holding the activity through the anonymous
		// handlers, which capture target.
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
