/*
 * Connects an AuthActivity to the views of its layout. The constructor looks up each view by id in
 * the given root and stores it in the matching activity field. It also attaches debounced click
 * listeners that send taps on the terms, next, why-phone and resend texts to the activity's
 * handlers. unbind may run once after construction: it clears the fields and listeners, and a
 * second call throws.
 */
package com.tallarix.nasapatrola.gui.view.authenticate;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.tallarix.nasapatrola.R;

public class AuthActivity_ViewBinding implements Unbinder {
	/**
	 * Set in the constructor and nulled by unbind; null means the bindings were already cleared.
	 */
	private AuthActivity target;

	/**
	 * These are the views that carry click listeners, kept here so unbind can detach those
	 * listeners after the activity's own fields are nulled.
	 */
	private View viewTerms;
	private View viewNext;
	private View viewWhyPhone;
	private View viewPhoneResent;

	public AuthActivity_ViewBinding(AuthActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the id is missing from source or the view is not of the
		// requested class, so a layout change that drops or retypes an id fails at bind time.
		target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
		target.ivLogoBlue = Utils.findRequiredViewAsType(source, R.id.ivLogoBlue, "field 'ivLogoBlue'", ImageView.class);
		target.ivLogoRed = Utils.findRequiredViewAsType(source, R.id.ivLogoRed, "field 'ivLogoRed'", ImageView.class);
		target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
		target.etCountryCode = Utils.findRequiredViewAsType(source, R.id.etCountryCode, "field 'etCountryCode'", EditText.class);
		target.ivPhone = Utils.findRequiredViewAsType(source, R.id.ivPhone, "field 'ivPhone'", ImageView.class);
		target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
		target.plusText = Utils.findRequiredViewAsType(source, R.id.plusText, "field 'plusText'", TextView.class);
		// A clickable view is found once, cast into its field and then wired up; the description
		// names both the field and the method, so a failure reports which binding broke.
		view = Utils.findRequiredView(source, R.id.tvTerms, "field 'tvTerms' and method 'onClickTerms'");
		target.tvTerms = Utils.castView(view, R.id.tvTerms, "field 'tvTerms'", TextView.class);
		viewTerms = view;
		// The debouncing listener ignores a second click that arrives before the first has been
		// handled, so a quick double tap calls onClickTerms once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickTerms();
			}
		});
		target.tvAboutText = Utils.findRequiredViewAsType(source, R.id.tvAboutText, "field 'tvAboutText'", TextView.class);
		target.etPin = Utils.findRequiredViewAsType(source, R.id.etPin, "field 'etPin'", PinEntryEditText.class);
		target.rlPinLayout = Utils.findRequiredViewAsType(source, R.id.rlPinLayout, "field 'rlPinLayout'", RelativeLayout.class);
		target.rlEnterInfo = Utils.findRequiredViewAsType(source, R.id.rlEnterInfo, "field 'rlEnterInfo'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickNext'");
		target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
		viewNext = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickNext();
			}
		});
		target.pbLogin = Utils.findRequiredViewAsType(source, R.id.pbLogin, "field 'pbLogin'", ProgressBar.class);
		view = Utils.findRequiredView(source, R.id.tvWhyPhone, "field 'tvWhyPhone' and method 'onWhyPhoneClick'");
		target.tvWhyPhone = Utils.castView(view, R.id.tvWhyPhone, "field 'tvWhyPhone'", TextView.class);
		viewWhyPhone = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onWhyPhoneClick();
			}
		});
		target.tvAcceptText = Utils.findRequiredViewAsType(source, R.id.tvAcceptText, "field 'tvAcceptText'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tvPhoneResent, "field 'tvPhoneResent' and method 'onResentClick'");
		target.tvPhoneResent = Utils.castView(view, R.id.tvPhoneResent, "field 'tvPhoneResent'", TextView.class);
		viewPhoneResent = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onResentClick();
			}
		});
		target.flLogo = Utils.findRequiredViewAsType(source, R.id.flLogo, "field 'flLogo'", FrameLayout.class);
		target.flAuthText = Utils.findRequiredViewAsType(source, R.id.flAuthText, "field 'flAuthText'", RelativeLayout.class);
		target.tvPhoneExample = Utils.findRequiredViewAsType(source, R.id.tvPhoneExample, "field 'tvPhoneExample'", TextView.class);
		// The field is gdeIzaciText but the layout id is gdeizaciText; only the id matters for the
		// lookup.
		target.gdeIzaciText = Utils.findRequiredViewAsType(source, R.id.gdeizaciText, "field 'gdeIzaciText'", TextView.class);
	}

	@Override
	public void unbind() {
		AuthActivity target = this.target;
		// The member is copied to a local and nulled first, so a repeated unbind throws instead of
		// touching a released activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLogo = null;
		target.ivLogoBlue = null;
		target.ivLogoRed = null;
		target.etPhoneNumber = null;
		target.etCountryCode = null;
		target.ivPhone = null;
		target.view = null;
		target.plusText = null;
		target.tvTerms = null;
		target.tvAboutText = null;
		target.etPin = null;
		target.rlPinLayout = null;
		target.rlEnterInfo = null;
		target.tvNext = null;
		target.pbLogin = null;
		target.tvWhyPhone = null;
		target.tvAcceptText = null;
		target.tvPhone = null;
		target.tvPhoneResent = null;
		target.flLogo = null;
		target.flAuthText = null;
		target.tvPhoneExample = null;
		target.gdeIzaciText = null;

		// Each anonymous listener captures target, so the retained views would keep calling
		// handlers on the unbound activity unless the listeners are removed here.
		viewTerms.setOnClickListener(null);
		viewTerms = null;
		viewNext.setOnClickListener(null);
		viewNext = null;
		viewWhyPhone.setOnClickListener(null);
		viewWhyPhone = null;
		viewPhoneResent.setOnClickListener(null);
		viewPhoneResent = null;
	}
}
