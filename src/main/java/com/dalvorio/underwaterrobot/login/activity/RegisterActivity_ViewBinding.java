/*
 * Wires RegisterActivity to its layout. The constructor looks up each required view by id, casts
 * it into the matching activity field, and gives the six clickable views a debouncing listener
 * that forwards to onViewClicked. Those clickable views are also kept in their own fields so
 * unbind can detach the listeners later. unbind clears everything the constructor set and may run
 * once per binding.
 */
package com.dalvorio.underwaterrobot.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  private RegisterActivity target;

  /**
   * The six view fields exist only so unbind can remove their listeners; the activity's own fields
   * are nulled separately.
   */
  private View loginTvView;
  private View getCodeTvView;
  private View selectTvView;
  private View xieyiTvView;
  private View zhengceTvView;
  private View registerTvView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so any view in the activity's window can match an id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw with the field's name when an id is absent or has another type,
    // so a layout mismatch fails here at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'onViewClicked'");
    target.loginTv = Utils.castView(view, R.id.login_tv, "field 'loginTv'", TextView.class);
    loginTvView = view;
    // The debouncing listener filters out clicks that follow each other too quickly. Every
    // listener here passes the clicked view on, and onViewClicked tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    getCodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passWorldEt = Utils.findRequiredViewAsType(source, R.id.pass_world_et, "field 'passWorldEt'", EditText.class);
    target.twoPassWorldEt = Utils.findRequiredViewAsType(source, R.id.two_pass_world_et, "field 'twoPassWorldEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_tv, "field 'selectTv' and method 'onViewClicked'");
    // Cast to CheckBox so that save can read isChecked.
    target.selectTv = Utils.castView(view, R.id.select_tv, "field 'selectTv'", CheckBox.class);
    selectTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xieyi_tv, "field 'xieyiTv' and method 'onViewClicked'");
    target.xieyiTv = Utils.castView(view, R.id.xieyi_tv, "field 'xieyiTv'", TextView.class);
    xieyiTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhengce_tv, "field 'zhengceTv' and method 'onViewClicked'");
    target.zhengceTv = Utils.castView(view, R.id.zhengce_tv, "field 'zhengceTv'", TextView.class);
    zhengceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'onViewClicked'");
    target.registerTv = Utils.castView(view, R.id.register_tv, "field 'registerTv'", TextView.class);
    registerTvView = view;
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
    RegisterActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so the guard above trips on any later call.
    this.target = null;

    target.titlebar = null;
    target.loginTv = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.passWorldEt = null;
    target.twoPassWorldEt = null;
    target.selectTv = null;
    target.xieyiTv = null;
    target.zhengceTv = null;
    target.registerTv = null;

    // Removing the listeners stops the views from holding the anonymous classes, and through them
    // the activity.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    selectTvView.setOnClickListener(null);
    selectTvView = null;
    xieyiTvView.setOnClickListener(null);
    xieyiTvView = null;
    zhengceTvView.setOnClickListener(null);
    zhengceTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
  }
}
