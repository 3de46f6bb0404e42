/*
 * Finds LoginActivity's views by id and fills the matching fields. Clicks on open_out_img,
 * login_tv, updata_passworld_tv, register_tv, wx_tv and qq_tv go to onViewClicked. unbind clears
 * the fields and detaches those listeners.
 */
package com.dalvorio.underwaterrobot.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each view7f field keeps one clickable view so unbind can remove its listener: view7f0900fa is
   * open_out_img, view7f0900d0 login_tv, view7f0901c2 updata_passworld_tv, view7f090126
   * register_tv, view7f0901e1 wx_tv and view7f09011d qq_tv.
   */
  private View view7f0900fa;

  private View view7f0900d0;

  private View view7f090126;

  private View view7f0901e1;

  private View view7f0901c2;

  private View view7f09011d;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is not in source or the view's type does not match,
    // so a layout mismatch surfaces at bind time.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.passWorldEt = Utils.findRequiredViewAsType(source, R.id.pass_world_et, "field 'passWorldEt'", EditText.class);
    // Views that need both a field and a click listener are found first and cast second, so the
    // same View can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.open_out_img, "field 'openOutImg' and method 'onViewClicked'");
    target.openOutImg = Utils.castView(view, R.id.open_out_img, "field 'openOutImg'", ImageView.class);
    view7f0900fa = view;
    // Every listener calls the single onViewClicked, which tells the views apart by id; the
    // debouncing base ignores quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.updata_passworld_tv, "field 'updataPassworldTv' and method 'onViewClicked'");
    target.updataPassworldTv = Utils.castView(view, R.id.updata_passworld_tv, "field 'updataPassworldTv'", TextView.class);
    view7f0901c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    view7f090126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_tv, "field 'wxTv' and method 'onViewClicked'");
    target.wxTv = Utils.castView(view, R.id.wx_tv, "field 'wxTv'", TextView.class);
    view7f0901e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "field 'qqTv' and method 'onViewClicked'");
    target.qqTv = Utils.castView(view, R.id.qq_tv, "field 'qqTv'", TextView.class);
    view7f09011d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The titlebar has no click binding, so it only gets a field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The binding is single-use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; code that reads them after
    // unbind sees null.
    target.phoneEt = null;
    target.passWorldEt = null;
    target.openOutImg = null;
    target.loginTv = null;
    target.updataPassworldTv = null;
    target.registerTv = null;
    target.wxTv = null;
    target.qqTv = null;
    target.titlebar = null;

    // Detaching the listeners removes the views' references back to the activity.
    view7f0900fa.setOnClickListener(null);
    view7f0900fa = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0901c2.setOnClickListener(null);
    view7f0901c2 = null;
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f0901e1.setOnClickListener(null);
    view7f0901e1 = null;
    view7f09011d.setOnClickListener(null);
    view7f09011d = null;
  }
}
