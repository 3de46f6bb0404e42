/*
 * Wires the operation screen's views into a PersonalOperationActivity and later releases them
 * again, using ButterKnife. The constructor looks up each view by ID in the given root and stores
 * it in a field of the target. Fourteen of those views also get a debounced click listener that
 * forwards to the target's onViewClicked. The binding keeps its own reference to each of those
 * fourteen views. unbind() uses these references to clear the target's fields and detach every
 * listener, and it must run at most once per binding.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.SurfaceView;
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

public class PersonalOperationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value here is how a second unbind()
   * call is detected.
   */
  private PersonalOperationActivity target;

  /**
   * Each view-prefixed field keeps one clicked view alive in this binding so unbind() can remove
   * its listener after the target's own field has already been nulled; there is one per listener
   * attached below, fourteen in all.
   */
  private View view2131296555;

  private View view2131296495;

  private View view2131296537;

  private View view2131296547;

  private View view2131296470;

  private View view2131296494;

  private View view2131296546;

  private View view2131296548;

  private View view2131296510;

  private View view2131296513;

  private View view2131296514;

  private View view2131296515;

  private View view2131296549;

  private View view2131296569;

  /**
   * Uses the window's decor view as the lookup root, so every ID is searched across the whole
   * activity window; the content view must already be set or the required lookups fail.
   */
  @UiThread
  public PersonalOperationActivity_ViewBinding(PersonalOperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds each field in a fixed order against any root view, which lets a caller bind against a
   * subtree instead of the whole window.
   */
  @UiThread
  public PersonalOperationActivity_ViewBinding(final PersonalOperationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is absent from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.realView = Utils.findRequiredViewAsType(source, R.id.real_view, "field 'realView'", SurfaceView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.depthTv = Utils.findRequiredViewAsType(source, R.id.depth_tv, "field 'depthTv'", TextView.class);
    target.dianliangTv = Utils.findRequiredViewAsType(source, R.id.dianliang_tv, "field 'dianliangTv'", TextView.class);
    // Clickable views are looked up untyped first, then cast for the field, so the same View
    // object can be kept in the binding's own field and given a listener.
    view = Utils.findRequiredView(source, R.id.lift_tv, "field 'liftTv' and method 'onViewClicked'");
    target.liftTv = Utils.castView(view, R.id.lift_tv, "field 'liftTv'", ImageView.class);
    // Saved so unbind() can later call setOnClickListener(null) on exactly this view.
    view2131296555 = view;
    // The debouncing listener drops a rapid second tap instead of forwarding it, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards into the same onViewClicked(View) method, which must tell
        // the views apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhang_tv, "field 'fanhangTv' and method 'onViewClicked'");
    target.fanhangTv = Utils.castView(view, R.id.fanhang_tv, "field 'fanhangTv'", ImageView.class);
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gongneng_tv, "field 'gongnengTv' and method 'onViewClicked'");
    target.gongnengTv = Utils.castView(view, R.id.gongneng_tv, "field 'gongnengTv'", ImageView.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suoping_tv, "field 'suopingTv' and method 'onViewClicked'");
    target.suopingTv = Utils.castView(view, R.id.suoping_tv, "field 'suopingTv'", ImageView.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liftRightLl = Utils.findRequiredViewAsType(source, R.id.lift_right_ll, "field 'liftRightLl'", LinearLayout.class);
    // The two joysticks and the layouts around them are only bound, not given listeners here, so
    // their input handling is left to the activity.
    target.joystickViewRight = Utils.findRequiredViewAsType(source, R.id.joystick_view_right, "field 'joystickViewRight'", CircleViewByImage.class);
    target.joystickViewLift = Utils.findRequiredViewAsType(source, R.id.joystick_view_lift, "field 'joystickViewLift'", CircleViewByImage.class);
    view = Utils.findRequiredView(source, R.id.save_photo_img, "field 'savePhotoImg' and method 'onViewClicked'");
    target.savePhotoImg = Utils.castView(view, R.id.save_photo_img, "field 'savePhotoImg'", ImageView.class);
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaoqing_img, "field 'gaoqingImg' and method 'onViewClicked'");
    target.gaoqingImg = Utils.castView(view, R.id.gaoqing_img, "field 'gaoqingImg'", ImageView.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paizhao_tv, "field 'paizhaoTv' and method 'onViewClicked'");
    target.paizhaoTv = Utils.castView(view, R.id.paizhao_tv, "field 'paizhaoTv'", ImageView.class);
    view2131296546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shexian_img, "field 'shexianImg' and method 'onViewClicked'");
    target.shexianImg = Utils.castView(view, R.id.shexian_img, "field 'shexianImg'", ImageView.class);
    view2131296548 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress view and the FrameLayouts further down are display-only bindings with no click
    // handling.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CustomerProgress.class);
    view = Utils.findRequiredView(source, R.id.light_tv, "field 'lightTv' and method 'onViewClicked'");
    target.lightTv = Utils.castView(view, R.id.light_tv, "field 'lightTv'", ImageView.class);
    view2131296510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.l_tv, "field 'lTv' and method 'onViewClicked'");
    // Unlike most clickable views here, lTv, mTv and nTv are cast to TextView, so the layout must
    // declare them as TextView or a subclass.
    target.lTv = Utils.castView(view, R.id.l_tv, "field 'lTv'", TextView.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_tv, "field 'mTv' and method 'onViewClicked'");
    target.mTv = Utils.castView(view, R.id.m_tv, "field 'mTv'", TextView.class);
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.n_tv, "field 'nTv' and method 'onViewClicked'");
    target.nTv = Utils.castView(view, R.id.n_tv, "field 'nTv'", TextView.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sx_sxt_img, "field 'sxSxtImg' and method 'onViewClicked'");
    target.sxSxtImg = Utils.castView(view, R.id.sx_sxt_img, "field 'sxSxtImg'", ImageView.class);
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveWindow = Utils.findRequiredViewAsType(source, R.id.live_window, "field 'liveWindow'", FrameLayout.class);
    target.progressLl = Utils.findRequiredViewAsType(source, R.id.progress_ll, "field 'progressLl'", FrameLayout.class);
    target.BatteryView = Utils.findRequiredViewAsType(source, R.id.BatteryView, "field 'BatteryView'", BatteryView.class);
    target.zhinanzgengImg = Utils.findRequiredViewAsType(source, R.id.zhinanzgeng_img, "field 'zhinanzgengImg'", ImageView.class);
    // This view is kept as a plain View with no cast, so any widget type under that ID is
    // accepted.
    view = Utils.findRequiredView(source, R.id.view, "field 'view' and method 'onViewClicked'");
    target.view = view;
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener calls the no-argument onViewClicked() overload rather than the View
        // variant used by the other thirteen.
        target.onViewClicked();
      }
    });
    target.titleTopLl = Utils.findRequiredViewAsType(source, R.id.title_top_ll, "field 'titleTopLl'", LinearLayout.class);
    target.titleLiftLl = Utils.findRequiredViewAsType(source, R.id.title_lift_ll, "field 'titleLiftLl'", LinearLayout.class);
    target.ringhtLl = Utils.findRequiredViewAsType(source, R.id.ringht_ll, "field 'ringhtLl'", LinearLayout.class);
    target.buttonLl = Utils.findRequiredViewAsType(source, R.id.button_ll, "field 'buttonLl'", LinearLayout.class);
    target.zhinanzgengDImg = Utils.findRequiredViewAsType(source, R.id.zhinanzgeng_d_img, "field 'zhinanzgengDImg'", ImageView.class);
  }

  /**
   * Annotated CallSuper so any subclass binding that overrides unbind() must still call this
   * version and release these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalOperationActivity target = this.target;
    // A second unbind() call fails here instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding itself no longer holds the activity
    // once unbind() returns.
    this.target = null;

    // All thirty-two bound fields on the target are nulled, including those that never had
    // listeners, so the activity keeps no view references after unbinding.
    target.realView = null;
    target.titlebar = null;
    target.typeTv = null;
    target.depthTv = null;
    target.dianliangTv = null;
    target.liftTv = null;
    target.fanhangTv = null;
    target.gongnengTv = null;
    target.suopingTv = null;
    target.liftRightLl = null;
    target.joystickViewRight = null;
    target.joystickViewLift = null;
    target.savePhotoImg = null;
    target.gaoqingImg = null;
    target.paizhaoTv = null;
    target.shexianImg = null;
    target.progress = null;
    target.lightTv = null;
    target.lTv = null;
    target.mTv = null;
    target.nTv = null;
    target.sxSxtImg = null;
    target.liveWindow = null;
    target.progressLl = null;
    target.BatteryView = null;
    target.zhinanzgengImg = null;
    target.view = null;
    target.titleTopLl = null;
    target.titleLiftLl = null;
    target.ringhtLl = null;
    target.buttonLl = null;
    target.zhinanzgengDImg = null;

    // Listeners are removed through the binding's own fields because the target's fields were just
    // set to null above; each field is then cleared too.
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296548.setOnClickListener(null);
    view2131296548 = null;
    view2131296510.setOnClickListener(null);
    view2131296510 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
  }
}
