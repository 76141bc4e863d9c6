/*
 * Shows a live chat as message rows built from a caller-supplied List of ChatMessage, styling each
 * row by whether its author is the current user. onBindViewHolder sets every part of a row on each
 * call because RecyclerView reuses holders, and any part left unset would keep the previous
 * message's state. MessageHolder gesture methods look up the message at the row's position and
 * pass it, or its User, to OnMessageInteractionListener. The adapter keeps the list it was given,
 * so callers that change it must notify the adapter.
 */
package com.tallarix.nasapatrola.gui.adapter.livechat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.ImageLoader;
import com.tallarix.nasapatrola.model.ChatMessage;
import com.tallarix.nasapatrola.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LiveChatAdapter extends RecyclerView.Adapter<LiveChatAdapter.MessageHolder> {
    private OnMessageInteractionListener listener;
    private Context context;
    private List<ChatMessage> messages;
    private User currentUser;

    public LiveChatAdapter(Context context, List<ChatMessage> messages, User user) {
        this.context = context;
        this.currentUser = user;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(final MessageHolder holder, final int position) {
        final ChatMessage message = messages.get(position);

        // Authorship is decided by comparing the author's id with currentUser's id. The result
        // picks the bubble, arrow, name and photo source below.
        boolean isSender = message.getUser().getId() == currentUser.getId();

        // messages with id 0 are shown dimmed
        if (message.getId() == 0) {
            holder.rlSender.setAlpha(0.7f);
        } else {
            // Full opacity is restored so that a recycled row that last showed an id-0 message is
            // not left dimmed.
            holder.rlSender.setAlpha(1f);
        }

        // Only image strings longer than two characters are loaded. Null, empty or shorter values
        // hide the image view with GONE, which also removes its space.
        if (message.getImage() != null && message.getImage().length() > 2) {
            if (holder.ivImage.getVisibility() == View.GONE) {
                holder.ivImage.setVisibility(View.VISIBLE);
            }

            // The two branches differ only in what is passed to diskCacheStrategy: ALL for sources
            // starting with "https", NONE for others.
            if (message.getImage().startsWith("https")) {
                DrawableRequestBuilder<String> request = Glide.with(context).load(message.getImage());
                // The image is center-cropped, then given rounded corners with a 10 dp radius
                // converted to device pixels. The placeholder shows until loading finishes.
                request.bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0));
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.placeholder(R.drawable.livechat_placeholder);
                request.into(holder.ivImage);
            } else {
                DrawableRequestBuilder<String> request = Glide.with(context).load(message.getImage());
                request.bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0));
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.placeholder(R.drawable.livechat_placeholder);
                request.into(holder.ivImage);
            }
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }

        // A level of 0 or below hides the badge with INVISIBLE, which keeps its space. For
        // example, level 3 shows the text "3".
        if (message.getUser().getLevel() > 0) {
            holder.tvLevel.setVisibility(View.VISIBLE);
            holder.tvLevel.setText(String.valueOf(message.getUser().getLevel()));
        } else {
            holder.tvLevel.setVisibility(View.INVISIBLE);
        }

        // The day header shows on the first row, and on any row whose day differs from the
        // previous item in list order. For example, messages at 09:10 and 17:45 on the same day
        // show the header only above the first. Because each row looks back one item, inserting or
        // removing a row can change the header of the row after it.
        if (position == 0) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(DateUtils.formatDate(context, message.getDateCreated(), "dd.MM.yyyy"));
        }  else if (DateUtils.isSameDay(message.getDateCreated(), messages.get(position - 1).getDateCreated())) {
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(DateUtils.formatDate(context, message.getDateCreated(), "dd.MM.yyyy"));
        }


        if (isSender) {
            holder.rlSenderBubble.setBackgroundResource(R.drawable.chat_sender_bubble);
            holder.tvContentSender.setText(message.getContent());
            // Time is formatted as HH:mm with an "h" suffix, for example 14:05h.
            holder.tvSenderTime.setText(DateUtils.formatTime("HH:mm", message.getDateCreated()) + "h");
            // For the user's own messages, the name and photo come from currentUser rather than
            // message.getUser(), so they follow the User given to the constructor.
            holder.tvSenderUsername.setText(currentUser.getUsername());
            ImageLoader.loadImage(context, holder.ivSenderPhoto, currentUser.getPictureUrl(), R.drawable.default_photo);
            holder.ivArrow.setImageResource(R.drawable.chat_arrow_red2);
        } else {
            holder.rlSenderBubble.setBackgroundResource(R.drawable.chat_receiver_bubble);
            holder.tvContentSender.setText(message.getContent());
            holder.tvSenderTime.setText(DateUtils.formatTime("HH:mm", message.getDateCreated()) + "h");
            holder.tvSenderUsername.setText(message.getUser().getUsername());
            holder.ivArrow.setImageResource(R.drawable.chat_arrow_blue);
            ImageLoader.loadImage(context, holder.ivSenderPhoto, message.getUser().getPictureUrl(), R.drawable.default_photo);
        }
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setOnMessageInteractionListener(OnMessageInteractionListener listener) {
        this.listener = listener;
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlSender;
        RelativeLayout rlSenderBubble;
        CircleImageView ivSenderPhoto;
        TextView tvContentSender;
        TextView tvSenderTime;
        TextView tvSenderUsername;
        ImageView ivArrow;
        TextView tvDate;
        ImageView ivImage;
        TextView tvLevel;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onSenderPhotoClick(View view) {
            // The guard skips gestures on holders with no adapter position, such as a row being
            // removed. The message is then read at getLayoutPosition, the position as currently
            // laid out.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onUserPhotoClick(view, messages.get(getLayoutPosition()).getUser());
            }
        }

        /**
         * A long press on the photo reports the whole message through onMessageSelected. The
         * method returns true, consuming the long press, only for an admin session. Otherwise it
         * returns false, so Android also performs the normal click on release and
         * onSenderPhotoClick can follow.
         */
        public boolean onSenderPhotoLongClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onMessageSelected(view, getLayoutPosition(), messages.get(getLayoutPosition()));
            }

            if (PatrolApp.getSession().isAdmin()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * This always returns true, so a long press on the text never also counts as a tap. It
         * reports the message's author, not the message itself.
         */
        public boolean onMessageLongClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onUserLongClick(view, messages.get(getLayoutPosition()).getUser());
            }
            return true;
        }

        public void onImageClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onMessageImageClick(view, messages.get(getLayoutPosition()));
            }
        }

    }

    /**
     * These callbacks come from view gestures on the main thread. Depending on which view was
     * touched, the implementer receives either the message's User or the ChatMessage itself.
     */
    public interface OnMessageInteractionListener {
        void onUserPhotoClick(View view, User user);
        void onMessageSelected(View view, int position, ChatMessage message);
        void onMessageImageClick(View view, ChatMessage message);
        void onUserLongClick(View view, User user);
    }

}
