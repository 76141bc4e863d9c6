/*
 * Connects PointsActivity's view fields to the inflated layout and routes clicks on the share view
 * to onShareLinkClick; unbind undoes both.
 */
package com.tallarix.nasapatrola.gui.view.points;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class PointsActivity_ViewBinding implements Unbinder {
	private PointsActivity target;
	
	private View viewShareLink;
	
	public PointsActivity_ViewBinding(PointsActivity target, View source) {
		this.target = target;
		
		View view;
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.tvPoints = Utils.findRequiredViewAsType(source, R.id.tvPoints, "field 'tvPoints'", TextView.class);
		// The share view is looked up once as a plain View so the same reference can be cast into
		// the field, kept in viewShareLink for unbind, and given a debounced listener that drops
		// repeat taps until its reset runs.
		view = Utils.findRequiredView(source, R.id.tvShareLink, "field 'tvShareLink' and method 'onShareLinkClick'");
		target.tvShareLink = Utils.castView(view, R.id.tvShareLink, "field 'tvShareLink'", TextView.class);
		viewShareLink = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onShareLinkClick();
			}
		});
		target.pbShare = Utils.findRequiredViewAsType(source, R.id.pbShare, "field 'pbShare'", ProgressBar.class);
	}
	
	@Override
	public void unbind() {
		PointsActivity target = this.target;
		// A second unbind throws. Clearing this.target first makes that check work. The listener
		// is removed because it captured the activity directly.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.toolbar = null;
		target.tvPoints = null;
		target.tvShareLink = null;
		target.pbShare = null;
		
		viewShareLink.setOnClickListener(null);
		viewShareLink = null;
	}
}
