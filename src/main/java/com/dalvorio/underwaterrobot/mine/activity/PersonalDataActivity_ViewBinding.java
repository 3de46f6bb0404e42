/*
 * Fills PersonalDataActivity's avatar, name, contact and title bar fields from its layout, and
 * sends taps on the avatar frame to onViewClicked, which opens the photo dialog. The avatar frame
 * is also kept in its own field so that unbind can drop its listener after nulling the activity's
 * fields. Unbind can run only once.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  private View view7f090098;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    // One lookup yields both the headFl field and the click target. castView checks that it is a
    // FrameLayout and throws otherwise.
    view = Utils.findRequiredView(source, R.id.head_fl, "field 'headFl' and method 'onViewClicked'");
    target.headFl = Utils.castView(view, R.id.head_fl, "field 'headFl'", FrameLayout.class);
    view7f090098 = view;
    // Debouncing ignores a repeat click before the next frame, so a double tap opens one dialog
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.wxPhoneTv = Utils.findRequiredViewAsType(source, R.id.wx_phone_tv, "field 'wxPhoneTv'", TextView.class);
    target.qqPhoneTv = Utils.findRequiredViewAsType(source, R.id.qq_phone_tv, "field 'qqPhoneTv'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A second unbind call throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.headFl = null;
    target.nameEt = null;
    target.phoneTv = null;
    target.wxPhoneTv = null;
    target.qqPhoneTv = null;
    target.titlebar = null;

    // Clearing the listener stops the avatar frame from calling into the activity after unbind.
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
