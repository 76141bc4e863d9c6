// Part of the backend stand-in (see BackendStandIn): profile, inbox, chat and blocked-user endpoints.
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.BackendStandIn.Call;
import com.tallarix.nasapatrola.backend.BackendStandIn.Fail;
import com.tallarix.nasapatrola.model.Conversation;
import com.tallarix.nasapatrola.model.Message;
import com.tallarix.nasapatrola.model.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Users' profiles (read, uniqueness checks, update, picture), blocking, and the messages between
 * accounts (inbox, paged history, send, read, delete, uploads). Pages hold ten items, newest
 * first. Blocking works both ways: users who blocked each other cannot write to each other, and
 * their conversations leave the inbox. Each message sent is also queued as a push to its receiver
 * (account data "pushes"), as the real server hands it to the device.
 */
final class ProfileRoutes {
    static final int PAGE_SIZE = 10;

    private ProfileRoutes() {
    }

    static void register(BackendStandIn backend) {
        List<Message> messages = new CopyOnWriteArrayList<>();

        backend.route("/User/Get", call -> view(backend, other(backend, call, "id"), call.account()));
        backend.route("/User/Details", call -> {
            Account me = call.account();
            Account other = other(backend, call, "id");
            return Map.of("blocked", blocked(me).contains(other.id));
        });
        backend.route("/Admin/UserDetails", call -> {
            if (!call.account().user.isAdmin()) {
                throw new Fail(403, "Admins only");
            }
            User user = other(backend, call, "id").user;
            String status = user.getPayment() == null ? "none"
                    : user.getPayment().isTrial() ? "trial" : user.getPayment().isPayValid() ? "active" : "none";
            return Map.of("status", status);
        });
        backend.route("/User/CheckUsername", call -> exists(backend, call, "username"));
        backend.route("/User/CheckEmail", call -> exists(backend, call, "email"));
        backend.route("/User/CheckPhone", call -> exists(backend, call, "phone"));
        backend.route("/User/UpdateProfile", call -> {
            Account me = call.account();
            String username = call.param("username");
            String email = call.param("email");
            if (username != null) {
                if (username.trim().length() < 3) {
                    throw new Fail(400, "Username too short");
                }
                if (taken(backend, me, "username", username)) {
                    throw new Fail(409, "Username taken");
                }
            }
            if (email != null && taken(backend, me, "email", email)) {
                throw new Fail(409, "Email taken");
            }
            if (username != null) {
                me.user.setUsername(username.trim());
            }
            if (email != null) {
                me.user.setEmail(email);
            }
            return me.user;
        });
        backend.route("/User/UploadPicture", call -> {
            Account me = call.account();
            me.user.setPictureUrl(call.storeUpload());
            return Map.of("url", me.user.getPictureUrl());
        });
        backend.route("/User/ToggleBlock", call -> {
            Account me = call.account();
            Account other = other(backend, call, "userId");
            if (other.id == me.id) {
                throw new Fail(400, "Cannot block yourself");
            }
            boolean blocked = !blocked(me).remove(other.id);
            if (blocked) {
                blocked(me).add(other.id);
            }
            return Map.of("blocked", blocked, "users", blockedUsers(backend, me));
        });
        backend.route("/User/Blocked", call -> blockedUsers(backend, call.account()));

        backend.route("/userMessage/upload", call -> {
            call.account();
            return Map.of("image", call.storeUpload());
        });
        backend.route("/message/send", call -> {
            Account me = call.account();
            Account other = other(backend, call, "receiverId");
            String content = call.param("content");
            if (other.id == me.id || content == null || content.trim().isEmpty()) {
                throw new Fail(400, "Nothing to send");
            }
            if (blockedEitherWay(me, other)) {
                throw new Fail(403, "User is blocked");
            }
            Message message = new Message();
            message.setId((int) backend.nextId());
            message.setSenderId((int) me.id);
            message.setReceiverId((int) other.id);
            message.setContent(content);
            message.setImage(call.param("image"));
            message.setDateCreated(new Date());
            messages.add(message);
            Map<String, Object> push = new HashMap<>();
            push.put("title", "SendMessage");
            push.put("message", content);
            push.put("senderid", message.getSenderId());
            push.put("messageid", message.getId());
            push.put("subject", me.user.getUsername());
            pushes(other).add(push);
            return message;
        });
        backend.route("/message/get", call -> {
            Account me = call.account();
            Account other = other(backend, call, "userId");
            List<Message> between = new ArrayList<>();
            for (Message message : messages) {
                if (between(message, me.id, other.id) && visible(me, message)) {
                    between.add(message);
                }
            }
            between.sort(Comparator.comparingInt(Message::getId).reversed());
            List<Message> page = page(between, (int) call.longParam("page", 0));
            // Fetching the conversation reads the messages received in it.
            for (Message message : page) {
                if (message.getReceiverId() == me.id && message.getDateRead() == null) {
                    message.setDateRead(new Date());
                }
            }
            return page;
        });
        backend.route("/message/acknowledge", call -> {
            Message message = find(messages, call.longParam("id", -1));
            if (message.getReceiverId() != call.account().id) {
                throw new Fail(403, "Not your message");
            }
            if (message.getDateRead() == null) {
                message.setDateRead(new Date());
            }
            return message;
        });
        backend.route("/message/delete", call -> {
            Message message = find(messages, call.longParam("id", -1));
            if (message.getSenderId() != call.account().id) {
                throw new Fail(403, "Not your message");
            }
            messages.remove(message);
            return Map.of("deleted", message.getId());
        });
        backend.route("/message/inbox", call -> page(inbox(backend, messages, call.account()),
                (int) call.longParam("page", 0)));
        backend.route("/message/unread", call -> {
            Account me = call.account();
            for (Conversation conversation : inbox(backend, messages, me)) {
                Message last = conversation.getLastMessage();
                if (last.getReceiverId() == me.id && last.getDateRead() == null) {
                    return Map.of("hasUnread", true);
                }
            }
            return Map.of("hasUnread", false);
        });
        backend.route("/message/deleteConversation", call -> {
            Account me = call.account();
            Account other = other(backend, call, "userId");
            int last = 0;
            for (Message message : messages) {
                if (between(message, me.id, other.id)) {
                    last = Math.max(last, message.getId());
                }
            }
            cleared(me).put(other.id, last);
            return Map.of("cleared", last);
        });
    }

    /** The account named by the id parameter, or a 404. */
    private static Account other(BackendStandIn backend, Call call, String name) {
        Account account = backend.accounts.get(call.longParam(name, -1));
        if (account == null) {
            throw new Fail(404, "No such user");
        }
        return account;
    }

    /** A user as the viewer sees it: the viewer's own profile whole, others without contacts. */
    private static User view(BackendStandIn backend, Account account, Account viewer) {
        if (account.id == viewer.id) {
            return account.user;
        }
        User user = backend.mapper.convertValue(account.user, User.class);
        user.setPhone(null);
        user.setEmail(null);
        return user;
    }

    private static Map<String, Object> exists(BackendStandIn backend, Call call, String field) {
        return Map.of("exists", taken(backend, null, field, call.param(field)));
    }

    /** Whether an account other than "except" has this username, email or phone. */
    private static boolean taken(BackendStandIn backend, Account except, String field, String value) {
        if (value == null || value.trim().isEmpty()) {
            return false;
        }
        for (Account account : backend.accounts.values()) {
            String own = field.equals("username") ? account.user.getUsername()
                    : field.equals("email") ? account.user.getEmail() : account.phone;
            if (account != except && own != null && own.trim().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Set<Long> blocked(Account account) {
        return (Set<Long>) account.data.computeIfAbsent("blocked", k -> ConcurrentHashMap.newKeySet());
    }

    private static boolean blockedEitherWay(Account a, Account b) {
        return blocked(a).contains(b.id) || blocked(b).contains(a.id);
    }

    private static List<User> blockedUsers(BackendStandIn backend, Account me) {
        List<User> users = new ArrayList<>();
        for (Long id : blocked(me)) {
            Account other = backend.accounts.get(id);
            if (other != null) {
                users.add(view(backend, other, me));
            }
        }
        return users;
    }

    /** Per other user, the id of the last message the account cleared from its inbox. */
    @SuppressWarnings("unchecked")
    private static Map<Long, Integer> cleared(Account account) {
        return (Map<Long, Integer>) account.data.computeIfAbsent("clearedConversations", k -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pushes(Account account) {
        return (List<Map<String, Object>>) account.data.computeIfAbsent("pushes", k -> new CopyOnWriteArrayList<>());
    }

    private static boolean between(Message message, long a, long b) {
        return (message.getSenderId() == a && message.getReceiverId() == b)
                || (message.getSenderId() == b && message.getReceiverId() == a);
    }

    private static boolean visible(Account me, Message message) {
        long other = message.getSenderId() == me.id ? message.getReceiverId() : message.getSenderId();
        return message.getId() > cleared(me).getOrDefault(other, 0);
    }

    private static Message find(List<Message> messages, long id) {
        for (Message message : messages) {
            if (message.getId() == id) {
                return message;
            }
        }
        throw new Fail(404, "No such message");
    }

    private static <T> List<T> page(List<T> items, int page) {
        int from = Math.min(items.size(), Math.max(page, 0) * PAGE_SIZE);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
    }

    /** The account's conversations, newest last message first, without blocked users. */
    private static List<Conversation> inbox(BackendStandIn backend, List<Message> messages, Account me) {
        Map<Long, Message> last = new LinkedHashMap<>();
        for (Message message : messages) {
            if (message.getSenderId() != me.id && message.getReceiverId() != me.id || !visible(me, message)) {
                continue;
            }
            long otherId = message.getSenderId() == me.id ? message.getReceiverId() : message.getSenderId();
            Message known = last.get(otherId);
            if (known == null || known.getId() < message.getId()) {
                last.put(otherId, message);
            }
        }
        List<Conversation> conversations = new ArrayList<>();
        for (Map.Entry<Long, Message> entry : last.entrySet()) {
            Account other = backend.accounts.get(entry.getKey());
            if (other == null || blockedEitherWay(me, other)) {
                continue;
            }
            Message message = entry.getValue();
            boolean sent = message.getSenderId() == me.id;
            Conversation conversation = new Conversation();
            conversation.setSender(sent ? view(backend, me, me) : view(backend, other, me));
            conversation.setReceiver(sent ? view(backend, other, me) : view(backend, me, me));
            conversation.setLastMessage(message);
            conversation.setDateOfLastMessage(message.getDateCreated());
            conversations.add(conversation);
        }
        conversations.sort(Comparator.comparingInt((Conversation c) -> c.getLastMessage().getId()).reversed());
        return conversations;
    }
}
