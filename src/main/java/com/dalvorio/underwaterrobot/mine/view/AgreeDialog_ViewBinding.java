/*
 * Binds AgreeDialog's views by id. The constructor looks up each of the four TextViews, stores it
 * both in the dialog's field and in its own, and hooks a debouncing click listener that passes the
 * clicked view to onViewClicked. unbind reverses this; the stored views exist so their listeners
 * can be removed there.
 */
package com.dalvorio.underwaterrobot.mine.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;

/**
 * Wires AgreeDialog's four TextViews and routes their clicks to onViewClicked.
 */
public class AgreeDialog_ViewBinding implements Unbinder {
  private AgreeDialog target;

  private View cancelView;
  private View loginAgreeView;
  private View personAgreeView;
  private View confirmView;

  @UiThread
  public AgreeDialog_ViewBinding(AgreeDialog target) {
    // Without a given source view, the lookups start at the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgreeDialog_ViewBinding(final AgreeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agree, "field 'tvLoginAgree' and method 'onViewClicked'");
    target.tvLoginAgree = Utils.castView(view, R.id.tv_login_agree, "field 'tvLoginAgree'", TextView.class);
    loginAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_person_agree, "field 'tvPersonAgree' and method 'onViewClicked'");
    target.tvPersonAgree = Utils.castView(view, R.id.tv_person_agree, "field 'tvPersonAgree'", TextView.class);
    personAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    confirmView = view;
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
    AgreeDialog target = this.target;
    // unbind works once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's fields and each view's listener means no click reaches onViewClicked
    // after unbinding.
    target.tvCancel = null;
    target.tvLoginAgree = null;
    target.tvPersonAgree = null;
    target.tvConfirm = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    loginAgreeView.setOnClickListener(null);
    loginAgreeView = null;
    personAgreeView.setOnClickListener(null);
    personAgreeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
