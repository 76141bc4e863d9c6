package com.tallarix.nasapatrola.gui.adapter.statistics;

import android.view.View;

/**
 * What the statistics screen asks of its list of users, and what the list tells the screen.
 */
public interface StatisticsAdapterContract {

    void setListener(OnStatisticsActionListener listener);

    /**
     * Whether the rows show the message icon.
     */
    void setShowActions(boolean showActions);

    /**
     * The number of users in the whole ranking.
     */
    void setUserCount(int userCount);

    /**
     * Redraws the rows after the caller changed the held list.
     */
    void refresh();

    void refreshItem(int position);

    /**
     * The row taps the screen handles. position indexes the adapter's list; isInitial tells
     * whether the row is the viewer's own.
     */
    interface OnStatisticsActionListener {

        void openProfile(View anchorView, int position, boolean isInitial);

        void openChat(View anchorView, int position, boolean isInitial);

        void onReliabilityClick(View view);

        void onReportClick(View view);

        void onAcceptClick(View view);

        void onDenyClick(View view);
    }
}
