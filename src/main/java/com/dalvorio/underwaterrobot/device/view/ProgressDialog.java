/*
 * A LinearLayout rather than a dialog: the constructor builds a centered spinner above a white
 * message line, and the view starts hidden.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Waiting indicator laid over the video: a spinner with a message, shown by setStart and hidden
 * by setStop.
 */
public class ProgressDialog extends LinearLayout {
    private TextView mMsgTv;

    public ProgressDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        mMsgTv = new TextView(context);
        mMsgTv.setTextColor(Color.WHITE);
        addView(mMsgTv);
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        setVisibility(GONE);
    }

    public void setStart(String msg) {
        mMsgTv.setText(msg);
        setVisibility(VISIBLE);
    }

    public void setStop() {
        setVisibility(GONE);
    }
}
