package com.tallarix.nasapatrola.event.result;

import com.tallarix.nasapatrola.model.User;
import java.util.List;

/**
 * The users found by a search on the statistics screen.
 */
public final class SearchUsersEvent {
    /** The users found, or null on failure. */
    public final List<User> users;

    public SearchUsersEvent(List<User> users) {
        this.users = users;
    }
}
