// Part of the backend stand-in (see BackendStandIn): live chat and comment endpoints.
package com.tallarix.nasapatrola.backend;

import com.tallarix.nasapatrola.backend.BackendStandIn.Account;
import com.tallarix.nasapatrola.backend.BackendStandIn.Call;
import com.tallarix.nasapatrola.backend.BackendStandIn.Fail;
import com.tallarix.nasapatrola.backend.MapRoutes.PatrolRecord;
import com.tallarix.nasapatrola.model.Camera;
import com.tallarix.nasapatrola.model.ChatMessage;
import com.tallarix.nasapatrola.model.ChatMessage2;
import com.tallarix.nasapatrola.model.CommentDelete;
import com.tallarix.nasapatrola.model.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The live chat and the comments on patrols and cameras.
 * Live chat: one room a country (the author's), paged newest first, PAGE_SIZE a page; each
 * message is pushed ("livechat", its id) to the other users of the country, and a tagged user also
 * gets a "LiveChatTag" push; only admins delete messages.
 * Comments: kept by patrol or camera id, newest first. A user comments once on each, and only on
 * a patrol he reported, confirmed or negated (a camera he confirmed or negated); only the author
 * edits or deletes his comment. Each change updates the count on the patrol or camera and is
 * pushed ("SendComment"/"DeleteComment", or the camera forms, with the id) to the others
 * involved.
 */
final class ChatRoutes {
    static final int PAGE_SIZE = 20;

    /** A live chat message and the account that wrote it. */
    private static final class LiveRecord {
        final ChatMessage message;
        final Account author;
        final String country;

        LiveRecord(ChatMessage message, Account author, String country) {
            this.message = message;
            this.author = author;
            this.country = country;
        }
    }

    /** A comment and the account that wrote it. */
    private static final class CommentRecord {
        final ChatMessage2 comment;
        final Account author;

        CommentRecord(ChatMessage2 comment, Account author) {
            this.comment = comment;
            this.author = author;
        }
    }

    /** What the comment routes of patrols and of cameras differ in. */
    private interface Target {
        /** The commented item's id from the call; a 404 when there is none such. */
        int id(Call call, String name);

        /** Whether the account reported, confirmed or negated the item. */
        boolean involves(int id, Account account);

        /** The accounts that reported, confirmed or negated it. */
        Set<Long> involved(int id);

        void setCount(int id, int count);

        void setId(ChatMessage2 comment, int id);
    }

    private final BackendStandIn backend;
    private final List<LiveRecord> live = new CopyOnWriteArrayList<>();

    private ChatRoutes(BackendStandIn backend) {
        this.backend = backend;
    }

    static void register(BackendStandIn backend) {
        ChatRoutes chat = new ChatRoutes(backend);

        backend.route("/LiveChat/Upload", call -> {
            call.account();
            return Map.of("image", call.storeUpload());
        });
        backend.route("/LiveChat/Get", call -> {
            Account me = call.account();
            List<ChatMessage> room = new ArrayList<>();
            for (int i = chat.live.size() - 1; i >= 0; i--) {
                LiveRecord record = chat.live.get(i);
                if (record.country.equals(country(me))) {
                    room.add(chat.view(record));
                }
            }
            int from = (int) call.longParam("page", 0) * PAGE_SIZE;
            return room.subList(Math.min(from, room.size()), Math.min(from + PAGE_SIZE, room.size()));
        });
        backend.route("/LiveChat/Message", call -> {
            Account me = call.account();
            LiveRecord record = chat.liveRecord(call);
            if (!record.country.equals(country(me))) {
                throw new Fail(404, "No such message");
            }
            return chat.view(record);
        });
        backend.route("/LiveChat/Send", call -> {
            Account me = call.account();
            String content = call.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new Fail(400, "Nothing to send");
            }
            ChatMessage message = new ChatMessage();
            message.setId((int) backend.nextId());
            message.setContent(content);
            message.setImage(call.param("image"));
            message.setDateCreated(new Date());
            Account tagged = backend.accounts.get(call.longParam("tagUserId", -1));
            message.setTagUserId(tagged == null ? -1 : (int) tagged.id);
            LiveRecord record = new LiveRecord(message, me, country(me));
            chat.live.add(record);
            for (Account other : backend.accounts.values()) {
                if (other != me && country(other).equals(record.country)) {
                    push(other, "livechat", String.valueOf(message.getId()), me);
                }
            }
            if (tagged != null && tagged != me) {
                push(tagged, "LiveChatTag", content, me).put("subject", me.user.getUsername());
            }
            return chat.view(record);
        });
        backend.route("/LiveChat/Delete", call -> {
            Account me = call.account();
            LiveRecord record = chat.liveRecord(call);
            if (!me.user.isAdmin()) {
                throw new Fail(403, "Only admins delete live chat messages");
            }
            chat.live.remove(record);
            return Map.of("deleted", record.message.getId());
        });

        MapRoutes map = MapRoutes.of(backend);
        backend.route("/patrol/upload", call -> {
            call.account();
            return Map.of("image", call.storeUpload());
        });
        chat.comments("/patrol", "SendComment", "DeleteComment", new Target() {
            public int id(Call call, String name) {
                return map.record((int) call.longParam(name, 0)).patrol.getId();
            }

            public boolean involves(int id, Account account) {
                PatrolRecord record = map.record(id);
                return record.owner == account || record.confirmers.contains(account.id) || record.negaters.contains(account.id);
            }

            public Set<Long> involved(int id) {
                PatrolRecord record = map.record(id);
                Set<Long> ids = new LinkedHashSet<>(record.confirmers);
                ids.addAll(record.negaters);
                ids.add(record.owner.id);
                return ids;
            }

            public void setCount(int id, int count) {
                map.record(id).patrol.setCommentsCnt(count);
            }

            public void setId(ChatMessage2 comment, int id) {
                comment.setPatrolId(id);
            }
        });
        chat.comments("/camera", "SendCameraComment", "DeleteCameraComment", new Target() {
            public int id(Call call, String name) {
                return camera(call.longParam(name, 0)).getId();
            }

            public boolean involves(int id, Account account) {
                return camera(id).getUserId() == account.id || involved(id).contains(account.id);
            }

            public Set<Long> involved(int id) {
                Set<Long> ids = new LinkedHashSet<>(map.cameraConfirmers.getOrDefault(id, Set.of()));
                ids.addAll(map.cameraNegaters.getOrDefault(id, Set.of()));
                if (camera(id).getUserId() != 0) {
                    ids.add((long) camera(id).getUserId());
                }
                return ids;
            }

            public void setCount(int id, int count) {
                camera(id).setComments(count);
            }

            public void setId(ChatMessage2 comment, int id) {
                comment.setCameraId(id);
            }

            private Camera camera(long id) {
                Camera camera = map.cameras.get((int) id);
                if (camera == null) {
                    throw new Fail(404, "No such camera");
                }
                return camera;
            }
        });
    }

    /** The routes <prefix>/comments, /comment/send, /comment/edit and /comment/delete. */
    private void comments(String prefix, String sentPush, String deletedPush, Target target) {
        Map<Integer, List<CommentRecord>> comments = new ConcurrentHashMap<>();
        String idName = prefix.substring(1) + "Id";

        backend.route(prefix + "/comments", call -> {
            call.account();
            return view(comments.get(target.id(call, "id")));
        });
        backend.route(prefix + "/comment/send", call -> {
            Account me = call.account();
            int id = target.id(call, idName);
            String message = call.param("message");
            if (message == null || message.trim().isEmpty()) {
                throw new Fail(400, "Nothing to send");
            }
            if (!target.involves(id, me)) {
                throw new Fail(403, "Confirm or negate it before commenting");
            }
            List<CommentRecord> list = comments.computeIfAbsent(id, k -> new CopyOnWriteArrayList<>());
            synchronized (list) {
                if (find(list, me) != null) {
                    throw new Fail(409, "You have already commented");
                }
                ChatMessage2 comment = new ChatMessage2();
                comment.setId((int) backend.nextId());
                target.setId(comment, id);
                comment.setMessage(message.trim());
                comment.setImage(call.param("image"));
                comment.setDateCreated(new Date());
                list.add(new CommentRecord(comment, me));
            }
            changed(id, list, me, sentPush, target);
            return view(list);
        });
        backend.route(prefix + "/comment/edit", call -> {
            Account me = call.account();
            int id = target.id(call, idName);
            String message = call.param("message");
            CommentRecord record = null;
            for (CommentRecord each : comments.getOrDefault(id, List.of())) {
                if (each.comment.getId() == call.longParam("id", 0)) {
                    record = each;
                }
            }
            if (record == null) {
                throw new Fail(404, "No such comment");
            }
            if (record.author != me) {
                throw new Fail(403, "Only the author edits a comment");
            }
            if (message == null || message.trim().isEmpty()) {
                throw new Fail(400, "Nothing to send");
            }
            record.comment.setMessage(message.trim());
            record.comment.setImage(call.param("image"));
            record.comment.setDateCreated(new Date());
            return view(record);
        });
        backend.route(prefix + "/comment/delete", call -> {
            Account me = call.account();
            CommentDelete delete = call.body(CommentDelete.class);
            int id = target.id(call, idName);
            if (delete.getUserId() != me.id) {
                throw new Fail(403, "Only the author deletes a comment");
            }
            List<CommentRecord> list = comments.getOrDefault(id, new CopyOnWriteArrayList<>());
            CommentRecord mine = find(list, me);
            if (mine == null) {
                throw new Fail(404, "No such comment");
            }
            list.remove(mine);
            changed(id, list, me, deletedPush, target);
            return delete;
        });
    }

    /** Counts the comments on the item and pushes the change to the others involved. */
    private void changed(int id, List<CommentRecord> list, Account me, String title, Target target) {
        target.setCount(id, list.size());
        Set<Long> involved = target.involved(id);
        for (CommentRecord record : list) {
            involved.add(record.author.id);
        }
        for (long other : involved) {
            Account account = backend.accounts.get(other);
            if (account != null && account != me) {
                push(account, title, String.valueOf(id), me);
            }
        }
    }

    private static CommentRecord find(List<CommentRecord> list, Account author) {
        for (CommentRecord record : list) {
            if (record.author == author) {
                return record;
            }
        }
        return null;
    }

    private LiveRecord liveRecord(Call call) {
        long id = call.longParam("id", 0);
        for (LiveRecord record : live) {
            if (record.message.getId() == id) {
                return record;
            }
        }
        throw new Fail(404, "No such message");
    }

    private ChatMessage view(LiveRecord record) {
        ChatMessage copy = backend.mapper.convertValue(record.message, ChatMessage.class);
        copy.setUser(author(record.author));
        return copy;
    }

    private ChatMessage2 view(CommentRecord record) {
        ChatMessage2 copy = backend.mapper.convertValue(record.comment, ChatMessage2.class);
        copy.setSender(author(record.author));
        return copy;
    }

    /** The comments newest first. */
    private List<ChatMessage2> view(List<CommentRecord> list) {
        List<ChatMessage2> result = new ArrayList<>();
        if (list != null) {
            for (CommentRecord record : list) {
                result.add(0, view(record));
            }
        }
        return result;
    }

    /** The author as others see him: his profile without contacts. */
    private User author(Account account) {
        User user = backend.mapper.convertValue(account.user, User.class);
        user.setPhone(null);
        user.setEmail(null);
        return user;
    }

    private static String country(Account account) {
        return Objects.toString(account.user.getCountry(), "");
    }

    /** Queues a push to the account, as the real server hands it to the device; its data map. */
    private static Map<String, Object> push(Account to, String title, String message, Account sender) {
        Map<String, Object> push = new HashMap<>();
        push.put("title", title);
        push.put("message", message);
        push.put("senderid", sender.id);
        ProfileRoutes.pushes(to).add(push);
        return push;
    }
}
