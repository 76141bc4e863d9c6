/*
 * Connects a RegisterActivity to its layout. The constructor looks up each required view by id in
 * source, assigns it to the activity's field, and sends taps on tvRegister through a debounced
 * listener to onRegisterClick. unbind clears those fields and the listener, and it throws if
 * called twice.
 */
package com.tallarix.nasapatrola.gui.view.authenticate;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class RegisterActivity_ViewBinding implements Unbinder {
	private RegisterActivity target;

	/**
	 * The register button, kept so unbind can detach its listener after the activity field is
	 * cleared.
	 */
	private View viewRegister;

	public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
		this.target = target;

		View view;
		target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
		target.ivEmail = Utils.findRequiredViewAsType(source, R.id.ivEmail, "field 'ivEmail'", ImageView.class);
		target.viewUsername = Utils.findRequiredView(source, R.id.viewUsername, "field 'viewUsername'");
		target.pbRegister = Utils.findRequiredViewAsType(source, R.id.pbRegister, "field 'pbRegister'", ProgressBar.class);
		view = Utils.findRequiredView(source, R.id.tvRegister, "field 'tvRegister' and method 'onRegisterClick'");
		target.tvRegister = Utils.castView(view, R.id.tvRegister, "field 'tvRegister'", TextView.class);
		viewRegister = view;
		// With the debounced listener, a fast double tap produces a single onRegisterClick call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onRegisterClick();
			}
		});
		target.tvLang = Utils.findRequiredViewAsType(source, R.id.tvLang, "field 'tvLang'", TextView.class);
		target.llLang = Utils.findRequiredViewAsType(source, R.id.llLang, "field 'llLang'", LinearLayout.class);
		target.vLang = Utils.findRequiredView(source, R.id.vLang, "field 'vLang'");
		target.ivLang = Utils.findRequiredViewAsType(source, R.id.ivLang, "field 'ivLang'", ImageView.class);
	}

	@Override
	public void unbind() {
		RegisterActivity target = this.target;
		// A null target means unbind already ran, so the exception stops a second clearing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.etEmail = null;
		target.ivEmail = null;
		target.viewUsername = null;
		target.pbRegister = null;
		target.tvRegister = null;
		target.tvLang = null;
		target.llLang = null;
		target.vLang = null;
		target.ivLang = null;

		// Removing the listener drops the button's reference to the activity, which the anonymous
		// listener captured.
		viewRegister.setOnClickListener(null);
		viewRegister = null;
	}
}
