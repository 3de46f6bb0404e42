/*
 * Binds PhotoDeviceActivity's six view fields by ID with ButterKnife and releases them again. Only
 * et_img gets a click listener, which forwards to the activity's no-argument onViewClicked().
 * unbind() clears the fields, removes that listener and may be called only once.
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

import cn.dlc.commonlibrary.ui.widget.NoScrollViewPager;

import com.dalvorio.underwaterrobot.R;
import com.yinglan.alphatabs.AlphaTabsIndicator;

public class PhotoDeviceActivity_ViewBinding implements Unbinder {
  private PhotoDeviceActivity target;

  /**
   * Holds the et_img view so its listener can be removed after the activity's etImg field is
   * nulled.
   */
  private View view2131296585;

  @UiThread
  public PhotoDeviceActivity_ViewBinding(PhotoDeviceActivity target) {
    // Looks views up in the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDeviceActivity_ViewBinding(final PhotoDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.yuan1Tv = Utils.findRequiredViewAsType(source, R.id.yuan_1_tv, "field 'yuan1Tv'", TextView.class);
    target.yuan2Tv = Utils.findRequiredViewAsType(source, R.id.yuan_2_tv, "field 'yuan2Tv'", TextView.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    // Each lookup throws if its ID is missing from the layout or, for typed lookups, if the view's
    // class does not match.
    view = Utils.findRequiredView(source, R.id.et_img, "field 'etImg' and method 'onViewClicked'");
    target.etImg = Utils.castView(view, R.id.et_img, "field 'etImg'", ImageView.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Taps are debounced, so a rapid double tap toggles et_img only once.
        target.onViewClicked();
      }
    });
    // liftImg and viewpager are bound without listeners; the activity adds its own in initView.
    target.liftImg = Utils.findRequiredViewAsType(source, R.id.lift_img, "field 'liftImg'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDeviceActivity target = this.target;
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuan1Tv = null;
    target.yuan2Tv = null;
    target.alphaIndicator = null;
    target.etImg = null;
    target.liftImg = null;
    target.viewpager = null;

    // Detaching the listener drops its reference to the activity held through the final target
    // parameter.
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
  }
}
