package com.tallarix.nasapatrola.bus.events;

import com.tallarix.nasapatrola.model.AutoCompleteItem;

/**
 * The address found for a place picked on the map.
 */
public final class AddressEvent {
    /** The address, or null when none was found. */
    public final AutoCompleteItem address;

    public AddressEvent(AutoCompleteItem address) {
        this.address = address;
    }
}
