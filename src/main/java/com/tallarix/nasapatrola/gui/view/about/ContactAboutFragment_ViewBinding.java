/*
 * Binds the contact page's five views into a ContactAboutFragment after the base fragment binding
 * runs. In unbind, it clears them before the base binding clears its own fields.
 */
package com.tallarix.nasapatrola.gui.view.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.view.base.BaseFragment_ViewBinding;

public class ContactAboutFragment_ViewBinding extends BaseFragment_ViewBinding {

    private ContactAboutFragment target;

    public ContactAboutFragment_ViewBinding(final ContactAboutFragment target, View source) {
        // The base binding goes first so its shared fields are in place before these are set.
        super(target, source);

        this.target = target;

        // Resource IDs differ from field names here: tvWebSite1 fills tvWebSite, ivMail fills
        // ivEmail and tvVersion1 fills tvVersion.
        target.tvWebSite = Utils.findRequiredViewAsType(source, R.id.tvWebSite1, "field 'tvWebSite'", TextView.class);
        target.ivEmail = Utils.findRequiredViewAsType(source, R.id.ivMail, "field 'ivEmail'", ImageView.class);
        target.ivFacebook = Utils.findRequiredViewAsType(source, R.id.ivFacebook, "field 'ivFacebook'", ImageView.class);
        target.ivInstagram = Utils.findRequiredViewAsType(source, R.id.ivInstagram, "field 'ivInstagram'", ImageView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion1, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactAboutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvWebSite = null;
        target.ivEmail = null;
        target.ivFacebook = null;
        target.ivInstagram = null;
        target.tvVersion = null;

        // Called last, after this class's fields are cleared; a second unbind throws before
        // reaching it.
        super.unbind();
    }
}
