package com.tallarix.nasapatrola.event.result;

import com.tallarix.nasapatrola.model.User;
import java.util.List;

/**
 * A page of the user ranking.
 */
public final class StatisticsEvent {
    /** The users of the ranking, or null on failure. */
    public final List<User> users;
    /** How many users the ranking has in all. */
    public final int userCount;

    public StatisticsEvent(List<User> users, int userCount) {
        this.users = users;
        this.userCount = userCount;
    }
}
