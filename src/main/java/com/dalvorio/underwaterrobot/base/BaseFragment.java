package com.dalvorio.underwaterrobot.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import cn.dlc.commonlibrary.ui.base.BaseCommonActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the ButterKnife fields and hands
 * toasts and the waiting dialog to the hosting activity.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclasses register with EventBus in onViewCreated, so a rebuilt view must not find
        // them registered still.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }

    public void showOneToast(String text) {
        getBaseActivity().showOneToast(text);
    }

    public void showOneToast(int resId) {
        showOneToast(getString(resId));
    }

    public void toast(int resId) {
        showOneToast(resId);
    }

    public void showErrorTip(int resId) {
        showOneToast(resId);
    }

    public void showWaitingDialog(String text, boolean cancelable) {
        getBaseActivity().showWaitingDialog(text, cancelable);
    }

    public void dismissWaitingDialog() {
        getBaseActivity().dismissWaitingDialog();
    }

    private BaseCommonActivity getBaseActivity() {
        return (BaseCommonActivity) getActivity();
    }
}
