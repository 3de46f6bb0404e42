/*
 * Binds PersonalAgreeActivity's two agreement frames to their fields. A tap on either one goes to
 * onViewClicked with the tapped view, which the activity uses to tell them apart. Both views are
 * kept in fields so that unbind can remove their listeners.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;

public class PersonalAgreeActivity_ViewBinding implements Unbinder {
  private PersonalAgreeActivity target;

  private View view7f0901c7;

  private View view7f090108;

  @UiThread
  public PersonalAgreeActivity_ViewBinding(PersonalAgreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAgreeActivity_ViewBinding(final PersonalAgreeActivity target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View because it serves as both the field value and the click source.
    // castView then checks that it is a FrameLayout.
    view = Utils.findRequiredView(source, R.id.user_agree, "field 'userAgree' and method 'onViewClicked'");
    target.userAgree = Utils.castView(view, R.id.user_agree, "field 'userAgree'", FrameLayout.class);
    view7f0901c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets the shared handler switch on the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_agree, "field 'personalAgree' and method 'onViewClicked'");
    target.personalAgree = Utils.castView(view, R.id.personal_agree, "field 'personalAgree'", FrameLayout.class);
    view7f090108 = view;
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
    PersonalAgreeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.userAgree = null;
    target.personalAgree = null;

    // The listeners are cleared so the views no longer call into the unbound activity.
    view7f0901c7.setOnClickListener(null);
    view7f0901c7 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
  }
}
