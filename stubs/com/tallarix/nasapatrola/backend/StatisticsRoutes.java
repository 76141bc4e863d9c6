// Part of the backend stand-in (see BackendStandIn): statistics endpoints.
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.BackendStandIn.Fail;
import com.tallarix.nasapatrola.model.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The rank list of the users who have a username: the most reported plus confirmed patrols
 * first; ties go to the higher reliability, then to the earlier account. A search finds the users
 * whose username holds the text (in any letter case), in ranking order. Other users come without
 * phone and e-mail.
 */
final class StatisticsRoutes {
    static final Comparator<User> RANKING = Comparator
            .comparingInt((User user) -> -(user.getReportedPatrols() + user.getConfirmedPatrols()))
            .thenComparingInt(user -> -user.getReliability())
            .thenComparingInt(User::getId);

    private StatisticsRoutes() {
    }

    static void register(BackendStandIn backend) {
        backend.route("/statistics/ranking", call -> {
            List<User> users = ranking(backend, call.account(), null);
            return Map.of("users", users, "userCount", users.size());
        });
        backend.route("/statistics/search", call -> {
            String text = call.param("text") == null ? "" : call.param("text").trim();
            if (text.isEmpty()) {
                throw new Fail(400, "Nothing to search for");
            }
            return ranking(backend, call.account(), text.toLowerCase(Locale.ROOT));
        });
    }

    /** The users in ranking order (only those whose username holds text, when given). */
    private static List<User> ranking(BackendStandIn backend, Account viewer, String text) {
        List<User> users = new ArrayList<>();
        for (Account account : backend.accounts.values()) {
            String name = account.user.getUsername();
            if (name == null || name.isBlank() || (text != null && !name.toLowerCase(Locale.ROOT).contains(text))) {
                continue;
            }
            // A copy, so the order is computed on values that can't change while sorting.
            User user = backend.mapper.convertValue(account.user, User.class);
            if (account.id != viewer.id) {
                user.setPhone(null);
                user.setEmail(null);
            }
            users.add(user);
        }
        users.sort(RANKING);
        return users;
    }
}
