/*
 * Wires a StatisticsSearchAdapter$StatisticsSearchViewHolder to its row layout. The constructor
 * finds fourteen views by id, casts the typed ones, stores them in the holder, and puts debouncing
 * click listeners on six of them: the root, the comment icon and the reliability, report, accept
 * and deny areas, each forwarding to the matching holder method. unbind undoes all of it once,
 * clearing the holder's fields first and then the listeners, whose views are still reachable
 * through this object's own references.
 */
package com.tallarix.nasapatrola.gui.adapter.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class StatisticsSearchAdapter$StatisticsSearchViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private StatisticsSearchAdapter$StatisticsSearchViewHolder target;

  /**
   * The six view references below exist only so unbind can detach listeners after the holder's
   * fields are nulled; each is the same object stored in the matching holder field.
   */
  private View viewRlRoot;

  private View viewIvComment;

  private View viewRlReliability;

  private View viewRlReport;

  private View viewRlAccept;

  private View viewRlDeny;

  public StatisticsSearchAdapter$StatisticsSearchViewHolder_ViewBinding(final StatisticsSearchAdapter$StatisticsSearchViewHolder target,
      View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, findRequiredView throws with this description in the
    // message, so a missing id shows up as soon as a holder is created.
    view = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot' and method 'onItemClick'");
    target.rlRoot = Utils.castView(view, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    viewRlRoot = view;
    // DebouncingOnClickListener calls doClick, which forwards to the holder; the holder then
    // applies its own listener and position checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.ivUserPhoto, "field 'ivUserPhoto'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.tvNameSurname, "field 'tvNameSurname'", TextView.class);
    target.tvReliability = Utils.findRequiredViewAsType(source, R.id.tvReliability, "field 'tvReliability'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tvAccept, "field 'tvAccept'", TextView.class);
    target.tvDeny = Utils.findRequiredViewAsType(source, R.id.tvDeny, "field 'tvDeny'", TextView.class);
    // Looked up by the id vVerticalLine but stored in the field spelled vVerticalLIne, with no
    // class check since the field is a plain View.
    target.vVerticalLIne = Utils.findRequiredView(source, R.id.vVerticalLine, "field 'vVerticalLIne'");
    view = Utils.findRequiredView(source, R.id.ivComment, "field 'ivComment' and method 'onMessageClick'");
    target.ivComment = Utils.castView(view, R.id.ivComment, "field 'ivComment'", ImageView.class);
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReliability, "field 'rlReliability' and method 'onReliabilityClick'");
    target.rlReliability = Utils.castView(view, R.id.rlReliability, "field 'rlReliability'", RelativeLayout.class);
    viewRlReliability = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReliabilityClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReport, "field 'rlReport' and method 'onReportClick'");
    target.rlReport = Utils.castView(view, R.id.rlReport, "field 'rlReport'", RelativeLayout.class);
    viewRlReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAccept, "field 'rlAccept' and method 'onAcceptClick'");
    target.rlAccept = Utils.castView(view, R.id.rlAccept, "field 'rlAccept'", RelativeLayout.class);
    viewRlAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDeny, "field 'rlDeny' and method 'onDenyClick'");
    target.rlDeny = Utils.castView(view, R.id.rlDeny, "field 'rlDeny'", RelativeLayout.class);
    viewRlDeny = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDenyClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsSearchAdapter$StatisticsSearchViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.ivUserPhoto = null;
    target.tvNumber = null;
    target.tvNameSurname = null;
    target.tvReliability = null;
    target.tvReport = null;
    target.tvAccept = null;
    target.tvDeny = null;
    target.vVerticalLIne = null;
    target.ivComment = null;
    target.rlReliability = null;
    target.rlReport = null;
    target.rlAccept = null;
    target.rlDeny = null;

    // Detaching the listeners drops their references to the holder, so the views can outlive it
    // without keeping it reachable.
    viewRlRoot.setOnClickListener(null);
    viewRlRoot = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewRlReliability.setOnClickListener(null);
    viewRlReliability = null;
    viewRlReport.setOnClickListener(null);
    viewRlReport = null;
    viewRlAccept.setOnClickListener(null);
    viewRlAccept = null;
    viewRlDeny.setOnClickListener(null);
    viewRlDeny = null;
  }
}
