/*
 * Shows users as rows, each with a photo, a username and an unblock icon, and forwards taps on the
 * photo or the icon to one listener with the row's position. onCreateViewHolder inflates a row and
 * its holder binds views and click handlers in the constructor. onBindViewHolder fills that row
 * from the list entry at the same index. The adapter stores the caller's list object itself, so
 * changes the caller makes to it show up in the count and in rows bound afterwards.
 */
package com.tallarix.nasapatrola.gui.adapter.blockedusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.helper.ImageLoader;
import com.tallarix.nasapatrola.model.User;

import java.util.List;

public class BlockedUsersAdapter extends RecyclerView.Adapter<BlockedUsersAdapter.BlockedUsersHolder> {

    private Context context;
    /**
     * Same list object the caller passed in; getItemCount and onBindViewHolder always read its
     * current contents.
     */
    private List<User> users;
    private OnBlockedUserActionListener listener;

    public BlockedUsersAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public void onBindViewHolder(BlockedUsersHolder holder, int position) {
        User user = users.get(position);
        ImageLoader.loadImage(context, holder.ivUserPhoto, user.getPictureUrl(), R.drawable.default_photo);
        // The name field is filled with the username, not with separate name parts.
        holder.tvNameSurname.setText(user.getUsername());
    }

    @Override
    public BlockedUsersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.blocked_user_item, parent, false);
        return new BlockedUsersHolder(view);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Inner, non-static class so each click handler reads the adapter's listener at tap time; a
     * listener set after rows are bound still receives their clicks.
     */
    public class BlockedUsersHolder extends RecyclerView.ViewHolder {

        ImageView ivUserPhoto;
        TextView tvNameSurname;
        ImageView ivUnblockUser;

        public BlockedUsersHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onUnblockButtonClick(View view) {
            // Clicks are dropped when no listener is set or when getAdapterPosition() returns
            // RecyclerView.NO_POSITION. Listeners therefore never receive that value as a
            // position.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onUnblockClick(view, getAdapterPosition());
            }
        }

        public void onUserPhotClick(View view) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onPhotoClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * Can be called before or after rows exist, because holders read this field on every click;
     * passing null makes both handlers ignore taps.
     */
    public void setListener(OnBlockedUserActionListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the rows after the caller changed the held list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    public interface OnBlockedUserActionListener {

        /**
         * position is the row's adapter index at the time of the tap, so it can be used as an
         * index into the list given to the constructor.
         */
        public void onUnblockClick(View view, int position);

        public void onPhotoClick(View view, int position);
    }
}
