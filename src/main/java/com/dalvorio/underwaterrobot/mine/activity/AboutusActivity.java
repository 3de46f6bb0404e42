/*
 * Shows an about-us title and body that the caller passes in, so it makes no request of its own.
 * Callers build the launch Intent with newIntent, which stores the data bean as a Serializable
 * extra under "data", and initView reads it back by the same key.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.mine.bean.AboutusBean;

public class AboutusActivity extends BaseActivity{
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        titlebar.leftExit(this);
        // Precondition: the activity must be started through newIntent or with an equivalent
        // "data" extra, because the bean is cast and dereferenced directly.
        AboutusBean.DataBean dataBean = (AboutusBean.DataBean) getIntent().getSerializableExtra("data");
        contentTv.setText(dataBean.content);
        titleTv.setText(dataBean.title);
    }

    public static Intent newIntent(Context context, AboutusBean.DataBean dataBean) {
        Intent intent = new Intent(context, AboutusActivity.class);
        // The bean must be Serializable for this putExtra overload; the key must match the one
        // read in initView.
        intent.putExtra("data",dataBean);
        return intent;
    }
}
