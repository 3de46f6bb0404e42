/*
 * Binds VideoViewActivity's video and title bar fields by id and clears them in unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.dalvorio.underwaterrobot.photo.activity;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    // Throws at once, naming the field, if the id is missing or has another view type.
    target.videoDetails = Utils.findRequiredViewAsType(source, R.id.video_details, "field 'videoDetails'", VideoView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoViewActivity target = this.target;
    // A second unbind throws because target is already null; nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoDetails = null;
    target.titlebar = null;
  }
}
