/*
 * Connects LeaseDeviceActivity's annotated fields to views in its layout and routes clicks on the
 * Alipay, WeChat and pay labels to onViewClicked. Construction looks up each view by id and throws
 * an exception naming the field if the view is missing or of the wrong type. unbind() releases the
 * field references and click listeners and may be called only once.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;

public class LeaseDeviceActivity_ViewBinding implements Unbinder {
    private LeaseDeviceActivity target;

    /**
     * The three clickable views are kept so unbind() can detach their listeners after the target
     * fields are cleared.
     */
    private View aliPayTvView;
    private View wxPayTvView;
    private View payTvView;

    @UiThread
    public LeaseDeviceActivity_ViewBinding(LeaseDeviceActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaseDeviceActivity_ViewBinding(final LeaseDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ali_pay_tv, "field 'aliPayTv' and method 'onViewClicked'");
        target.aliPayTv = Utils.castView(view, R.id.ali_pay_tv, "field 'aliPayTv'", TextView.class);
        aliPayTvView = view;
        // The debouncing listener filters rapid repeat taps, so a quick double tap does not reach
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wx_pay_tv, "field 'wxPayTv' and method 'onViewClicked'");
        target.wxPayTv = Utils.castView(view, R.id.wx_pay_tv, "field 'wxPayTv'", TextView.class);
        wxPayTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onViewClicked'");
        target.payTv = Utils.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
        payTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaseDeviceActivity target = this.target;
        // A second unbind() throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameTv = null;
        target.recycler = null;
        target.aliPayTv = null;
        target.wxPayTv = null;
        target.moneyTv = null;
        target.timeTv = null;
        target.payTv = null;
        target.titlebar = null;

        // The listeners are removed so the views no longer hold a reference back to the activity.
        aliPayTvView.setOnClickListener(null);
        aliPayTvView = null;
        wxPayTvView.setOnClickListener(null);
        wxPayTvView = null;
        payTvView.setOnClickListener(null);
        payTvView = null;
    }
}
