/*
 * Shows a list of chat comments in a RecyclerView and draws each row as either the current user's
 * bubble or another user's bubble, chosen by comparing sender id with the current user's id.
 * onCreateViewHolder inflates item_comment and the holder binds its views. onBindViewHolder then
 * hides both bubbles and fills in the one that applies: text, time, photo, level badge and an
 * optional image. Taps and long presses on a row reach the holder's handlers, which look up the
 * row's comment and forward it to the CommentClickListener set through setClickListener.
 * getComments returns the same list the adapter reads.
 */
package com.tallarix.nasapatrola.gui.adapter.Comments;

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
import com.tallarix.nasapatrola.model.ChatMessage2;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.DisplayUtils;
import com.tallarix.nasapatrola.helper.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentsHolder> {

    /**
     * Stored as passed, not copied. Changes to this list appear after the usual RecyclerView
     * notify call.
     */
    private List<ChatMessage2> comments;
    private Context context;
    private final User currentUser;
    /**
     * Chooses the time label format. When true it shows the day, such as "05.03.2021". When false
     * it shows the clock time followed by "h", such as "14:05h".
     */
    private boolean fullDate = false;
    /**
     * Null until setClickListener is called. Every holder handler checks for null before calling
     * it.
     */
    private CommentClickListener clickListener;

    public CommentsAdapter(Context context, List<ChatMessage2> comments, User author, boolean fullDate) {
        this.context = context;
        this.comments = comments;
        this.currentUser = author;
        this.fullDate = fullDate;
    }

    public List<ChatMessage2> getComments() {
        return comments;
    }

    @Override
    public void onBindViewHolder(final CommentsHolder holder, int position) {
        final ChatMessage2 comment = comments.get(position);
        // The row counts as the current user's when the sender id matches currentUser's id.
        // getSender() must not return null here.
        boolean owner = comment.getSender().getId() == currentUser.getId();

        // Holders are reused, so both bubbles and the date are hidden first. Only the branch below
        // turns one bubble back on. tvDate stays hidden.
        holder.tvDate.setVisibility(View.GONE);
        holder.rlSender.setVisibility(View.GONE);
        holder.rlReceiver.setVisibility(View.GONE);

        if (owner) {
            holder.rlSender.setVisibility(View.VISIBLE);

            // A comment with id -1 is drawn at half opacity. The holder's image and content
            // handlers only act when rlSender alpha is exactly 1, so such a row ignores those
            // taps.
            if (comment.getId() == -1) {
                holder.rlSender.setVisibility(View.VISIBLE);
                holder.rlSender.setAlpha(0.5f);
            } else
                holder.rlSender.setAlpha(1f);

            holder.tvContentSender.setText(comment.getMessage());
            if (fullDate)
                holder.tvSenderTime.setText(DateUtils.format("dd.MM.yyyy", comment.getDateCreated()));
            else
                holder.tvSenderTime.setText(DateUtils.format("HH:mm", comment.getDateCreated()) + "h");
            // The photo on an own bubble comes from currentUser, not from the comment's sender
            // object.
            ImageLoader.load(context, holder.ivSenderPhoto, currentUser.getPictureUrl(), R.drawable.default_photo);


            // An image is shown only when the string is longer than two characters. For example,
            // null, "" or "ab" all hide ivImage.
            if (comment.getImage() != null && comment.getImage().length() > 2) {
                // A reused row may have left this view GONE when it showed a comment without an
                // image.
                if(holder.ivImage.getVisibility() == View.GONE) holder.ivImage.setVisibility(View.VISIBLE);
                // https addresses are cached on disk with DiskCacheStrategy.ALL. Any other value
                // is loaded with DiskCacheStrategy.NONE, so nothing is written to the disk cache
                // for it.
                if (comment.getImage().startsWith("https")) {
                    Glide
                            .with(context)
                            .load(comment.getImage())
                            .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImage);
                } else {
                    Glide
                            .with(context)
                            .load(comment.getImage())
                            .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImage);
                }
            } else {
                holder.ivImage.setVisibility(View.GONE);
            }

            // The level badge appears only for levels above 0. INVISIBLE keeps its space in the
            // layout, unlike GONE.
            if (currentUser.getLevel() > 0) {
                holder.tvLevelSender.setVisibility(View.VISIBLE);
                holder.tvLevelSender.setText(String.valueOf(currentUser.getLevel()));
            } else {
                holder.tvLevelSender.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.rlReceiver.setVisibility(View.VISIBLE);
            // Resets the alpha a reused row may still carry from a half-opacity own comment.
            // Otherwise the alpha check in the click handlers would block taps on this receiver
            // row.
            holder.rlSender.setAlpha(1f);
            holder.tvContentReceiver.setText(comment.getMessage());
            if (fullDate)
                holder.tvReceiverTime.setText(DateUtils.format("dd.MM.yyyy", comment.getDateCreated()));
            else
                holder.tvReceiverTime.setText(DateUtils.format("HH:mm", comment.getDateCreated()) + "h");

            // Name, photo and level on this side all come from the comment's sender.
            holder.tvReceiverName.setText(comment.getSender().getUsername());
            ImageLoader.load(context, holder.ivReceiverPhoto, comment.getSender().getPictureUrl(), R.drawable.default_photo);
            if (comment.getSender().getLevel() > 0) {
                holder.tvLevel.setVisibility(View.VISIBLE);
                holder.tvLevel.setText(String.valueOf(comment.getSender().getLevel()));
            } else {
                holder.tvLevel.setVisibility(View.INVISIBLE);
            }

            // Same rules as the own-bubble image: longer than two characters to show, and disk
            // caching only for https.
            if (comment.getImage() != null && comment.getImage().length() > 2) {
                if(holder.ivImageReceiver.getVisibility() == View.GONE) holder.ivImageReceiver.setVisibility(View.VISIBLE);
                if (comment.getImage().startsWith("https")) {
                    Glide
                            .with(context)
                            .load(comment.getImage())
                            .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImageReceiver);
                } else {
                    Glide
                            .with(context)
                            .load(comment.getImage())
                            .bitmapTransform(new CenterCrop(context), new RoundedCornersTransformation(context, DisplayUtils.dpToPx(context, 10f), 0))
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.livechat_placeholder)
                            .into(holder.ivImageReceiver);
                }
            } else {
                holder.ivImageReceiver.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CommentsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentsHolder(v);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void setClickListener(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Not static, so its handlers can read the adapter's clickListener, comments and currentUser
     * directly.
     */
    public class CommentsHolder extends RecyclerView.ViewHolder {

        // views and click handlers are bound in CommentsAdapter$CommentsHolder_ViewBinding
        TextView tvDate;

        RelativeLayout rlReceiver;

        RelativeLayout rlSender;

        CircleImageView ivReceiverPhoto;

        CircleImageView ivSenderPhoto;

        TextView tvContentReceiver;

        TextView tvContentSender;

        TextView tvSenderTime;

        TextView tvReceiverTime;

        TextView tvReceiverName;

        RelativeLayout rlContentSender;

        View helpView;

        ImageView ivImageReceiver;

        ImageView ivImage;

        TextView tvLevel;

        TextView tvLevelSender;

        public CommentsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onSenderPhotoClick(View view) {
            // Does nothing when no listener is set or when getAdapterPosition() returns -1.
            if (clickListener != null && getAdapterPosition() != -1) {
                // Own rows always show currentUser's photo, so that user is reported instead of
                // reading the comment.
                clickListener.onUserPhotoClick(view, currentUser);
            }
        }

        public void onReceiverPhotoClick(View view) {
            if (clickListener != null && getAdapterPosition() != -1) {
                // The position is read at tap time, so the comment reported matches where the row
                // currently sits.
                clickListener.onUserPhotoClick(view, comments.get(getAdapterPosition()).getSender());
            }
        }

        public boolean onLongImageClick(View view) {
            // Rows for comments with id -1 have rlSender alpha 0.5 and are skipped. Receiver rows
            // pass because their alpha is reset to 1 during binding.
            if (clickListener != null && getAdapterPosition() != -1 && rlSender.getAlpha() == 1f)
                clickListener.onMessageLongClick(view, helpView, comments.get(getAdapterPosition()));
            // Returns true even when nothing was forwarded, so the long press is always consumed.
            return true;
        }

        /**
         * Uses the same alpha gate as the long press, so a tap on the image of a half-opacity own
         * comment is ignored.
         */
        public void onImageClick(View view) {
            if (clickListener != null && getAdapterPosition() != -1 && rlSender.getAlpha() == 1f)
                clickListener.onMessageClick(view, comments.get(getAdapterPosition()));
        }

        /**
         * Bound as the long-press handler of rlContentSender. It reports the same
         * onMessageLongClick as an image long press, with helpView as the content view.
         */
        public boolean onSenderContentClick(View view) {
            if (clickListener != null && getAdapterPosition() != -1 && rlSender.getAlpha() == 1f)
                clickListener.onMessageLongClick(view, helpView, comments.get(getAdapterPosition()));
            return true;
        }
    }

    /**
     * content is the row's helpView. message is the comment at the row's current adapter position.
     */
    public interface CommentClickListener {

        void onMessageLongClick(View v, View content, ChatMessage2 message);

        void onUserPhotoClick(View v, User user);

        void onMessageClick(View v, ChatMessage2 message);
    }
}
