/*
 * Binds SelectAddressDialog's cancel and save views and its three wheel pickers, and sends the two
 * buttons to onViewClicked. Only the two clickable views are kept, because unbind must remove
 * their listeners. The wheels are plain field assignments that unbind simply clears.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.dalvorio.underwaterrobot.R;

public class SelectAddressDialog_ViewBinding implements Unbinder {
  private SelectAddressDialog target;

  private View quxiaoView;
  private View saveView;

  @UiThread
  public SelectAddressDialog_ViewBinding(SelectAddressDialog target) {
    // Searches under the dialog's decor view, so the content view must already be set. The dialog
    // calls bind after setContentView in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAddressDialog_ViewBinding(final SelectAddressDialog target, View source) {
    this.target = target;

    View view;
    // A missing id throws at bind time, with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.quxiao_tv, "field 'mQuxiaoTv' and method 'onViewClicked'");
    target.mQuxiaoTv = Utils.castView(view, R.id.quxiao_tv, "field 'mQuxiaoTv'", TextView.class);
    quxiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onViewClicked'");
    target.mSaveTv = Utils.castView(view, R.id.save_tv, "field 'mSaveTv'", TextView.class);
    saveView = view;
    // Debouncing ignores a click that comes too soon after another, so one tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWheelProvice = Utils.findRequiredViewAsType(source, R.id.wheel_provice, "field 'mWheelProvice'", WheelPicker.class);
    target.mWheelCity = Utils.findRequiredViewAsType(source, R.id.wheel_city, "field 'mWheelCity'", WheelPicker.class);
    target.mWheelArea = Utils.findRequiredViewAsType(source, R.id.wheel_area, "field 'mWheelArea'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAddressDialog target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mQuxiaoTv = null;
    target.mSaveTv = null;
    target.mWheelProvice = null;
    target.mWheelCity = null;
    target.mWheelArea = null;

    quxiaoView.setOnClickListener(null);
    quxiaoView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
