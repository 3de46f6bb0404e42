/*
 * Binds the views of a MediaPlayOnlineFragment layout to the fragment's fields, and sends clicks
 * on four of those views to the fragment's onViewClicked. The constructor finds each view inside
 * source and stores it in the target. For the four clickable views it also keeps a private
 * reference, so that unbind can detach their listeners later. unbind may run only once: it clears
 * the fragment's fields and every listener it set.
 */
package com.dalvorio.underwaterrobot.device.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.device.view.ProgressDialog;

public class MediaPlayOnlineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private MediaPlayOnlineFragment target;

  /**
   * Held only so unbind can remove the click listener set on the view stored in savePhotoImg.
   */
  private View view7f090135;

  private View view7f090091;

  private View view7f0900ff;

  private View view7f09014f;

  @UiThread
  public MediaPlayOnlineFragment_ViewBinding(final MediaPlayOnlineFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has the wrong type, so the
    // layout must contain every bound view.
    target.liveWindowContent = Utils.findRequiredViewAsType(source, R.id.live_window_content, "field 'liveWindowContent'", FrameLayout.class);
    target.livePlayLoad = Utils.findRequiredViewAsType(source, R.id.live_play_load, "field 'livePlayLoad'", ProgressDialog.class);
    target.liveWindow = Utils.findRequiredViewAsType(source, R.id.live_window, "field 'liveWindow'", FrameLayout.class);
    // Lookup and cast are done as separate steps because the uncast view is also needed for the
    // listener and the private field.
    view = Utils.findRequiredView(source, R.id.save_photo_img, "field 'savePhotoImg' and method 'onViewClicked'");
    target.savePhotoImg = Utils.castView(view, R.id.save_photo_img, "field 'savePhotoImg'", ImageView.class);
    view7f090135 = view;
    // A debouncing listener ignores a click that comes in while an earlier one is still pending,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this one handler, and the fragment tells them apart by
        // the View passed in.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaoqing_img, "field 'gaoqingImg' and method 'onViewClicked'");
    target.gaoqingImg = Utils.castView(view, R.id.gaoqing_img, "field 'gaoqingImg'", ImageView.class);
    view7f090091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.paizhao_tv, "field 'paizhaoTv' and method 'onViewClicked'");
    target.paizhaoTv = Utils.castView(view, R.id.paizhao_tv, "field 'paizhaoTv'", ImageView.class);
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shexian_img, "field 'shexianImg' and method 'onViewClicked'");
    target.shexianImg = Utils.castView(view, R.id.shexian_img, "field 'shexianImg'", ImageView.class);
    view7f09014f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liftLl = Utils.findRequiredViewAsType(source, R.id.lift_ll, "field 'liftLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayOnlineFragment target = this.target;
    // A second call finds target already null and throws, rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveWindowContent = null;
    target.livePlayLoad = null;
    target.liveWindow = null;
    target.savePhotoImg = null;
    target.gaoqingImg = null;
    target.paizhaoTv = null;
    target.shexianImg = null;
    target.liftLl = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which in turn
    // reference the fragment.
    view7f090135.setOnClickListener(null);
    view7f090135 = null;
    view7f090091.setOnClickListener(null);
    view7f090091 = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
    view7f09014f.setOnClickListener(null);
    view7f09014f = null;
  }
}
