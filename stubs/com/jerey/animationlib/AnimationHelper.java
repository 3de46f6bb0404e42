// Replacement for AnimationHelper (com.jerey.animationlib): a small working replacement written
// from the app's callers. Opens an activity from a view: the view flashes in the given colour for
// a moment (in place of the library's reveal), the activity starts at once and fades in.
package com.jerey.animationlib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

public class AnimationHelper {

    public static void startActivity(Activity activity, Intent intent, final View triggerView, int colorOrImageRes) {
        final Drawable old = triggerView.getBackground();
        triggerView.setBackgroundResource(colorOrImageRes);
        triggerView.postDelayed(() -> triggerView.setBackground(old), 300);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
