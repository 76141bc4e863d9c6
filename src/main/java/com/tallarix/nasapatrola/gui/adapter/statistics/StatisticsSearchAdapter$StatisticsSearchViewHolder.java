package com.tallarix.nasapatrola.gui.adapter.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the statistics row views; fields are filled by the matching binding class in this package.
 */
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
   * Package-private so the binding class in this package can assign them.
   */
  RelativeLayout rlReliability;
  RelativeLayout rlReport;
  RelativeLayout rlAccept;
  RelativeLayout rlDeny;

  public void onAcceptClick(View view) {
    throw null;
  }

  public void onDenyClick(View view) {
    throw null;
  }

  public void onItemClick(View view) {
    throw null;
  }

  public void onMessageClick(View view) {
    throw null;
  }

  public void onReliabilityClick(View view) {
    throw null;
  }

  public void onReportClick(View view) {
    throw null;
  }

  protected StatisticsSearchAdapter$StatisticsSearchViewHolder() {
    super(null);
  }
}
