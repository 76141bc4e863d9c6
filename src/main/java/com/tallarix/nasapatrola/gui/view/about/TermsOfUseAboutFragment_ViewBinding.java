/*
 * Binds the WebView with ID webview into TermsOfUseAboutFragment.webView after the base binding,
 * and clears it in unbind.
 */
package com.tallarix.nasapatrola.gui.view.about;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.view.base.BaseFragment_ViewBinding;

public class TermsOfUseAboutFragment_ViewBinding extends BaseFragment_ViewBinding {

    private TermsOfUseAboutFragment target;

    public TermsOfUseAboutFragment_ViewBinding(final TermsOfUseAboutFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout has no WebView under this ID.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
        TermsOfUseAboutFragment target = this.target;
        // A second unbind throws here, so super.unbind runs at most once through this class.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webView = null;

        super.unbind();
    }
}
