/*
 * Wires PhotoFragment's annotated fields to views found in the given source view and hooks
 * et_img's clicks to onViewClicked. The constructor fills the fields; unbind clears them and
 * removes the click listener, and it may run only once.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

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

public class PhotoFragment_ViewBinding implements Unbinder {
  private PhotoFragment target;

  /**
   * Holds the et_img view so unbind can remove its listener after the fragment's own field is
   * cleared.
   */
  private View view7f09007e;

  @UiThread
  public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message.
    target.yuan1Tv = Utils.findRequiredViewAsType(source, R.id.yuan_1_tv, "field 'yuan1Tv'", TextView.class);
    target.yuan2Tv = Utils.findRequiredViewAsType(source, R.id.yuan_2_tv, "field 'yuan2Tv'", TextView.class);
    target.alphaIndicator = Utils.findRequiredViewAsType(source, R.id.alphaIndicator, "field 'alphaIndicator'", AlphaTabsIndicator.class);
    view = Utils.findRequiredView(source, R.id.et_img, "field 'etImg' and method 'onViewClicked'");
    target.etImg = Utils.castView(view, R.id.et_img, "field 'etImg'", ImageView.class);
    view7f09007e = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap posts one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.liftImg = Utils.findRequiredViewAsType(source, R.id.lift_img, "field 'liftImg'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yuan1Tv = null;
    target.yuan2Tv = null;
    target.alphaIndicator = null;
    target.etImg = null;
    target.liftImg = null;
    target.viewpager = null;

    view7f09007e.setOnClickListener(null);
    view7f09007e = null;
  }
}
