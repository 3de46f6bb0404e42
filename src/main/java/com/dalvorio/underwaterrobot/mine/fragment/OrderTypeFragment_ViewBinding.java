/*
 * Butter Knife binding for OrderTypeFragment. The constructor finds the recycler, refresh layout
 * and empty view by ID in the source view and assigns them to the fragment's fields. unbind sets
 * those fields to null and clears the target, so a second unbind throws IllegalStateException.
 */
package com.dalvorio.underwaterrobot.mine.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;

public class OrderTypeFragment_ViewBinding implements Unbinder {
  private OrderTypeFragment target;

  @UiThread
  public OrderTypeFragment_ViewBinding(OrderTypeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the field if the layout lacks the ID or the
    // view has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", MyEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}
