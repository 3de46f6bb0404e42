/*
 * Binds the QR screen's title bar, scanner view and open label onto a QrActivity. Debounced clicks
 * on the label are forwarded to the activity's no-argument onViewClicked. The constructor fills
 * the activity's fields, and unbind clears them and the listener again. Unbind may run only once
 * for each binding.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class QrActivity_ViewBinding implements Unbinder {
  private QrActivity target;

  /**
   * Holds the clickable label so unbind can still detach its listener after the activity's field
   * has been cleared.
   */
  private View view7f0901e1;

  @UiThread
  public QrActivity_ViewBinding(QrActivity target) {
    // This form searches the window's decor view, so the activity's content view must already be
    // set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QrActivity_ViewBinding(final QrActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.TitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mZxingview = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mZxingview'", ZXingView.class);
    view = Utils.findRequiredView(source, R.id.open_tv, "field 'openTv' and method 'onViewClicked'");
    target.openTv = Utils.castView(view, R.id.open_tv, "field 'openTv'", TextView.class);
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrActivity target = this.target;
    // The first unbind nulls target, so any later call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mZxingview = null;
    target.openTv = null;

    // Dropping the listener stops the label from keeping a reference to the activity.
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
  }
}
