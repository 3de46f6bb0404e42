/*
 * Hosts the app's three main tabs in a non-swiping pager driven by an alpha tab indicator: the
 * main, photo and mine fragments. onCreate initializes NetSDKLib before the fragments are built.
 * On first start it shows an agreement dialog whose cancel closes the activity. The back key is
 * intercepted, so the app closes only on a second press within one second.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.adapter.CommonPagerAdapter;
import cn.dlc.commonlibrary.ui.widget.NoScrollViewPager;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.device.fragment.MainFragment;
import com.dalvorio.underwaterrobot.device.utils.NetSDKLib;
import com.dalvorio.underwaterrobot.mine.fragment.MineFragment;
import com.dalvorio.underwaterrobot.mine.view.AgreeDialog;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoFragment;
import com.dalvorio.underwaterrobot.utils.AndroidUtils;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;

    private AgreeDialog agreeDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // cancel can only fire after a user action, so setting the callback after show() still
        // catches it.
        agreeDialog = new AgreeDialog(this);
        if (AndroidUtils.isFirstStart(this)) {
            agreeDialog.show();
        }
        agreeDialog.setCallBack(new AgreeDialog.CallBack() {
            @Override
            public void cancel() {
                finish();
            }
        });

    }

    private void initView() {
        //先初始化SDK，再使用其他功能
        NetSDKLib.getInstance().init();

        MainFragment mainFragment = new MainFragment();
        PhotoFragment photoFragment = new PhotoFragment();
        MineFragment mineFragment = new MineFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mainFragment);
        fragments.add(photoFragment);
        fragments.add(mineFragment);

        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);

        // With three pages, a limit of 2 keeps every fragment alive whichever tab is shown.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(adapter);
        alphaIndicator.setViewPager(viewpager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning without calling super stops the default back handling from closing the
        // activity; exit() decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long exittime = 0;

    private void exit() {
        // exittime starts at 0, so the first press always shows the hint. A second press within
        // 1000 ms finishes: presses at t and t+800 ms exit, while at t+1500 ms the hint shows
        // again.
        if ((System.currentTimeMillis() - exittime) > 1000) {
            showToast("再按一次退出程序");
            exittime = System.currentTimeMillis();
        } else {
            finish();
        }
    }
}
