/*
 * Replacement for the app maker's cn.dlc.commonlibrary: sizes and places a dialog's window.
 */
package cn.dlc.commonlibrary.utils;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

public class DialogUtil {

    /**
     * Full width and/or full height when asked, otherwise wrap the content.
     */
    public static void adjustDialogLayout(Dialog dialog, boolean matchWidth, boolean matchHeight) {
        Window window = dialog.getWindow();
        window.setLayout(matchWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                matchHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setGravity(Dialog dialog, int gravity) {
        dialog.getWindow().setGravity(gravity);
    }
}
