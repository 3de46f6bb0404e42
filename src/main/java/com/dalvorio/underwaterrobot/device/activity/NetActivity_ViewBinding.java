/*
 * Connects NetActivity's four view fields to views looked up by id, and empties them again in
 * unbind. ButterKnife's findRequiredViewAsType throws when an id is missing or has the wrong type,
 * naming the field in its message.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.mine.view.MyEmptyView;

public class NetActivity_ViewBinding implements Unbinder {
  private NetActivity target;

  @UiThread
  public NetActivity_ViewBinding(NetActivity target) {
    // With no explicit root, the search for the ids runs over the window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetActivity_ViewBinding(NetActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", MyEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetActivity target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a call during the clearing also throws instead of
    // clearing twice.
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.titlebar = null;
    target.emptyView = null;
  }
}
