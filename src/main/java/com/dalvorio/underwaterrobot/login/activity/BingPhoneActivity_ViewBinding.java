/*
 * Looks up each BingPhoneActivity view by id, assigns it to the activity's matching field, and
 * routes clicks on get_code_tv and save_tv to onViewClicked; unbind reverses all of this.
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

public class BingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BingPhoneActivity target;

  /**
   * Holds get_code_tv so unbind can detach its listener; view7f090137 does the same for save_tv.
   */
  private View view7f090093;

  private View view7f090137;

  @UiThread
  public BingPhoneActivity_ViewBinding(BingPhoneActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BingPhoneActivity_ViewBinding(final BingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // mismatch fails at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'onViewClicked'");
    target.getCodeTv = Utils.castView(view, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
    view7f090093 = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passWorldEt = Utils.findRequiredViewAsType(source, R.id.pass_world_et, "field 'passWorldEt'", EditText.class);
    target.twoPassWorldEt = Utils.findRequiredViewAsType(source, R.id.two_pass_world_et, "field 'twoPassWorldEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BingPhoneActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.saveTv = null;
    target.passWorldEt = null;
    target.twoPassWorldEt = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
