/*
 * Confirmation dialog whose constructor inflates the layout, keeps the title and message views,
 * and wires both buttons, so setTitleAndContent works any time after construction. The confirm
 * handler dismisses first and calls the callback second, so save() always runs with the dialog
 * already closed. With no callback set, confirm acts exactly like cancel.
 */
package com.dalvorio.underwaterrobot.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvorio.underwaterrobot.R;

/**
 * Confirmation dialog with a title, a message, cancel and confirm. Confirm closes it and calls
 * CallBack.save(); cancel only closes it.
 */
public class BaseMyDialog extends Dialog {
    private TextView mTitleTv;
    private TextView mContentTv;
    /**
     * Null until setCallBack. The confirm handler reads it at click time, so a callback set or
     * replaced after show() still takes effect.
     */
    private CallBack mCallBack;

    public BaseMyDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_base_my);
        mTitleTv = findViewById(R.id.title_tv);
        mContentTv = findViewById(R.id.content_tv);
        findViewById(R.id.quxiao_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.save_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mCallBack != null) {
                    mCallBack.save();
                }
            }
        });
    }

    public void setTitleAndContent(String title, String content) {
        mTitleTv.setText(title);
        mContentTv.setText(content);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void save();
    }
}
