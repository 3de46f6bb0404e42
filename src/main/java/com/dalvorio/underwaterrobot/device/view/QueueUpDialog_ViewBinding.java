/*
 * Binds QueueUpDialog's message text and its cancel, save and close views, and sends the three
 * clickable ones to onViewClicked. It keeps those three views so unbind can remove their
 * listeners. The constructor that takes only the dialog searches under the dialog window's decor
 * view.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;

public class QueueUpDialog_ViewBinding implements Unbinder {
  private QueueUpDialog target;

  private View quxiaoView;
  private View saveView;
  private View xView;

  @UiThread
  public QueueUpDialog_ViewBinding(QueueUpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueueUpDialog_ViewBinding(final QueueUpDialog target, View source) {
    this.target = target;

    View view;
    // The message view gets no click listener, so it is found and cast in one call and is not kept
    // for unbind.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // findRequiredView throws, naming the field and the method, if an id is not in the layout.
    view = Utils.findRequiredView(source, R.id.quxiao_tv, "field 'quxiaoTv' and method 'onViewClicked'");
    target.quxiaoTv = Utils.castView(view, R.id.quxiao_tv, "field 'quxiaoTv'", TextView.class);
    quxiaoView = view;
    // Debouncing ignores a click that comes too soon after another, so a double tap cannot call
    // the callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.x_tv, "field 'xTv' and method 'onViewClicked'");
    target.xTv = Utils.castView(view, R.id.x_tv, "field 'xTv'", ImageView.class);
    xView = view;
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
    QueueUpDialog target = this.target;
    // Unbinding clears the dialog's view fields and removes the listeners. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
    target.quxiaoTv = null;
    target.saveTv = null;
    target.xTv = null;

    quxiaoView.setOnClickListener(null);
    quxiaoView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    xView.setOnClickListener(null);
    xView = null;
  }
}
