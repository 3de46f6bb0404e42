/*
 * Connects the fragment's view fields and click handling to the inflated layout, and undoes this
 * on unbind. The constructor looks up each view by id, fails if one is missing or of the wrong
 * type, and stores it in the fragment's field. For the six clickable views it also installs a
 * listener that forwards to onViewClicked. unbind may run only once: it clears the target, nulls
 * every view field, then detaches and drops each stored click view.
 */
package com.dalvorio.underwaterrobot.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;

/**
 * Binds MineFragment's views and click handlers. The six clickable views are kept in their
 * ...ClickView fields so unbind can remove their listeners.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the bindings as already
   * cleared.
   */
  private MineFragment target;

  private View orderTvClickView;
  private View updataTvClickView;
  private View icUsTvClickView;
  private View facebookTvClickView;
  private View settingTvClickView;
  private View headImgClickView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.order_tv, "field 'orderTv' and method 'onViewClicked'");
    // castView checks that the view is a TextView and throws, naming the field, if it is not.
    target.orderTv = Utils.castView(view, R.id.order_tv, "field 'orderTv'", TextView.class);
    orderTvClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The same lookup, cast and listener pattern repeats for each clickable view. Each listener
    // passes the clicked view, so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.updata_tv, "field 'updataTv' and method 'onViewClicked'");
    target.updataTv = Utils.castView(view, R.id.updata_tv, "field 'updataTv'", TextView.class);
    updataTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_us_tv, "field 'icUsTv' and method 'onViewClicked'");
    target.icUsTv = Utils.castView(view, R.id.ic_us_tv, "field 'icUsTv'", TextView.class);
    icUsTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_tv, "field 'facebookTv' and method 'onViewClicked'");
    target.facebookTv = Utils.castView(view, R.id.facebook_tv, "field 'facebookTv'", TextView.class);
    facebookTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_tv, "field 'settingTv' and method 'onViewClicked'");
    target.settingTv = Utils.castView(view, R.id.setting_tv, "field 'settingTv'", TextView.class);
    settingTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img, "field 'headImg' and method 'onViewClicked'");
    // headImg is cast to ImageView; every other bound view here is a TextView.
    target.headImg = Utils.castView(view, R.id.head_img, "field 'headImg'", ImageView.class);
    headImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // nameTv and phoneTv get no listener, so no click view is stored for them.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call throws here, before it could reach the already-nulled click view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so the check above catches any later call.
    this.target = null;

    target.orderTv = null;
    target.updataTv = null;
    target.icUsTv = null;
    target.facebookTv = null;
    target.settingTv = null;
    target.headImg = null;
    target.nameTv = null;
    target.phoneTv = null;

    // Removing the listeners stops the views, which may outlive this binding, from keeping the
    // fragment reachable through the listener that captured it.
    orderTvClickView.setOnClickListener(null);
    orderTvClickView = null;
    updataTvClickView.setOnClickListener(null);
    updataTvClickView = null;
    icUsTvClickView.setOnClickListener(null);
    icUsTvClickView = null;
    facebookTvClickView.setOnClickListener(null);
    facebookTvClickView = null;
    settingTvClickView.setOnClickListener(null);
    settingTvClickView = null;
    headImgClickView.setOnClickListener(null);
    headImgClickView = null;
  }
}
