/*
 * Binds AddressDialog's view fields and button clicks to views found by id, and releases them
 * again in unbind. Each required view is looked up and cast to its field's type. Both buttons send
 * debounced clicks to onViewClicked. The two button views are kept here so their listeners can be
 * removed later, and unbind may run only once per binding.
 */
package com.dalvorio.underwaterrobot.device.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvorio.underwaterrobot.R;

public class AddressDialog_ViewBinding implements Unbinder {
    private AddressDialog target;

    private View saveTvView;
    private View quxiaoTvView;

    @UiThread
    public AddressDialog_ViewBinding(AddressDialog target) {
       // With no source view given, lookups start from the dialog window's decor view, so
       // setContentView must already have run.
       this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressDialog_ViewBinding(final AddressDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and its error message names the field and
        // method in this description string.
        view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
        target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
        saveTvView = view;
        // The debouncing listener ignores a click that follows another too closely, so a double
        // tap on save cannot deliver the selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.quxiao_tv, "field 'quxiaoTv' and method 'onViewClicked'");
        target.quxiaoTv = Utils.castView(view, R.id.quxiao_tv, "field 'quxiaoTv'", ImageView.class);
        quxiaoTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.provinceRecyclerView = Utils.findRequiredViewAsType(source, R.id.province_recycler_view, "field 'provinceRecyclerView'", RecyclerView.class);


        target.provinceCityView = Utils.findRequiredViewAsType(source, R.id.province_city_view, "field 'provinceCityView'", RecyclerView.class);
        target.provinceAreView = Utils.findRequiredViewAsType(source, R.id.province_are_view, "field 'provinceAreView'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AddressDialog target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.saveTv = null;
        target.quxiaoTv = null;
        target.provinceRecyclerView = null;

        target.provinceCityView = null;
        target.provinceAreView = null;

        // Removing the click listeners ends the button views' references to the dialog held
        // through the anonymous listeners.
        saveTvView.setOnClickListener(null);
        saveTvView = null;
        quxiaoTvView.setOnClickListener(null);
        quxiaoTvView = null;


    }
}
