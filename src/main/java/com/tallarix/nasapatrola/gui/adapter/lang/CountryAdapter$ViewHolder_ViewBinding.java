/*
 * Fills a CountryAdapter.ViewHolder's image, country name and checkmark fields from a country row
 * layout, and sends taps on the row's cvRoot view to onCountryClick. unbind clears the fields and
 * the listener, and it may run only once.
 */
package com.tallarix.nasapatrola.gui.adapter.lang;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class CountryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CountryAdapter.ViewHolder target;

  private View viewCountryRoot;

  public CountryAdapter$ViewHolder_ViewBinding(final CountryAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivImage'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
    // The root view has no field in the holder. It is stored only here so that unbind can remove
    // its click listener. A layout without cvRoot makes this call throw IllegalStateException.
    view = Utils.findRequiredView(source, R.id.cvRoot, "method 'onCountryClick'");
    viewCountryRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountryClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CountryAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvCountry = null;
    target.ivSelected = null;

    viewCountryRoot.setOnClickListener(null);
    viewCountryRoot = null;
  }
}
