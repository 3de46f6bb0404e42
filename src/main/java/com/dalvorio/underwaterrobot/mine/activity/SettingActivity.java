/*
 * Sets up two rows of the settings screen: one opens PersonalAgreeActivity, the other calls
 * UserHelper's logout and then closes this screen.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.os.Bundle;
import android.view.View;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.utils.UserHelper;

/**
 * Settings: the agreements entry and log out.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titlebar = findViewById(R.id.titlebar);
        titlebar.leftExit(this);
        findViewById(R.id.agree_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(PersonalAgreeActivity.class);
            }
        });
        findViewById(R.id.logout_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout runs before finish and nothing new is started here, so whichever activity
                // sits below this one in the back stack shows next.
                UserHelper.get().logout();
                finish();
            }
        });
    }
}
