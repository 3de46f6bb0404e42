/*
 * Attaches LeaseActivity's five view fields to its layout and sends clicks on the address text to
 * onViewClicked, which takes no view argument. Each lookup goes through Utils, which throws if the
 * id is missing or the view has the wrong type. unbind clears the fields and the single listener,
 * and works only once.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;

public class LeaseActivity_ViewBinding implements Unbinder {
  private LeaseActivity target;

  private View addressTvClickView;

  @UiThread
  public LeaseActivity_ViewBinding(LeaseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaseActivity_ViewBinding(final LeaseActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'onViewClicked'");
    target.addressTv = Utils.castView(view, R.id.address_tv, "field 'addressTv'", TextView.class);
    addressTvClickView = view;
    // The debounced listener drops a repeat tap that arrives before the first is handled, so one
    // tap cannot start two region requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", MyEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaseActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.addressTv = null;
    target.recycler = null;
    target.refreshLayout = null;
    target.emptyView = null;

    // Detaching the listener stops the address view from keeping a reference to the unbound
    // activity.
    addressTvClickView.setOnClickListener(null);
    addressTvClickView = null;
  }
}
