/*
 * Shows a list of conversations as inbox rows in a RecyclerView, each naming and picturing the
 * other participant and showing the last message text, its time and an unread marker.
 * onBindViewHolder fills a row from the conversation at that position, while InboxHolder turns
 * clicks on the row, photo and delete icon into InboxActionListener calls carrying the matching
 * conversation or user. The constructor stores the caller's list itself, so removeConversation and
 * outside changes both act on the same data the rows are read from.
 */
package com.tallarix.nasapatrola.gui.adapter.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Conversation;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.helper.DateUtils;
import com.tallarix.nasapatrola.helper.ImageLoader;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.InboxHolder> {

    private Context context;
    private List<Conversation> conversations;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private InboxActionListener listener;
    private final User currentUser;

    public InboxAdapter(Context context, List<Conversation> conversations, User currentUser) {
        this.context = context;
        this.conversations = conversations;
        this.currentUser = currentUser;
    }

    /**
     * Removes the first element equal to the argument; if none matches, the list is unchanged but
     * every row is still rebound.
     */
    public void removeConversation(Conversation conversation){
        conversations.remove(conversation);
        notifyDataSetChanged();
    }

    @Override
    public InboxAdapter.InboxHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inbox, parent, false);
        InboxAdapter.InboxHolder holder = new InboxAdapter.InboxHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final InboxAdapter.InboxHolder holder, int position) {
        Conversation conversation = conversations.get(position);

        User selectedUser;

        // The row shows whoever is not the current user: if the current user is the sender, the
        // receiver is shown, otherwise the sender.
        if(conversation.getSender().getId() == currentUser.getId()){
            selectedUser = conversation.getReceiver();
        }else {
            selectedUser = conversation.getSender();
        }

        holder.tvNameSurname.setText(selectedUser.getUsername());

        if(conversation.getLastMessage() != null){
            holder.tvMessageContent.setText(conversation.getLastMessage().getContent());
            // The marker appears only for an unread last message written by someone else; an
            // unread message the current user sent, or any read message, hides it.
            if(conversation.getLastMessage().getDateRead() == null) {
                if (conversation.getLastMessage().getSenderId() == currentUser.getId()) {
                    holder.viewNotification.setVisibility(View.GONE);
                } else {
                    holder.viewNotification.setVisibility(View.VISIBLE);
                }
            } else {
                holder.viewNotification.setVisibility(View.GONE);
            }
        }else{
            // Rows are recycled, so each branch sets both the text and the marker, clearing values
            // left over from a conversation bound earlier.
            holder.tvMessageContent.setText("");
            holder.viewNotification.setVisibility(View.GONE);
        }

        ImageLoader.load(context, holder.ivUserPhoto, selectedUser.getPictureUrl(), R.drawable.default_photo);

        if(conversation.getDateOfLastMessage() != null) {
            // The formatted date gets a literal h suffix.
            holder.tvTime.setText(DateUtils.format(context, conversation.getDateOfLastMessage()) + "h");
        }else{
            holder.tvTime.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    public void setListener(InboxActionListener listener){
        this.listener = listener;
    }

    //View holder
    public class InboxHolder extends RecyclerView.ViewHolder {

        View rlRoot;
        ImageView ivUserPhoto;
        TextView tvNameSurname;
        TextView tvMessageContent;
        TextView tvTime;
        ImageView ivDelete;
        View viewNotification;

        public InboxHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onClick(View view){
            // getAdapterPosition returns NO_POSITION while the row is being removed or before the
            // data is laid out again, and indexing the list with that -1 would throw.
            if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
            listener.onItemClick(view, conversations.get(getAdapterPosition()));
        }

        public void onClickBtnDelete(View view){
            if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
            listener.onDeleteClick(view, conversations.get(getAdapterPosition()));
        }

        public void onUserPhotoClick(View view){
            if(listener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                // Compares against the session user from PatrolApp rather than the adapter's
                // currentUser, then passes the other participant to the listener.
                if(conversations.get(getAdapterPosition()).getSender().getId() == PatrolApp.getSession().getId()){
                    listener.onUserPhotoClick(view, conversations.get(getAdapterPosition()).getReceiver());
                }else {
                    listener.onUserPhotoClick(view, conversations.get(getAdapterPosition()).getSender());
                }
            }
        }
    }

    public interface InboxActionListener{
        void onItemClick(View view, Conversation conversation);
        void onDeleteClick(View view, Conversation conversation);
        void onUserPhotoClick(View view, User user);
    }
}
