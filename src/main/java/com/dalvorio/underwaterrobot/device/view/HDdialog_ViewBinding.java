/*
 * Binds HDdialog's two option views and sends their clicks to onViewClicked. It keeps references
 * to both views so unbind can detach the listeners again. ButterKnife.bind on the dialog creates
 * this binding and searches for the views under the window's decor view.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;

public class HDdialog_ViewBinding implements Unbinder {
  private HDdialog target;

  private View gaoqingView;
  private View liuchangView;

  @UiThread
  public HDdialog_ViewBinding(HDdialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HDdialog_ViewBinding(final HDdialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a layout missing either option
    // fails at bind time instead of later on the first tap.
    view = Utils.findRequiredView(source, R.id.gaoqing_tv, "field 'gaoqingTv' and method 'onViewClicked'");
    target.gaoqingTv = Utils.castView(view, R.id.gaoqing_tv, "field 'gaoqingTv'", TextView.class);
    gaoqingView = view;
    // The debouncing listener ignores a click that comes too soon after another, so one tap cannot
    // fire the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liuchang_tv, "field 'liuchangTv' and method 'onViewClicked'");
    target.liuchangTv = Utils.castView(view, R.id.liuchang_tv, "field 'liuchangTv'", TextView.class);
    liuchangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HDdialog target = this.target;
    // A second call to unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gaoqingTv = null;
    target.liuchangTv = null;

    gaoqingView.setOnClickListener(null);
    gaoqingView = null;
    liuchangView.setOnClickListener(null);
    liuchangView = null;
  }
}
