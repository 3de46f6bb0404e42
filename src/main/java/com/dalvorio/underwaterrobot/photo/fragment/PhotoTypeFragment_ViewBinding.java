/*
 * Connects PhotoTypeFragment's annotated fields to the views with matching ids in the given
 * layout, in Butter Knife's style. Any missing view fails at bind time through the findRequired
 * calls. The delete view's click goes through a debouncing listener to onViewClicked, so quick
 * repeated taps collapse into one. unbind nulls the fields, detaches that listener and drops the
 * fragment. A second unbind throws, because target is already null.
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

public class PhotoTypeFragment_ViewBinding implements Unbinder {
  private PhotoTypeFragment target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View deleteView;

  @UiThread
  public PhotoTypeFragment_ViewBinding(final PhotoTypeFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    View view;
    // A single lookup serves both the deleteTv field and the click binding. The message names both
    // in case the view is missing.
    view = Utils.findRequiredView(source, R.id.delete_tv, "field 'deleteTv' and method 'onViewClicked'");
    target.deleteTv = Utils.castView(view, R.id.delete_tv, "field 'deleteTv'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.btLl = Utils.findRequiredViewAsType(source, R.id.bt_ll, "field 'btLl'", LinearLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", MyEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTypeFragment target = this.target;
    // Setting target to null right after this check makes unbind a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.refreshLayout = null;
    target.deleteTv = null;
    target.btLl = null;
    target.emptyView = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
