package com.tallarix.nasapatrola.events.api.block;

import com.tallarix.nasapatrola.model.User;

import java.util.List;

/**
 * The users the signed-in user has blocked, as the server holds them.
 */
public final class BlockedUsersEvent {
    public final List<User> users;

    public BlockedUsersEvent(List<User> users) {
        this.users = users;
    }
}
