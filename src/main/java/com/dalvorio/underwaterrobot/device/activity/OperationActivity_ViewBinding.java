/*
 * Connects OperationActivity's 28 view fields to views by id. It attaches debounced click
 * listeners to ten of them and undoes both steps in unbind. Nine listeners forward the clicked
 * view to onViewClicked(View), so the activity can tell the buttons apart by id. The view with id
 * R.id.view calls the no-argument onViewClicked() instead. A missing id or a wrong view type
 * throws at the point of lookup. Fields assigned before that point stay set.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.view.CustomerProgress;
import com.dalvorio.underwaterrobot.device.view.inface.BatteryView;
import com.zwl9517hotmail.joysticklibrary.CircleViewByImage;

/**
 * Binds OperationActivity's views. The ten clickable views are kept in their ...ClickView fields so
 * unbind can detach their listeners afterwards.
 */
public class OperationActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its being null marks that the bindings are already gone.
   */
  private OperationActivity target;

  private View liftTvClickView;

  private View fanhangTvClickView;

  private View gongnengTvClickView;

  private View suopingTvClickView;

  private View lightTvClickView;

  private View lTvClickView;

  private View mTvClickView;

  private View nTvClickView;

  private View sxSxtImgClickView;

  private View viewClickView;

  @UiThread
  public OperationActivity_ViewBinding(OperationActivity target) {
    // Uses the activity's decor view as the root for every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationActivity_ViewBinding(final OperationActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn, and copied into that view's own ...ClickView field
    // before the next lookup overwrites it.
    View view;
    // The two joystick views come from the joystick library's CircleViewByImage type and get no
    // click listeners here.
    target.joystickViewRight = Utils.findRequiredViewAsType(source, R.id.joystick_view_right, "field 'joystickViewRight'", CircleViewByImage.class);
    target.joystickViewLift = Utils.findRequiredViewAsType(source, R.id.joystick_view_lift, "field 'joystickViewLift'", CircleViewByImage.class);
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'frameContent'", FrameLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.depthTv = Utils.findRequiredViewAsType(source, R.id.depth_tv, "field 'depthTv'", TextView.class);
    target.dianliangTv = Utils.findRequiredViewAsType(source, R.id.dianliang_tv, "field 'dianliangTv'", TextView.class);
    // A clickable view is looked up untyped first, because the same View is needed both for the
    // cast field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.lift_tv, "field 'liftTv' and method 'onViewClicked'");
    // castView checks the found view against ImageView and names lift_tv and the field if the type
    // differs.
    target.liftTv = Utils.castView(view, R.id.lift_tv, "field 'liftTv'", ImageView.class);
    liftTvClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked(View) tells the nine buttons apart by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhang_tv, "field 'fanhangTv' and method 'onViewClicked'");
    target.fanhangTv = Utils.castView(view, R.id.fanhang_tv, "field 'fanhangTv'", ImageView.class);
    fanhangTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongneng_tv, "field 'gongnengTv' and method 'onViewClicked'");
    target.gongnengTv = Utils.castView(view, R.id.gongneng_tv, "field 'gongnengTv'", ImageView.class);
    gongnengTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suoping_tv, "field 'suopingTv' and method 'onViewClicked'");
    target.suopingTv = Utils.castView(view, R.id.suoping_tv, "field 'suopingTv'", ImageView.class);
    suopingTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // liveWindow and liftRightLl are only looked up, with no listener.
    target.liveWindow = Utils.findRequiredViewAsType(source, R.id.live_window, "field 'liveWindow'", FrameLayout.class);
    target.liftRightLl = Utils.findRequiredViewAsType(source, R.id.lift_right_ll, "field 'liftRightLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.light_tv, "field 'lightTv' and method 'onViewClicked'");
    target.lightTv = Utils.castView(view, R.id.light_tv, "field 'lightTv'", ImageView.class);
    lightTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_tv, "field 'lTv' and method 'onViewClicked'");
    // lTv, mTv and nTv are cast to TextView, unlike the ImageView buttons around them, and take
    // the same kind of listener.
    target.lTv = Utils.castView(view, R.id.l_tv, "field 'lTv'", TextView.class);
    lTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv, "field 'mTv' and method 'onViewClicked'");
    target.mTv = Utils.castView(view, R.id.m_tv, "field 'mTv'", TextView.class);
    mTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n_tv, "field 'nTv' and method 'onViewClicked'");
    target.nTv = Utils.castView(view, R.id.n_tv, "field 'nTv'", TextView.class);
    nTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sx_sxt_img, "field 'sxSxtImg' and method 'onViewClicked'");
    target.sxSxtImg = Utils.castView(view, R.id.sx_sxt_img, "field 'sxSxtImg'", ImageView.class);
    sxSxtImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CustomerProgress.class);
    target.progressLl = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progressLl'", FrameLayout.class);
    target.zhinanzgengImg = Utils.findRequiredViewAsType(source, R.id.zhinanzgeng_img, "field 'zhinanzgengImg'", ImageView.class);
    // The field is named BatteryView, the same as its type, and is assigned like any other field.
    target.BatteryView = Utils.findRequiredViewAsType(source, R.id.BatteryView, "field 'BatteryView'", BatteryView.class);
    target.entTimeTv = Utils.findRequiredViewAsType(source, R.id.entTime_tv, "field 'entTimeTv'", TextView.class);
    target.titleTopLl = Utils.findRequiredViewAsType(source, R.id.title_top_ll, "field 'titleTopLl'", LinearLayout.class);
    target.titleLiftLl = Utils.findRequiredViewAsType(source, R.id.title_lift_ll, "field 'titleLiftLl'", LinearLayout.class);
    target.titleBtLl = Utils.findRequiredViewAsType(source, R.id.title_bt_ll, "field 'titleBtLl'", LinearLayout.class);
    // The view with id R.id.view is the only clickable one whose listener calls the no-argument
    // onViewClicked().
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    // No cast is needed because the target field is declared as a plain View.
    target.view = view;
    viewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.zhinanzgengDImg = Utils.findRequiredViewAsType(source, R.id.zhinanzgeng_d_img, "field 'zhinanzgengDImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperationActivity target = this.target;
    // A second unbind throws, because target is set to null below before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled, so the activity holds no views after
    // unbinding.
    target.joystickViewRight = null;
    target.joystickViewLift = null;
    target.frameContent = null;
    target.titlebar = null;
    target.typeTv = null;
    target.depthTv = null;
    target.dianliangTv = null;
    target.liftTv = null;
    target.fanhangTv = null;
    target.gongnengTv = null;
    target.suopingTv = null;
    target.liveWindow = null;
    target.liftRightLl = null;
    target.lightTv = null;
    target.lTv = null;
    target.mTv = null;
    target.nTv = null;
    target.sxSxtImg = null;
    target.progress = null;
    target.progressLl = null;
    target.zhinanzgengImg = null;
    target.BatteryView = null;
    target.entTimeTv = null;
    target.titleTopLl = null;
    target.titleLiftLl = null;
    target.titleBtLl = null;
    target.view = null;
    target.zhinanzgengDImg = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // activity reachable.
    liftTvClickView.setOnClickListener(null);
    liftTvClickView = null;
    fanhangTvClickView.setOnClickListener(null);
    fanhangTvClickView = null;
    gongnengTvClickView.setOnClickListener(null);
    gongnengTvClickView = null;
    suopingTvClickView.setOnClickListener(null);
    suopingTvClickView = null;
    lightTvClickView.setOnClickListener(null);
    lightTvClickView = null;
    lTvClickView.setOnClickListener(null);
    lTvClickView = null;
    mTvClickView.setOnClickListener(null);
    mTvClickView = null;
    nTvClickView.setOnClickListener(null);
    nTvClickView = null;
    sxSxtImgClickView.setOnClickListener(null);
    sxSxtImgClickView = null;
    viewClickView.setOnClickListener(null);
    viewClickView = null;
  }
}
