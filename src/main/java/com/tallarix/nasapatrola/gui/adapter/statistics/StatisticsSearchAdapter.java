package com.tallarix.nasapatrola.gui.adapter.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.helper.ImageLoader;
import com.tallarix.nasapatrola.model.User;

import java.util.List;

/**
 * The users found by a search, in rows like the rank list's but without places or levels. The
 * viewer's own row is marked and has no message icon. The list is held by reference, so callers
 * refresh after they change it.
 */
public class StatisticsSearchAdapter extends RecyclerView.Adapter<StatisticsSearchAdapter$StatisticsSearchViewHolder> {

    private final Context context;
    private final List<User> users;
    private final User session;
    private StatisticsAdapter.OnStatisticsActionListener listener;

    public StatisticsSearchAdapter(Context context, List<User> users, User session) {
        this.context = context;
        this.users = users;
        this.session = session;
    }

    /**
     * Set before the rows are created: each row keeps the listener it was made with.
     */
    public void setListener(StatisticsAdapter.OnStatisticsActionListener listener) {
        this.listener = listener;
    }

    @Override
    public StatisticsSearchAdapter$StatisticsSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_statistics, parent, false);
        // Search rows show no level badge.
        view.findViewById(R.id.tvLevel).setVisibility(View.GONE);
        return new StatisticsSearchAdapter$StatisticsSearchViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(StatisticsSearchAdapter$StatisticsSearchViewHolder holder, int position) {
        User user = users.get(position);
        holder.ownStatistic = StatisticsAdapter.isOwn(session, user);

        holder.tvNumber.setText("");
        holder.tvNameSurname.setText(user.getDisplayName());
        ImageLoader.loadImage(context, holder.ivUserPhoto, StatisticsAdapter.pictureOf(user), R.drawable.default_photo);
        holder.tvReliability.setText(String.valueOf(user.getReliability()));
        holder.tvReport.setText(String.valueOf(user.getReportedPatrols()));
        holder.tvAccept.setText(String.valueOf(user.getConfirmedPatrols()));
        holder.tvDeny.setText(String.valueOf(user.getNegatedPatrols()));

        holder.rlRoot.setActivated(holder.ownStatistic);
        int actions = holder.ownStatistic ? View.INVISIBLE : View.VISIBLE;
        holder.ivComment.setVisibility(actions);
        holder.vVerticalLIne.setVisibility(actions);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
