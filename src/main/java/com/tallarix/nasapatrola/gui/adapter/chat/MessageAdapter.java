/*
 * Shows a chat between two users as a RecyclerView list. Every row inflates one layout that holds
 * a date header, a sent-message half and a received-message half. Binding a row shows only the
 * half that matches whether the local user wrote the message. The message list is shared with the
 * caller, who changes it and then calls one of the notify wrappers so the list redraws. Clicks
 * travel from the row views to MessageHolder and then to an optional MessageListener. Binding an
 * unread received message also reports it to that listener.
 */
package com.tallarix.nasapatrola.gui.adapter.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.model.Message;
import com.tallarix.nasapatrola.helper.ImageLoader;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.DisplayUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    /**
     * sender is the local user, and a message whose sender id equals sender's id is drawn as sent.
     * receiver is the other party, whose photo appears on received messages.
     */
    private User sender;
    private User receiver;
    /**
     * Stored as given and never changed here. Its size and order drive both the rows and the date
     * headers.
     */
    private List<Message> messages;
    private Context context;

    /**
     * Optional. While it is null, clicks and unread reports are silently dropped.
     */
    private MessageListener listener;

    public MessageAdapter(Context context, List<Message> messages, User sender, User receiver) {
        this.context = context;
        this.sender = sender;
        this.receiver = receiver;
        this.messages = messages;
    }

    /**
     * Returns the stored list itself, so the caller can edit it before calling the notify methods.
     */
    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        Message message = messages.get(position);
        // Chooses which half of the row is filled. Comparing against the local user's id means the
        // same message renders differently on each participant's device.
        boolean sender = message.getSenderId() == this.sender.getId();

        // Crte datuma. Crta se samo za prvu poruku u danu.
        holder.tvDate.setVisibility(View.GONE);
        // A recycled holder may still show the other half from an earlier message, so both halves
        // start hidden.
        holder.rlSender.setVisibility(View.GONE);
        holder.rlReceiver.setVisibility(View.GONE);

        // The header appears on the first row and on any row whose day differs from the previous
        // row's. For example, a message at 23:50 followed by one at 00:10 the next day gives the
        // second row a header.
        if (position == 0) {
            holder.tvDate.setVisibility(View.VISIBLE);
            String date = DateUtils.formatDate(context, message.getDateCreated(), "dd.MM.yyyy");
            holder.tvDate.setText(date);
        } else {
            if (DateUtils.isSameDay(message.getDateCreated(), messages.get(position - 1).getDateCreated())) {
                holder.tvDate.setVisibility(View.GONE);
            } else {
                holder.tvDate.setVisibility(View.VISIBLE);
                String date = DateUtils.formatDate(context, message.getDateCreated(), "dd.MM.yyyy");
                holder.tvDate.setText(date);
            }
        }

        if (sender) {
            holder.rlSender.setVisibility(View.VISIBLE);

            // Postavi vrijednosti polja u poruci (poruka poslana) - sender
            holder.tvContentSender.setText(message.getContent());

            // Vrijeme
            String time = DateUtils.format("HH:mm", message.getDateCreated()) + "h";
            // Minutes are zero-padded, so 9:05 in the morning shows as "09:05h".
            holder.tvSenderTime.setText(time);

            // Avatar posiljatelja
            ImageLoader.loadImage(context, holder.ivSenderPhoto, this.sender.getPictureUrl(), R.drawable.default_photo);

            // Slika u poruci

            if (message.getImage() != null && message.getImage().length() > 2) {

                // An image value of null or of at most two characters counts as no image. A
                // recycled holder may have hidden the view, so it is made visible again.
                if (holder.ivImage.getVisibility() == View.GONE) {
                    holder.ivImage.setVisibility(View.VISIBLE);
                }

                // The two branches differ only in the disk cache strategy: ALL for strings
                // starting with "https", NONE for the rest.
                if (message.getImage().startsWith("https")) {
                    // The image is centre-cropped first and then given corners with a 10 dp
                    // radius. The placeholder shows until loading finishes.
                    Glide.with(context)
                            .load(message.getImage())
                            .bitmapTransform(new CenterCrop(context),
                                    new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImage);
                } else {

                    Glide.with(context)
                            .load(message.getImage())
                            .bitmapTransform(new CenterCrop(context),
                                    new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImage);

                }

            } else {
                // Hides the view for text-only messages so a recycled holder does not show a
                // previous message's picture.
                holder.ivImage.setVisibility(View.GONE);
            }

        } else {
            holder.rlReceiver.setVisibility(View.VISIBLE);

            // Postavi vrijednosti polja u poruci (poruka primljena) - receiver
            holder.tvContentReceiver.setText(message.getContent());

            // Vrijeme
            String time = DateUtils.format("HH:mm", message.getDateCreated()) + "h";
            holder.tvReceiverTime.setText(time);

            // Avatar posiljaoca
            ImageLoader.loadImage(context, holder.ivReceiverPhoto, receiver.getPictureUrl(), R.drawable.default_photo);

            if (message.getImage() != null && message.getImage().length() > 2) {

                // Mirrors the sent branch: the received image view is shown again if a recycled
                // holder had hidden it.
                if (holder.ivImageReceiver.getVisibility() == View.GONE) {
                    holder.ivImageReceiver.setVisibility(View.VISIBLE);
                }

                if (message.getImage().startsWith("https")) {
                    Glide.with(context)
                            .load(message.getImage())
                            .bitmapTransform(new CenterCrop(context),
                                    new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImageReceiver);
                } else {

                    Glide.with(context)
                            .load(message.getImage())
                            .bitmapTransform(new CenterCrop(context),
                                    new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImageReceiver);

                }

            } else {
                // Hides the received image view for text-only messages so no picture from a
                // previous message stays visible.
                holder.ivImageReceiver.setVisibility(View.GONE);
            }

            // Postavi poruku oznacenu procitanom.
            if (message.getDateRead() == null && listener != null) {
                // This fires on every bind while dateRead stays null, so scrolling back over the
                // row reports it again. The listener must tolerate duplicate reports.
                listener.onMessageUnread(message);
            }
        }

        if (sender) {
            // An id of 0 marks a sent message without a confirmed id yet, which is drawn at half
            // opacity. Alpha is reset to 1 because holders are reused.
            if (message.getId() == 0) {
                holder.rlSender.setAlpha(0.5f);
            } else {
                holder.rlSender.setAlpha(1f);
            }
        }

    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false);
        MessageHolder holder = new MessageHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so the list must be changed only alongside a
        // matching notify call.
        return messages.size();
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * The caller has already put count messages into the shared list at position; this only
     * tells the list to draw them.
     */
    public void addMessagesAt(int position, int count) {
        notifyItemRangeInserted(position, count);
    }

    /**
     * The caller has already added the message to the shared list; this draws it at position.
     */
    public void addMessageAt(int position) {
        notifyItemInserted(position);
    }

    /**
     * Tells the list that the message at position is leaving. The caller removes it from the
     * shared list itself, so it is not removed here.
     */
    public void removeMessageAt(int position) {
        notifyItemRemoved(position);
    }

    /**
     * Redraws every row, e.g. after a confirmed id or a pushed message changed the list.
     */
    public void refreshMessages() {
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so its click handlers can read listener, messages, sender and receiver
     * from the adapter.
     */
    public class MessageHolder extends RecyclerView.ViewHolder {

        TextView tvDate;

        RelativeLayout rlReceiver;

        RelativeLayout rlSender;

        RelativeLayout rlSenderBubble;

        CircleImageView ivReceiverPhoto;

        CircleImageView ivSenderPhoto;


        TextView tvContentReceiver;

        TextView tvContentSender;

        TextView tvSenderTime;

        TextView tvReceiverTime;

        ImageView ivImage;

        ImageView ivImageReceiver;

        public MessageHolder(View itemView) {
            super(itemView);
            // Fills the view fields and attaches the click listeners that call the methods below.
            ButterKnife.bind(this, itemView);
        }

        public boolean onSenderLongClick(View view) {
            // getAdapterPosition is NO_POSITION while the row is being removed or the data has
            // changed but the list has not been laid out again. Such clicks are ignored so
            // messages.get is not called with an invalid index.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onSenderMessageLongClick(view, messages.get(getAdapterPosition()), getAdapterPosition());
            }
            // Always consumes the long press, even when nothing is reported, so no ordinary click
            // follows it.
            return true;
        }

        public void onReceiverPhotoClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Passes the other user rather than the message. The position check only filters
                // out clicks on a row that is leaving.
                listener.onProfilePhotoClick(view, receiver);
            }
        }

        public void onSenderPhotoClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onProfilePhotoClick(view, sender);
            }
        }

        public void onImageClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // ivImage sits in the sent half, so this reports the sent message under the row's
                // current position.
                listener.onSenderImageClick(view, messages.get(getAdapterPosition()), getAdapterPosition());
            }
        }

        public void onImageReceiverClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onReceiverImageClick(view, messages.get(getAdapterPosition()), getAdapterPosition());
            }
        }

    }

    /**
     * Listener za poruke
     */
    public interface MessageListener {
        /**
         * Called from onBindViewHolder for each received message with no read date, possibly more
         * than once per message.
         */
        void onMessageUnread(Message message);

        /**
         * Called on a long press of a sent message's bubble, with the message and its current
         * adapter position.
         */
        void onSenderMessageLongClick(View view, Message message, int position);

        void onReceiverImageClick(View view, Message message, int position);

        void onSenderImageClick(View view, Message message, int position);

        /**
         * Receives either sender or receiver, depending on which avatar was tapped.
         */
        void onProfilePhotoClick(View view, User user);
    }
}
