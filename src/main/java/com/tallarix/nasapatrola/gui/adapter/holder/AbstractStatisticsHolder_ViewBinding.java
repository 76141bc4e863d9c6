/*
 * Wires the views of a statistics row layout into an AbstractStatisticsHolder and connects six of
 * them to its click methods. The constructor looks up each view by id, casts it to the field's
 * type and stores it in the holder. Views that get a click handler are also kept here so that
 * unbind can detach them. unbind reverses the work: it nulls every holder field and removes the
 * click listeners, and it may run only once per binding.
 */
package com.tallarix.nasapatrola.gui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallarix.nasapatrola.R;

public class AbstractStatisticsHolder_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind call sees null and throws.
   */
  private AbstractStatisticsHolder target;

  /**
   * This field and the five below hold the views that received click listeners; they are kept only
   * so unbind can remove those listeners.
   */
  private View viewRoot;

  private View viewComment;

  private View viewReliability;

  private View viewReport;

  private View viewAccept;

  private View viewDeny;

  public AbstractStatisticsHolder_ViewBinding(final AbstractStatisticsHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method, when the layout
    // lacks this id. A layout missing any of these views therefore fails when the holder is
    // created, not later through a null field.
    view = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot' and method 'onItemClick'");
    target.rlRoot = Utils.castView(view, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
    viewRoot = view;
    // DebouncingOnClickListener ignores further clicks on any such listener until a re-enable
    // posted to the main thread has run, so a rapid double tap on the row produces one
    // onItemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // Views without handlers are looked up and type-checked in one step. A view of the wrong class
    // also throws IllegalStateException.
    target.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.ivUserPhoto, "field 'ivUserPhoto'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvNameSurname = Utils.findRequiredViewAsType(source, R.id.tvNameSurname, "field 'tvNameSurname'", TextView.class);
    target.tvReliability = Utils.findRequiredViewAsType(source, R.id.tvReliability, "field 'tvReliability'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tvAccept, "field 'tvAccept'", TextView.class);
    target.tvDeny = Utils.findRequiredViewAsType(source, R.id.tvDeny, "field 'tvDeny'", TextView.class);
    // The layout id vVerticalLine is stored in the field vVerticalLIne as a plain View, so no cast
    // is done.
    target.vVerticalLIne = Utils.findRequiredView(source, R.id.vVerticalLine, "field 'vVerticalLIne'");
    // The comment icon triggers onMessageClick, which the holder forwards to the listener as
    // onCommentClick.
    view = Utils.findRequiredView(source, R.id.ivComment, "field 'ivComment' and method 'onMessageClick'");
    target.ivComment = Utils.castView(view, R.id.ivComment, "field 'ivComment'", ImageView.class);
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageClick(v);
      }
    });
    // The four stat boxes follow the same pattern: store the field, remember the view, and route
    // its clicks to the matching holder method.
    view = Utils.findRequiredView(source, R.id.rlReliability, "field 'rlReliability' and method 'onReliabilityClick'");
    target.rlReliability = Utils.castView(view, R.id.rlReliability, "field 'rlReliability'", RelativeLayout.class);
    viewReliability = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReliabilityClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlReport, "field 'rlReport' and method 'onReportClick'");
    target.rlReport = Utils.castView(view, R.id.rlReport, "field 'rlReport'", RelativeLayout.class);
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReportClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAccept, "field 'rlAccept' and method 'onAcceptClick'");
    target.rlAccept = Utils.castView(view, R.id.rlAccept, "field 'rlAccept'", RelativeLayout.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlDeny, "field 'rlDeny' and method 'onDenyClick'");
    target.rlDeny = Utils.castView(view, R.id.rlDeny, "field 'rlDeny'", RelativeLayout.class);
    viewDeny = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDenyClick(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    AbstractStatisticsHolder target = this.target;
    // The target is cleared before anything else, so a repeat call throws instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the fields are cleared, the holder no longer references its views, and any later
    // access through these fields gives a NullPointerException.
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
    target.tvLevel = null;

    // The anonymous listeners capture target, so removing them cuts the link from the views back
    // to the holder.
    viewRoot.setOnClickListener(null);
    viewRoot = null;
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewReliability.setOnClickListener(null);
    viewReliability = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewDeny.setOnClickListener(null);
    viewDeny = null;
  }
}
