/*
 * Gives PhotoPersonalFragment its tablayout and viewpager fields from the passed root view, and
 * requires each id to exist with the expected type. unbind first clears the target reference and
 * then both fields, so calling it twice throws IllegalStateException instead of clearing again.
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
 * Fills PhotoPersonalFragment's tab strip and pager from its view.
 */
public class PhotoPersonalFragment_ViewBinding implements Unbinder {
  private PhotoPersonalFragment target;

  @UiThread
  public PhotoPersonalFragment_ViewBinding(PhotoPersonalFragment target, View source) {
    this.target = target;

    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoPersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
  }
}
