/*
 * Connects CardSelectorActivity to its layout. The constructor finds the card list and the
 * add-card row by id, stores them in the activity's fields, and routes clicks on the row to
 * onAddCardClick through a debouncing listener. unbind reverses all of this and may run only once;
 * a second call throws IllegalStateException.
 */
package com.tallarix.nasapatrola.gui.view.cardselector;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class CardSelectorActivity_ViewBinding implements Unbinder {
    private CardSelectorActivity target;

    private View addCardView;

    public CardSelectorActivity_ViewBinding(CardSelectorActivity target, View view) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.rvCards, "field 'recyclerView'", RecyclerView.class);
        // The row is also kept in a field of its own, so unbind can still remove its click
        // listener after the activity's reference has been cleared.
        addCardView = Utils.findRequiredView(view, R.id.llAddCard, "field 'llAddCard' and method 'onAddCardClick'");
        target.llAddCard = Utils.castView(addCardView,
                R.id.llAddCard, "field 'llAddCard'", LinearLayout.class);
        addCardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddCardClick();
            }
        });
    }

    @Override
    public void unbind() {
        CardSelectorActivity target = this.target;
        // Nulling target below marks the bindings as cleared, which is what makes a repeated
        // unbind fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        this.target = null;

        target.recyclerView = null;
        target.llAddCard = null;

        addCardView.setOnClickListener(null);
        addCardView = null;
    }
}
