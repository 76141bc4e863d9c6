package com.tallarix.nasapatrola.gui.adapter.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.gui.adapter.holder.AbstractStatisticsHolder;
import com.tallarix.nasapatrola.helper.ImageLoader;
import com.tallarix.nasapatrola.model.User;

import java.util.List;

/**
 * The rank list: one row per user with place, photo, name, level, reliability and the counts of
 * reported, confirmed and negated patrols. The viewer's own row is marked and has no message
 * icon. The list is held by reference, so callers refresh after they change it.
 */
public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsViewHolder>
        implements StatisticsAdapterContract {

    private final Context context;
    private final List<User> users;
    private final User session;
    private StatisticsAdapterContract.OnStatisticsActionListener listener;
    private boolean showActions;
    private int userCount;

    /**
     * Hands the rows' taps to the screen: a row opens the profile, its message icon the chat.
     */
    private final OnStatisticsActionListener rowListener = new OnStatisticsActionListener() {
        @Override
        public void onItemSelected(View view, int position, boolean isOwnStatistic) {
            if (listener != null) {
                listener.openProfile(view, position, isOwnStatistic);
            }
        }

        @Override
        public void onCommentClick(View view, int position, boolean isOwnStatistic) {
            if (listener != null) {
                listener.openChat(view, position, isOwnStatistic);
            }
        }

        @Override
        public void onReliabilityClick(View view) {
            if (listener != null) {
                listener.onReliabilityClick(view);
            }
        }

        @Override
        public void onReportClick(View view) {
            if (listener != null) {
                listener.onReportClick(view);
            }
        }

        @Override
        public void onAcceptClick(View view) {
            if (listener != null) {
                listener.onAcceptClick(view);
            }
        }

        @Override
        public void onDenyClick(View view) {
            if (listener != null) {
                listener.onDenyClick(view);
            }
        }
    };

    public StatisticsAdapter(Context context, List<User> users, User session) {
        this.context = context;
        this.users = users;
        this.session = session;
    }

    @Override
    public StatisticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_statistics, parent, false);
        return new StatisticsViewHolder(view, rowListener);
    }

    @Override
    public void onBindViewHolder(StatisticsViewHolder holder, int position) {
        User user = users.get(position);
        boolean own = isOwn(session, user);

        holder.tvNumber.setText(placeText(position));
        holder.tvNameSurname.setText(user.getDisplayName());
        ImageLoader.loadImage(context, holder.ivUserPhoto, pictureOf(user), R.drawable.default_photo);
        holder.tvReliability.setText(String.valueOf(user.getReliability()));
        holder.tvReport.setText(String.valueOf(user.getReportedPatrols()));
        holder.tvAccept.setText(String.valueOf(user.getConfirmedPatrols()));
        holder.tvDeny.setText(String.valueOf(user.getNegatedPatrols()));
        if (user.getLevel() > 0) {
            holder.tvLevel.setVisibility(View.VISIBLE);
            holder.tvLevel.setText(String.valueOf(user.getLevel()));
        } else {
            holder.tvLevel.setVisibility(View.INVISIBLE);
        }

        holder.rlRoot.setActivated(own);
        int actions = showActions && !own ? View.VISIBLE : View.INVISIBLE;
        holder.ivComment.setVisibility(actions);
        holder.vVerticalLIne.setVisibility(actions);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void setListener(StatisticsAdapterContract.OnStatisticsActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    @Override
    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * A row's place in the ranking. The list comes in ranking order, so places are known only
     * while it holds the whole ranking; search results show none.
     */
    private String placeText(int position) {
        return users.size() == userCount ? String.valueOf(position + 1) : "";
    }

    /** The picture chosen on this device and not uploaded yet, else the uploaded one. */
    static String pictureOf(User user) {
        return user.getPictureFilePath() != null ? user.getPictureFilePath() : user.getPictureUrl();
    }

    static boolean isOwn(User session, User user) {
        return session != null && user.getId() == session.getId();
    }

    /**
     * A row of the rank list; it is the viewer's own when it shows the session user.
     */
    public class StatisticsViewHolder extends AbstractStatisticsHolder {

        public StatisticsViewHolder(View itemView, OnStatisticsActionListener listener) {
            super(itemView, listener);
        }

        @Override
        protected boolean isOwnStatistic() {
            int position = getAdapterPosition();
            return position != RecyclerView.NO_POSITION && isOwn(session, users.get(position));
        }
    }

    /**
     * The taps of a row, as its holder reports them.
     */
    public interface OnStatisticsActionListener {

        void onItemSelected(View view, int position, boolean isOwnStatistic);

        void onCommentClick(View view, int position, boolean isOwnStatistic);

        void onReliabilityClick(View view);

        void onReportClick(View view);

        void onAcceptClick(View view);

        void onDenyClick(View view);
    }
}
