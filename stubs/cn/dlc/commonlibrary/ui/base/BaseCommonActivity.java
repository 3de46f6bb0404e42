/*
 * Replacement for the app maker's cn.dlc.commonlibrary: the activity base. onCreate calls
 * beforeSetContentView(), sets the layout of getLayoutID() and binds the ButterKnife fields;
 * onDestroy unbinds them. Gives toasts, a waiting dialog and startActivity by class.
 */
package cn.dlc.commonlibrary.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseCommonActivity extends FragmentActivity {
    private Unbinder mUnbinder;
    private Toast mToast;
    private Dialog mWaitingDialog;
    private TextView mWaitingText;

    protected abstract int getLayoutID();

    /**
     * Runs in onCreate before the layout is set.
     */
    protected void beforeSetContentView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView();
        setContentView(getLayoutID());
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        dismissWaitingDialog();
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * Draws the layout under a transparent status bar.
     */
    protected void setTranslucentStatus() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public FragmentActivity getActivity() {
        return this;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the text in place of this activity's previous toast.
     */
    public void showOneToast(String text) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Shows a dialog with a spinner and the text (none when empty); shown again it only changes the
     * text.
     */
    public void showWaitingDialog(String text, boolean cancelable) {
        if (mWaitingDialog == null) {
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(this));
            mWaitingText = new TextView(this);
            content.addView(mWaitingText);
            mWaitingDialog = new Dialog(this);
            mWaitingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mWaitingDialog.setContentView(content);
        }
        mWaitingText.setText(text);
        mWaitingText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        mWaitingDialog.setCancelable(cancelable);
        if (!mWaitingDialog.isShowing()) {
            mWaitingDialog.show();
        }
    }

    public void dismissWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }
}
