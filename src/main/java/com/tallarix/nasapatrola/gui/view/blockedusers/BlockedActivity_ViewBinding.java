/*
 * Binds BlockedActivity's required toolbar and RecyclerView from the activity layout and sets them
 * back to null on unbind. A layout missing either view fails at bind time instead of leaving a
 * null field.
 */
package com.tallarix.nasapatrola.gui.view.blockedusers;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class BlockedActivity_ViewBinding implements Unbinder {
    private BlockedActivity target;

    public BlockedActivity_ViewBinding(BlockedActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is of a different type,
        // and the quoted field name appears in that error.
        target.rvBlockedUsers = Utils.findRequiredViewAsType(source, R.id.rvBlockedUsers, "field 'rvBlockedUsers'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BlockedActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // The activity's fields are cleared through the local copy, because this.target is already
        // null.
        target.rvBlockedUsers = null;
        target.toolbar = null;
    }
}
