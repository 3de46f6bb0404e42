/*
 * Connects PhotoNetTypeFragment's annotated fields to the views in its layout and sends clicks on
 * the save and delete buttons to onViewClicked. The constructor finds each view by id and fails if
 * any is missing. unbind clears the fields and both click listeners, and it can run only once.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;

public class PhotoNetTypeFragment_ViewBinding implements Unbinder {
  private PhotoNetTypeFragment target;

  /**
   * Keeps the save button view so unbind can remove its click listener.
   */
  private View view7f090137;

  /**
   * Keeps the delete button view for the same reason.
   */
  private View view7f090069;

  @UiThread
  public PhotoNetTypeFragment_ViewBinding(PhotoNetTypeFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    // findRequiredView throws if the id is not in the layout; castView then checks that the view
    // is a TextView before the field is set.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view7f090137 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    view7f090069 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.btLl = Utils.findRequiredViewAsType(source, R.id.bt_ll, "field 'btLl'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", MyEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoNetTypeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.saveTv = null;
    target.deleteTv = null;
    target.btLl = null;
    target.emptyView = null;

    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}
