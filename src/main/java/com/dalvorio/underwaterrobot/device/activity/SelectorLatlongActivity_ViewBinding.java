/*
 * Looks up the map screen's views into the activity's fields. Debounced clicks on the locate image
 * and on the return label are routed to onViewClicked(View), which tells them apart by view id.
 * The constructor fills the fields and listeners, and unbind reverses this once.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.amap.api.maps2d.MapView;
import com.dalvorio.underwaterrobot.R;

public class SelectorLatlongActivity_ViewBinding implements Unbinder {
  private SelectorLatlongActivity target;

  /**
   * Both clickable views are kept so unbind can detach their listeners.
   */
  private View dwImgView;

  private View fanhangTvView;

  @UiThread
  public SelectorLatlongActivity_ViewBinding(SelectorLatlongActivity target) {
    // The decor view is searched, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectorLatlongActivity_ViewBinding(final SelectorLatlongActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw if a view id is absent or has another type, so the
    // layout must contain all five ids.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.centerImg = Utils.findRequiredViewAsType(source, R.id.center_img, "field 'centerImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.dw_img, "field 'dwImg' and method 'onViewClicked'");
    target.dwImg = Utils.castView(view, R.id.dw_img, "field 'dwImg'", ImageView.class);
    dwImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the activity switches on its id.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.fanhang_tv, "field 'fanhangTv' and method 'onViewClicked'");
    target.fanhangTv = Utils.castView(view, R.id.fanhang_tv, "field 'fanhangTv'", TextView.class);
    fanhangTvView = view;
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
    SelectorLatlongActivity target = this.target;
    // Target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.centerImg = null;
    target.dwImg = null;
    target.title = null;
    target.fanhangTv = null;

    // Clearing the listeners stops the views from holding the activity.
    dwImgView.setOnClickListener(null);
    dwImgView = null;
    fanhangTvView.setOnClickListener(null);
    fanhangTvView = null;
  }
}
