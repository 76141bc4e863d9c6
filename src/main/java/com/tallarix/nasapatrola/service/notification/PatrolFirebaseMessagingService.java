/*
 * Receives Firebase Cloud Messaging data pushes, parses the JSON held in their "data" field, and
 * turns each push, according to its "title", into an event-bus post, a system notification, saved
 * preferences, or a mix of these. Parsing runs on the thread that delivers the message. The
 * dispatch is then posted to the main looper, so every branch and each helper it calls runs on the
 * main thread. Many branches choose between two event classes depending on whether anything
 * subscribes to the first one, and several fall back to a notification plus saved preferences when
 * no subscriber exists. Chat notifications are grouped per sender through static state that
 * clearNotifications resets.
 */
package com.tallarix.nasapatrola.service.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.ChatThread;
import com.tallarix.nasapatrola.model.Payment;
import com.tallarix.nasapatrola.model.PriceItem;
import com.tallarix.nasapatrola.event.api.livechat.LiveChatEvent;
import com.tallarix.nasapatrola.event.network.payment.PaymentEvent;
import com.tallarix.nasapatrola.events.app.NewPointsGeneratedEvent;
import com.tallarix.nasapatrola.events.common.InfoEvent;
import com.tallarix.nasapatrola.events.common.InfoPaymentMessageEvent;
import com.tallarix.nasapatrola.events.tracking.PointCollectedEvent;
import com.tallarix.nasapatrola.events.app.RateEvent;
import com.tallarix.nasapatrola.events.patrols.PatrolAlertEvent;
import com.tallarix.nasapatrola.event.patrol.PatrolUpdateEvent;
import com.tallarix.nasapatrola.events.notifications.patrol.AddEvent;
import com.tallarix.nasapatrola.event.push.notification.AddItemEvent;
import com.tallarix.nasapatrola.event.marker.remote.ConfirmEvent;
import com.tallarix.nasapatrola.event.push.notification.ConfirmItemEvent;
import com.tallarix.nasapatrola.events.push.comments.DeleteCameraCommentEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteCommentEvent;
import com.tallarix.nasapatrola.events.notifications.patrol.DeleteEvent;
import com.tallarix.nasapatrola.event.push.notification.DeleteItemEvent;
import com.tallarix.nasapatrola.event.marker.remote.NegateAltEvent;
import com.tallarix.nasapatrola.events.system.notification.NegateEvent;
import com.tallarix.nasapatrola.event.notification.message.NewMessageNotificationEvent;
import com.tallarix.nasapatrola.events.system.notification.PatrolUpdatedEvent;
import com.tallarix.nasapatrola.events.push.comments.SendCameraCommentEvent;
import com.tallarix.nasapatrola.event.push.notification.SendCommentEvent;
import com.tallarix.nasapatrola.event.marker.remote.UpdateAltEvent;
import com.tallarix.nasapatrola.preferences.AppPreferences;
import com.tallarix.nasapatrola.gui.view.authenticate.AuthActivity;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.messages.MessagesActivity;

import timber.log.Timber;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PatrolFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * One ChatThread per sender notified since the last clearNotifications call. It is
     * process-wide static state, read and extended by showMessageNotification and used by
     * clearNotifications to know which notification ids to cancel.
     */
    public static ArrayList<ChatThread> conversations = new ArrayList<>();
    /**
     * Total chat messages notified since the last clear, across all senders. It is shown as the
     * notification number.
     */
    public static int messageCount = 0;
    /**
     * Sender of the most recently notified chat message. Zero after a clear, so the first message
     * after a clear always counts as a sender change.
     */
    public static int lastSenderId = 0;
    /**
     * Counts sender changes, not distinct senders. For example, messages from A, then B, then A
     * again give 3.
     */
    public static int conversationCount = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only data payloads are handled below. A push whose data map is empty does nothing past
        // this call.
        super.onMessageReceived(remoteMessage);

        if (remoteMessage.getData().size() > 0) {
            // Logs the whole raw data map at error level, whatever its content.
            Timber.e(remoteMessage.getData().toString());
            JSONObject json = new JSONObject();
            String type = "";
            String title = "";
            String message = "";
            int senderId = 0;
            int messageId = 0;
            String subject = "";
            try {
                // The "title" and "message" keys are required, because getString throws
                // JSONException when a key is missing. Fields are read in order, so on a failure
                // the earlier fields keep their values and the later ones stay at their defaults.
                // For example, data with a title but no "message" dispatches that title with
                // message "" and sender 0.
                json = new JSONObject(remoteMessage.getData().get("data"));
                title = json.getString("title");
                message = json.getString("message");
                // Optional keys fall back to 0 or "". A push without "senderid" therefore has
                // sender 0 and is compared against the session id as 0.
                senderId = json.has("senderid") ? json.getInt("senderid") : 0;
                messageId = json.has("messageid") ? json.getInt("messageid") : 0;
                subject = json.has("subject") ? json.getString("subject") : "";
                type = json.has("type") ? json.getString("type") : "";
            } catch (JSONException e) {
                // A parse error is logged and reported but does not stop the push. Dispatch still
                // runs with whatever was read, and a missing title stays "", which matches no
                // branch.
                Timber.e(e, e.getMessage());
                Crashlytics.logException(e);
            }

            // Final copies are needed because the anonymous Runnable below captures them.
            final String finalType = type;
            final String finalTitle = title;
            final String finalMessage = message;
            final int finalSenderId = senderId;
            final int finalMessageId = messageId;
            final String finalSubject = subject;

            // Handler on the main looper. Event-bus posts and notification building below happen
            // on the main thread rather than on the messaging thread.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            json.toString();

            // Pushes caused by the current user are ignored
            if (finalSenderId != PatrolApp.getSession().getId()) {
                // The Runnable is queued, so it runs after onMessageReceived has returned, in
                // order with other main-thread work.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Titles are matched case-sensitively with equals, so "livechat" and
                        // "LiveChatTag" are separate commands. Only the INFO branch's "type" is
                        // compared ignoring case.
                        if (finalTitle.equals("SendMessage")) {
                            showMessageNotification(finalMessageId, finalSenderId, finalMessage, finalSubject);
                        } else if (finalTitle.equals("Add")) {
                            // Pattern shared by the next five branches: post the first event class
                            // if it has a subscriber, otherwise post the alternative class so
                            // another listener can react. Neither path shows a notification.
                            if (PatrolApp.getEventBus().hasSubscriberForEvent(AddItemEvent.class))
                                PatrolApp.getEventBus().post(new AddItemEvent(finalMessage));
                            else
                                PatrolApp.getEventBus().post(new AddEvent(finalMessage));
                        } else if (finalTitle.equals("Confirm")) {
                            if (PatrolApp.getEventBus().hasSubscriberForEvent(ConfirmItemEvent.class))
                                PatrolApp.getEventBus().post(new ConfirmItemEvent(finalMessage));
                            else
                                PatrolApp.getEventBus().post(new ConfirmEvent(finalMessage));
                        } else if (finalTitle.equals("Negate")) {
                            if (PatrolApp.getEventBus().hasSubscriberForEvent(NegateEvent.class))
                                PatrolApp.getEventBus().post(new NegateEvent(finalMessage));
                            else
                                PatrolApp.getEventBus().post(new NegateAltEvent(finalMessage));
                        } else if (finalTitle.equals("Update")) {
                            if (PatrolApp.getEventBus().hasSubscriberForEvent(PatrolUpdatedEvent.class))
                                PatrolApp.getEventBus().post(new PatrolUpdatedEvent(finalMessage));
                            else
                                PatrolApp.getEventBus().post(new UpdateAltEvent(finalMessage));
                        } else if (finalTitle.equals("Delete")) {
                            if (PatrolApp.getEventBus().hasSubscriberForEvent(DeleteEvent.class))
                                PatrolApp.getEventBus().post(new DeleteEvent(finalMessage));
                            else
                                PatrolApp.getEventBus().post(new DeleteItemEvent(finalMessage));
                        } else if (finalTitle.equals("SendComment")) {
                            // The four comment branches post without a subscriber check and have
                            // no fallback.
                            PatrolApp.getEventBus().post(new SendCommentEvent(finalMessage));
                        }  else if (finalTitle.equals("DeleteComment")) {
                            PatrolApp.getEventBus().post(new DeleteCommentEvent(finalMessage));
                        } else if (finalTitle.equals("SendCameraComment")) {
                            PatrolApp.getEventBus().post(new SendCameraCommentEvent(finalMessage));
                        } else if (finalTitle.equals("DeleteCameraComment")) {
                            PatrolApp.getEventBus().post(new DeleteCameraCommentEvent(finalMessage));
                        } else if(finalTitle.equals("PatrolUpdate")) {
                            handlePatrolUpdate(finalMessage);
                        } else if (finalTitle.equals("Payment")) {
                            handlePayment(finalMessage);
                        } else if(finalTitle.equals("livechat")) {
                            // The message must be an integer string. Integer.parseInt throws
                            // NumberFormatException otherwise, and that throw happens inside the
                            // Runnable on the main thread.
                            PatrolApp.getEventBus().post(new LiveChatEvent(Integer.parseInt(finalMessage)));
                        } else if(finalTitle.equals("LiveChatTag")) {
                            // The tag notification is shown only when nothing is subscribed to
                            // LiveChatEvent. A listening screen gets no notification and no event
                            // from this branch.
                            if(!PatrolApp.getEventBus().hasSubscriberForEvent(LiveChatEvent.class)) {
                                showLiveChatTag(finalSubject, finalMessage);
                            }
                        } else if(finalTitle.equals("INFO")) {
                            if(finalType.equalsIgnoreCase("payment")) {
                                if(PatrolApp.getEventBus().hasSubscriberForEvent(InfoPaymentMessageEvent.class)) {
                                    // A sticky post keeps the last event, so a subscriber that
                                    // registers later still receives it.
                                    PatrolApp.getEventBus().postSticky(new InfoPaymentMessageEvent(finalSubject, finalMessage));
                                } else {
                                    showInfoNotification(finalSubject, finalMessage, "payment");
                                    // With no subscriber, the text is both shown as a notification
                                    // and saved, so the app can show it again after it is opened.
                                    AppPreferences.getInstance(getApplicationContext()).setPaymentInfoMessage(finalMessage);
                                    AppPreferences.getInstance(getApplicationContext()).setPaymentInfoTitle(finalSubject);
                                }
                            } else {
                                if(PatrolApp.getEventBus().hasSubscriberForEvent(InfoEvent.class)) {
                                    PatrolApp.getEventBus().postSticky(new InfoEvent(finalSubject, finalMessage));
                                } else {
                                    showInfoNotification(finalSubject, finalMessage, "");
                                    AppPreferences.getInstance(getApplicationContext()).setInfoMessage(finalMessage);
                                    AppPreferences.getInstance(getApplicationContext()).setInfoTitle(finalSubject);
                                }
                            }

                        } else if (finalTitle.equals("NewPointsGenerated")) {
                            // Sticky and without payload: a screen registering later still learns
                            // that new points exist.
                            PatrolApp.getEventBus().postSticky(new NewPointsGeneratedEvent());
                        } else if (finalTitle.equals("PointCollected")) {
                            // The message must parse as an integer. It is parsed twice, once for
                            // the log and once for the event.
                            Timber.d("POINT COLLECTED: " + String.valueOf(Integer.parseInt(finalMessage)));
                            PatrolApp.getEventBus().postSticky(new PointCollectedEvent(Integer.parseInt(finalMessage)));
                        } else if(finalTitle.equals("rate")) {
                            // With rating notifications disabled, the whole push is dropped: no
                            // event, no notification, nothing saved.
                            if(!AppPreferences.getInstance(getApplicationContext()).isRateNotificationEnabled())
                                return;
                            if(PatrolApp.getEventBus().hasSubscriberForEvent(RateEvent.class)) {
                                PatrolApp.getEventBus().postSticky(new RateEvent(finalMessage, finalSubject));
                            } else {
                                handleRatingNotification(finalMessage, finalSubject);
                                // Argument order matters here. The message is saved as last seen
                                // and the subject as last contribute, while the notification uses
                                // the subject as its upper-cased title and the message as its
                                // text.
                                AppPreferences.getInstance(getApplicationContext()).setLastSeen(finalMessage);
                                AppPreferences.getInstance(getApplicationContext()).setLastContribute(finalSubject);
                            }
                        }
                    }
                });
            }
        }
    }

    // Message format: "(id,counter);(id,counter);..."
    private void handlePatrolUpdate(String message) {
        // Example: "(12,7.5);(40,3)" becomes "12,7.5;40,3". Patrol 12 has counter 7, which is
        // above 5, so its probability is set and an update event is posted. Patrol 40 has counter
        // 3, so it is removed and a delete event is posted.
        Log.e("FirebaseService", "PatrolUpdate: " + message);
        // Null or empty input does nothing.
        if (message != null && !message.isEmpty()) {
            message = message.replace("(", "");
            message = message.replace(")", "");
            // String.split drops trailing empty pieces, so a trailing ";" is harmless. Every other
            // piece must contain a comma, because ids[1] is read without a length check.
            String[] alerts = message.split(";");
            for (String alert : alerts) {
                String[] ids = alert.split(",");
                String id = ids[0];
                String counter = ids[1];
                // The cast truncates, so "5.9" gives 5 and the patrol is removed. Only counters of
                // 6 and above, after truncation, keep a patrol.
                int cnt = (int)(Double.parseDouble(counter));
                if (cnt > 5) {
                    // The counter goes on as its original string, such as "7.5", not as the
                    // truncated int.
                    PatrolApp.getPushRegistrar().setPatrolProbability(id, counter);
                    if (PatrolApp.getEventBus().hasSubscriberForEvent(PatrolUpdateEvent.class)) {
                        PatrolApp.getEventBus().post(new PatrolUpdateEvent(id, counter));
                    } else {
                        PatrolApp.getEventBus().post(new PatrolAlertEvent(id, counter));
                    }
                } else {
                    // The id is parsed as an int only on this removal path, so a non-numeric id
                    // fails only when its counter is 5 or below.
                    PatrolApp.getPushRegistrar().removePatrol(Integer.parseInt(id));
                    if (PatrolApp.getEventBus().hasSubscriberForEvent(DeleteEvent.class)) {
                        PatrolApp.getEventBus().post(new DeleteEvent(id));
                    } else {
                        PatrolApp.getEventBus().post(new DeleteItemEvent(id));
                    }
                }
            }
        }
    }

    /**
     * Two independent stages: first, purchase analytics built from the purchase saved in
     * preferences; then the pushed Payment is applied to the session. A failure in the first stage
     * is printed and the second stage still runs.
     */
    private void handlePayment(String message) {
        try {
            String type = AppPreferences.getInstance(this).getPurchaseType();
            // The purchase item is stored as serialized text and mapped back into a PriceItem. If
            // nothing usable was saved, readValue throws and the analytics stage is skipped.
            PriceItem item = PatrolApp.getObjectMapper().readValue(AppPreferences.getInstance(this).getPurchaseItem(), PriceItem.class);
            int userId = AppPreferences.getInstance(this).getUserId();

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            // The user id comes from preferences, not from the session object used elsewhere in
            // this class.
            mFirebaseAnalytics.setUserId(String.valueOf(userId));

            AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
            Bundle parameters = new Bundle();
            parameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, type);
            parameters.putString(FirebaseAnalytics.Param.ITEM_NAME, item.getKeyword());
            parameters.putFloat(FirebaseAnalytics.Param.PRICE, item.getPrice());
            // Firebase purchase event: category is the stored purchase type, name is the item
            // keyword, and price is the item price.
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, parameters);

            Bundle parameters2 = new Bundle();
            parameters2.putString("fb_content", item.getKeyword());
            parameters2.putString("fb_content_type", type);
            // Facebook purchase event, with the item price as the value to sum and the keyword and
            // type as parameters.
            logger.logEvent("fb_mobile_purchase", item.getPrice(), parameters2);
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            // The message must be the JSON form of a Payment. On success it replaces the session's
            // payment, and the sticky PaymentEvent lets screens that register later pick it up.
            PatrolApp.getSession().setPayment(PatrolApp.getObjectMapper().readValue(message, Payment.class));
            PatrolApp.getEventBus().postSticky(new PaymentEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or updates the single notification for this sender. Static grouping state keeps
     * earlier messages from the same sender listed in it until clearNotifications runs.
     */
    private void showMessageNotification(int messageId, int senderId, String message, String sender) {

        // Posted before any filter, so in-app listeners learn of every message even when the
        // notification itself is suppressed below.
        PatrolApp.getEventBus().postSticky(new NewMessageNotificationEvent(messageId, senderId, message));

        // Suppressed when the user turned notifications off.
        if(!AppPreferences.getInstance(getApplicationContext()).isNotificationsEnabled())
            return;

        // Suppressed when the chat with this sender is the one currently open.
        if(ChatActivity.currentChatUserId == senderId)
            return;

        // Suppressed when the message list is showing and no chat is open, where -1 marks no open
        // chat.
        if(MessagesActivity.isResumed && ChatActivity.currentChatUserId == -1)
            return;

        // Counters change only for messages that actually produce a notification.
        messageCount++;
        boolean exist = false;
        if(lastSenderId != senderId) {
            conversationCount++;
            lastSenderId = senderId;
        }
        // The sender id doubles as the notification id, so each sender has one notification that
        // is replaced with every new message.
        int pushId = senderId;

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.InboxStyle listStyle = new NotificationCompat.InboxStyle();

        // Scans all threads, so the flag is true if any thread matches this sender.
        for(int i = 0; i < conversations.size(); i++) {
            Timber.d(String.valueOf(conversations.get(i).senderId));
            if(conversations.get(i).senderId == senderId) {
                exist = true;
            }
        }

        // A first message from a sender shows just that one line. The stored sender name comes
        // from this first message only.
        if(!exist) {
            ChatThread chat = new ChatThread();
            chat.senderId = senderId;
            chat.sender = sender;
            chat.messages.add(message);
            conversations.add(chat);
            listStyle.addLine(message);
            listStyle.setBigContentTitle(sender);
            Timber.d("New Message");
        } else {
            Timber.d("Exist Message");
            for(int i = 0; i < conversations.size(); i++) {
                ChatThread chat = conversations.get(i);
                if(chat.senderId == senderId) {
                    chat.messages.add(message);
                    // Newest five messages first, the rest summarized as "+n"
                    for(int j = 0; j < chat.messages.size(); j++) {
                        if(j < 5)
                            listStyle.addLine(chat.messages.get(chat.messages.size() - 1 - j));
                    }
                    if(chat.messages.size() > 5) {
                        listStyle.setSummaryText("+" + String.valueOf(chat.messages.size() - 5));
                    }
                }
            }
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "com.tallarix.nasapatrola.Message")
                        .setContentTitle(sender)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_notification_small)
                        .setLargeIcon(bm)
                        .setLights(Color.BLUE, 3000, 3000)
                        .setSound(soundUri)
                        .setColor(ContextCompat.getColor(PatrolFirebaseMessagingService.this, R.color.default_blue))
                        .setNumber(messageCount)
                        .setStyle(listStyle)
                        .setContentText(message);

        Intent androidIntent = new Intent(this, AuthActivity.class);
        // AuthActivity receives these extras to open the conversation with this sender.
        androidIntent.putExtra("messageNotification", true);
        androidIntent.putExtra("userId", senderId);
        androidIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Set when the notification is posted, not when it is tapped, and set even if the user
        // never taps it.
        PatrolApp.openedFromMessage = true;
        // Using the sender id as request code gives each sender its own PendingIntent.
        // FLAG_CANCEL_CURRENT replaces the previous one for that sender, so the extras always
        // match the latest post.
        PendingIntent pendingInfoIntent = PendingIntent.getActivity(this, senderId, androidIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingInfoIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(pushId, mBuilder.build());
    }

    /**
     * The rating notification uses the subject, upper-cased, as its title and the message as its
     * text, with an expandable big-text style.
     */
    private void handleRatingNotification(String message, String subject) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "com.tallarix.nasapatrola.Info")
                        .setContentTitle(subject.toUpperCase())
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_notification_small)
                        .setLargeIcon(bm)
                        .setLights(Color.BLUE, 3000, 3000)
                        .setSound(soundUri)
                        .setColor(ContextCompat.getColor(PatrolFirebaseMessagingService.this, R.color.default_blue))
                        .setContentText(message);

        NotificationCompat.Builder mBuilderi =
                new NotificationCompat.Builder(this, "com.tallarix.nasapatrola.Info")
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(PatrolFirebaseMessagingService.this, R.color.default_blue))
                        .setContentTitle(subject.toUpperCase());
        mBuilder.setStyle(new NotificationCompat.BigTextStyle(mBuilderi));

        Intent androidIntent = new Intent(this, AuthActivity.class);
        androidIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 97 is shared with the info and live-chat notifications. FLAG_CANCEL_CURRENT
        // cancels an earlier PendingIntent only when the intents match as well, and they differ by
        // action.
        PendingIntent pendingInfoIntent = PendingIntent.getActivity(this, 97, androidIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingInfoIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2 is shared with showInfoNotification, so a rating notification and an info
        // notification replace each other.
        mNotifyMgr.notify(2, mBuilder.build());
    }

    /**
     * Resets the static grouping state, so the next message starts a new thread list and the count
     * starts again from 1, and removes the message notifications shown (each under its sender's id).
     */
    public static final void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Cancelling must happen before conversations is cleared, because the list is the only
        // record of the sender ids used as notification ids.
        for (ChatThread thread : conversations) {
            notificationManager.cancel(thread.senderId);
        }
        messageCount = 0;
        lastSenderId = 0;
        conversationCount = 0;
        conversations.clear();
    }

    /**
     * The type becomes the intent action. It is "payment" for payment info and "" otherwise, so
     * AuthActivity can tell the two apart, and their PendingIntents under request code 97 stay
     * distinct.
     */
    private void showInfoNotification(String title, String message, String type) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "com.tallarix.nasapatrola.Info")
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_small)
                .setLargeIcon(bm)
                .setLights(Color.BLUE, 3000, 3000)
                .setSound(soundUri)
                .setColor(ContextCompat.getColor(PatrolFirebaseMessagingService.this, R.color.default_blue))
                .setContentText(message);

        NotificationCompat.Builder mBuilderi =
                new NotificationCompat.Builder(this, "com.tallarix.nasapatrola.Info")
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(PatrolFirebaseMessagingService.this, R.color.default_blue))
                        .setContentTitle(title);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle(mBuilderi));


        Intent androidIntent = new Intent(this, AuthActivity.class);
        androidIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        androidIntent.setAction(type);
        PendingIntent pendingInfoIntent = PendingIntent.getActivity(this, 97, androidIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingInfoIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Only one info-style notification is visible at a time, because each new one replaces the
        // last under id 2.
        mNotifyMgr.notify(2, mBuilder.build());
    }

    private void showLiveChatTag(String title, String message) {
        // Like chat messages, the live-chat tag respects the global notification setting. Info
        // notifications do not check that setting.
        if(!AppPreferences.getInstance(getApplicationContext()).isNotificationsEnabled())
            return;

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "com.tallarix.nasapatrola.Message")
                        .setContentTitle(title)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_notification_small)
                        .setLargeIcon(bm)
                        .setLights(Color.BLUE, 3000, 3000)
                        .setSound(soundUri)
                        .setColor(ContextCompat.getColor(PatrolFirebaseMessagingService.this, R.color.default_blue))
                        .setContentText(message);

        NotificationCompat.Builder mBuilderi =
                new NotificationCompat.Builder(this, "com.tallarix.nasapatrola.Message")
                        .setContentText(message)
                        .setColor(ContextCompat.getColor(PatrolFirebaseMessagingService.this, R.color.default_blue))
                        .setAutoCancel(true)
                        .setContentTitle(title);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle(mBuilderi));

        Intent androidIntent = new Intent(this, AuthActivity.class);
        // This extra marks a live-chat tap on the intent. The action keeps this PendingIntent
        // apart from others with request code 97.
        androidIntent.putExtra("liveChat", true);
        androidIntent.setAction("liveChat");
        androidIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        PendingIntent pendingInfoIntent = PendingIntent.getActivity(this, 97, androidIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pendingInfoIntent);

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 3 keeps the live-chat tag apart from the info and rating notifications under id 2, so
        // it neither replaces them nor is replaced by them.
        mNotifyMgr.notify(3, mBuilder.build());

    }
}
