/*
 * Screen with two entries, the user agreement and the privacy policy, each of which opens
 * AgreeActivity with a title and a web address. The click handler is attached by the binding class
 * through the @OnClick annotation.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.agree.AgreeActivity;
import com.dalvorio.underwaterrobot.base.BaseActivity;

public class PersonalAgreeActivity extends BaseActivity {

    @BindView(R.id.user_agree)
    FrameLayout userAgree;
    @BindView(R.id.personal_agree)
    FrameLayout personalAgree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_agree;
    }

    private void initView() {

    }

    @OnClick({R.id.user_agree, R.id.personal_agree})
    public void onViewClicked(View view) {
        // Both frames share one handler, so the view id picks the page. The privacy entry points
        // at an anchor on the same page as the user agreement.
        switch (view.getId()) {
            case R.id.user_agree://用户协议
                startActivity(AgreeActivity.newIntent(getActivity(), "用户协议", "http://203.0.113.10:8008/rp"));
                break;
            case R.id.personal_agree://隐私协议
                startActivity(AgreeActivity.newIntent(getActivity(), "隐私协议", "http://203.0.113.10:8008/rp#sercert"));
                break;
        }
    }
}
