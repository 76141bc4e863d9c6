package com.tallarix.nasapatrola.event.map;

import com.tallarix.nasapatrola.model.AutoCompleteItem;
import java.util.List;

/**
 * Address suggestions for what the user typed.
 */
public final class GetAutoCompleteEvent {
    /** The suggestions, or null on failure. */
    public final List<AutoCompleteItem> items;

    public GetAutoCompleteEvent(List<AutoCompleteItem> items) {
        this.items = items;
    }
}
