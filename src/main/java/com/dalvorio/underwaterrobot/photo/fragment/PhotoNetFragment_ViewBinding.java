/*
 * Binds PhotoNetFragment's tab strip and pager. The constructor finds each one by id in the given
 * root view and assigns it to the fragment's field, and it fails if an id is missing or has the
 * wrong type. unbind nulls both fields and the stored target, so a second unbind throws.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Fills PhotoNetFragment's tab strip and pager from its view.
 */
public class PhotoNetFragment_ViewBinding implements Unbinder {
  private PhotoNetFragment target;

  @UiThread
  public PhotoNetFragment_ViewBinding(PhotoNetFragment target, View source) {
    this.target = target;

    target.netTablayout = Utils.findRequiredViewAsType(source, R.id.net_tablayout, "field 'netTablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoNetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netTablayout = null;
    target.viewpager = null;
  }
}
