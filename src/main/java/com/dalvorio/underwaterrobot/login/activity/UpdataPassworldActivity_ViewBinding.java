/*
 * Binds UpdataPassworldActivity's fields to views found in its window, and routes clicks on the
 * save and code buttons to onViewClicked through debouncing listeners. Those two views are also
 * stored here so unbind can remove their listeners after nulling every activity field. unbind may
 * run only once per binding.
 */
package com.dalvorio.underwaterrobot.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class UpdataPassworldActivity_ViewBinding implements Unbinder {
  private UpdataPassworldActivity target;

  private View getCodeTvView;
  private View saveTvView;

  @UiThread
  public UpdataPassworldActivity_ViewBinding(UpdataPassworldActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataPassworldActivity_ViewBinding(final UpdataPassworldActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the field, when an id is absent or has a different type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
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
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; initView writes the optional title into it.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataPassworldActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.passWorldEt = null;
    target.twoPassWorldEt = null;
    target.saveTv = null;
    target.titleTv = null;

    // Detaching the listeners stops these views from keeping the activity reachable.
    getCodeTvView.setOnClickListener(null);
    getCodeTvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
