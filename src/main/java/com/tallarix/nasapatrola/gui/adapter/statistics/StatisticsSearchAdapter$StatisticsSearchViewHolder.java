/*
 * Holds the views of one statistics search row and turns clicks on them into calls on a
 * StatisticsAdapter.OnStatisticsActionListener. ButterKnife.bind in the constructor fills the view
 * fields and routes clicks to the click methods through the matching _ViewBinding class. Each
 * handler skips the call when no listener was given or the row has no current adapter position.
 */
package com.tallarix.nasapatrola.gui.adapter.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class StatisticsSearchAdapter$StatisticsSearchViewHolder extends RecyclerView.ViewHolder {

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
   * These fields are package-private, so only code in this package, such as the binding class, can
   * assign them.
   */
  RelativeLayout rlReliability;
  RelativeLayout rlReport;
  RelativeLayout rlAccept;
  RelativeLayout rlDeny;

  private final StatisticsAdapter.OnStatisticsActionListener listener;
  /**
   * Set by the adapter when it binds the row: whether the row is the viewer's own.
   */
  boolean ownStatistic;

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

  public void onItemClick(View view) {
    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
      // Row clicks and comment clicks report the adapter position and the ownStatistic flag; the
      // other handlers pass only the clicked view.
      listener.onItemSelected(view, getAdapterPosition(), isOwnStatistic());
    }
  }

  public void onMessageClick(View view) {
    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
      listener.onCommentClick(view, getAdapterPosition(), isOwnStatistic());
    }
  }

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

  protected StatisticsSearchAdapter$StatisticsSearchViewHolder(View itemView, StatisticsAdapter.OnStatisticsActionListener listener) {
    super(itemView);
    this.listener = listener;
    ButterKnife.bind(this, itemView);
  }

  protected boolean isOwnStatistic() {
    return ownStatistic;
  }
}
