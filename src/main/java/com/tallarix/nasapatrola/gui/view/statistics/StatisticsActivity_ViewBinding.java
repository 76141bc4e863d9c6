/*
 * Connects StatisticsActivity to its inflated layout. The constructor looks up each required view
 * by id, casts it to the field's type and assigns it. Some ids differ from the field names:
 * tvTitleFragment feeds tvTitle, searchProgress feeds progressBar, and partialProgressBar feeds
 * mainProgressBar. Debounced click listeners on searchClose and ivBack call closeBtn and
 * onBackClicked. unbind clears every field and both listeners, and it throws if called a second
 * time.
 */
package com.tallarix.nasapatrola.gui.view.statistics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.tallarix.nasapatrola.R;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  private View searchCloseView;

  private View backView;

  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    target.rvStatistics = Utils.findRequiredViewAsType(source, R.id.rvStatistics, "field 'rvStatistics'", RecyclerView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastScroller, "field 'fastScroller'", RecyclerFastScroller.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.searchBar, "field 'searchBar'", CardView.class);
    // The close button is both a field and a click source, so it is found once, cast for the field
    // and kept in searchCloseView for unbind.
    view = Utils.findRequiredView(source, R.id.searchClose, "field 'searchClose' and method 'closeBtn'");
    target.searchClose = Utils.castView(view, R.id.searchClose, "field 'searchClose'", ImageButton.class);
    searchCloseView = view;
    // Debouncing drops rapid repeat taps, so a quick double tap does not run closeBtn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.closeBtn();
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    // Same pattern as searchClose: one lookup serves both the ivBack field and the back click.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    // The layout id is tvTitleFragment, not tvTitle; renaming either side breaks the lookup.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitleFragment, "field 'tvTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.searchProgress, "field 'progressBar'", ProgressBar.class);
    target.mainProgressBar = Utils.findRequiredViewAsType(source, R.id.partialProgressBar, "field 'mainProgressBar'", RelativeLayout.class);
    target.imageLoader = Utils.findRequiredViewAsType(source, R.id.imageLoader, "field 'imageLoader'", ImageView.class);
  }

  @Override
  public void unbind() {
    StatisticsActivity target = this.target;
    // target is cleared before the fields, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStatistics = null;
    target.fastScroller = null;
    target.searchBar = null;
    target.searchClose = null;
    target.searchEdit = null;
    target.ivSearch = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.progressBar = null;
    target.mainProgressBar = null;
    target.imageLoader = null;

    // Clearing the listeners removes the views' references to inner classes that hold the
    // activity.
    searchCloseView.setOnClickListener(null);
    searchCloseView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
