/*
 * Shows a small dialog in the top-right corner of the window with two text options, and tells a
 * caller-supplied callback which one was tapped. ButterKnife binds both views and sends both
 * clicks to onViewClicked.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.dalvorio.underwaterrobot.R;

public class HDdialog extends Dialog {
    @BindView(R.id.gaoqing_tv)
    TextView gaoqingTv;
    @BindView(R.id.liuchang_tv)
    TextView liuchangTv;


    private CallBack mCallBack;

    public HDdialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_hd);
        ButterKnife.bind(this);
        DialogUtil.adjustDialogLayout(this, false, false);
        getWindow().setGravity(Gravity.RIGHT | Gravity.TOP);

    }


    @OnClick({R.id.gaoqing_tv, R.id.liuchang_tv})
    public void onViewClicked(View view) {
        // With no callback set, a tap neither notifies anyone nor closes the dialog. With a
        // callback set, the callback runs first and the dialog is then dismissed.
        switch (view.getId()) {
            case R.id.gaoqing_tv:
                if (mCallBack != null) {
                    mCallBack.gaoqing();
                    dismiss();
                }
                break;
            case R.id.liuchang_tv:
                if (mCallBack != null) {
                    mCallBack.liuchang();
                    dismiss();
                }
                break;
        }
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one. Passing null turns both
     * options off.
     */
    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void gaoqing();

        void liuchang();
    }
}
