/*
 * Connects a FeedbackActivity's layout views to its fields and routes taps on the save view to
 * onViewClicked. The constructor fills every field from the source view tree. It also keeps the
 * save view so that unbind can later detach its listener. Unbind then nulls all the fields and may
 * run only once.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.mine.view.AddPicView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Holds the save view from binding until unbind, because the listener has to be removed from
   * that same view.
   */
  private View view7f090137;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.apvSelectPic = Utils.findRequiredViewAsType(source, R.id.apv_select_pic, "field 'apvSelectPic'", AddPicView.class);
    // Looked up as a plain View first, because this one view supplies both the saveTv field and
    // the click target.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view7f090137 = view;
    // The debouncing listener drops a second click that arrives before the next frame, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A null target means unbind already ran, so a second call fails fast instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.recycler = null;
    target.apvSelectPic = null;
    target.saveTv = null;
    target.contentTv = null;

    view7f090137.setOnClickListener(null);
    view7f090137 = null;
  }
}
