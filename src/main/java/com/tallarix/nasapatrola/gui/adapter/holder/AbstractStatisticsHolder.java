/*
 * Base row holder for a statistics list: it turns taps on a row, its comment icon and four stat
 * boxes into calls on StatisticsAdapter.OnStatisticsActionListener. ButterKnife.bind in the
 * constructor fills the view fields and attaches the click handlers that
 * AbstractStatisticsHolder_ViewBinding defines, and those handlers call the on...Click methods
 * below. Subclasses only supply isOwnStatistic, which is passed along with row and comment taps.
 */
package com.tallarix.nasapatrola.gui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallarix.nasapatrola.gui.adapter.statistics.StatisticsAdapter;

public abstract class AbstractStatisticsHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rlRoot;
    public ImageView ivUserPhoto;
    public TextView tvNumber;
    public TextView tvNameSurname;
    public TextView tvReliability;
    public TextView tvReport;
    public TextView tvAccept;
    public TextView tvDeny;
    public View vVerticalLIne;
    public ImageView ivComment;
    /**
     * These four are package-private, unlike the fields above. The binding class in this package
     * can still assign them, but code outside the package cannot reach them.
     */
    RelativeLayout rlReliability;
    RelativeLayout rlReport;
    RelativeLayout rlAccept;
    RelativeLayout rlDeny;
    public TextView tvLevel;

    private StatisticsAdapter.OnStatisticsActionListener listener;

    public AbstractStatisticsHolder(View itemView, StatisticsAdapter.OnStatisticsActionListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    public void onItemClick(View view) {
        // A tap is dropped when no listener is set or when the holder has no adapter position,
        // such as a row that is being removed. Otherwise the position reported is the current one,
        // not the one from bind time.
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onItemSelected(view, getAdapterPosition(), isOwnStatistic());
        }
    }

    public void onMessageClick(View view) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onCommentClick(view, getAdapterPosition(), isOwnStatistic());
        }
    }

    /**
     * The four stat-box handlers pass only the tapped view, so the listener gets no position or
     * ownership flag for these taps.
     */
    public void onReliabilityClick(View view) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onReliabilityClick(view);
        }
    }

    public void onReportClick(View view) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onReportClick(view);
        }
    }

    public void onAcceptClick(View view) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onAcceptClick(view);
        }
    }

    public void onDenyClick(View view) {
        if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onDenyClick(view);
        }
    }

    /**
     * Each subclass decides this value; it becomes the third argument of onItemSelected and
     * onCommentClick.
     */
    protected abstract boolean isOwnStatistic();
}
