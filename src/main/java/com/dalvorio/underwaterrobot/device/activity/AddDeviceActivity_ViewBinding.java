/*
 * Attaches AddDeviceActivity's annotated fields to the views in its layout and sends clicks on the
 * scan image and the save text to onViewClicked, which tells them apart by view id. Each lookup
 * goes through Utils, which throws if the id is missing or the view has the wrong type. unbind
 * reverses all of it exactly once.
 */
package com.dalvorio.underwaterrobot.device.activity;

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

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity's
   * fields have been cleared.
   */
  private View scanImgClickView;

  private View saveTvClickView;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // Searches from the window's decor view, so this must run after the activity's content view is
    // set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_img, "field 'scanImg' and method 'onViewClicked'");
    target.scanImg = Utils.castView(view, R.id.scan_img, "field 'scanImg'", ImageView.class);
    scanImgClickView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap cannot start two scans or two saves.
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
    saveTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Clearing target first makes unbind one-shot; a second call finds null and throws instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeEt = null;
    target.scanImg = null;
    target.passWorldEt = null;
    target.twoPassWorldEt = null;
    target.saveTv = null;
    target.titlebar = null;

    // Removing the listeners means the views no longer call into, or hold, the unbound activity.
    scanImgClickView.setOnClickListener(null);
    scanImgClickView = null;
    saveTvClickView.setOnClickListener(null);
    saveTvClickView = null;
  }
}
