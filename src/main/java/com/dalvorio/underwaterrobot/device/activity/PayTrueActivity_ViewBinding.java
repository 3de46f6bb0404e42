/*
 * Connects PayTrueActivity's title bar, save button and content text to views by id. It routes
 * debounced clicks on save_tv to onViewClicked(), and unbind clears the fields and the listener.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class PayTrueActivity_ViewBinding implements Unbinder {
  private PayTrueActivity target;

  /**
   * Kept so that unbind can remove the listener after the saveTv field has been nulled.
   */
  private View saveTvClickView;

  @UiThread
  public PayTrueActivity_ViewBinding(PayTrueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayTrueActivity_ViewBinding(final PayTrueActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvClickView = view;
    // The debounced listener drops a repeat tap that comes before the first is handled, so the
    // countdown skip runs once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onViewClicked() is called, because the handler does not need the clicked
        // view.
        target.onViewClicked();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayTrueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.saveTv = null;
    target.contentTv = null;

    // Removing the listener drops its captured reference to the activity.
    saveTvClickView.setOnClickListener(null);
    saveTvClickView = null;
  }
}
