/*
 * Bottom sheet that offers the camera or the album. After setContentView the window is stretched
 * to full width and pinned to the bottom edge. One onClick serves all three buttons, and it
 * reports a choice only when a listener is set.
 */
package com.dalvorio.underwaterrobot.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalvorio.underwaterrobot.R;

/**
 * Bottom dialog offering the camera or the album. A choice closes the dialog and goes to the
 * listener.
 */
public class TakePhotoDialog extends Dialog implements View.OnClickListener {
    private OnSelectListener mListener;

    public TakePhotoDialog(@NonNull Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_take_photo);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.take_photo_tv).setOnClickListener(this);
        findViewById(R.id.album_tv).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismiss comes before the null check, so any of the three buttons closes the dialog even
        // when no listener is set.
        dismiss();
        if (mListener == null) {
            return;
        }
        // tv_cancel matches neither id, so cancel only closes the dialog and reports nothing.
        if (view.getId() == R.id.take_photo_tv) {
            mListener.clickSelectTakePhoto();
        } else if (view.getId() == R.id.album_tv) {
            mListener.clickSelectGallery();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public interface OnSelectListener {
        void clickSelectTakePhoto();

        void clickSelectGallery();
    }
}
