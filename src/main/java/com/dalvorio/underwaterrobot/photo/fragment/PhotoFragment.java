/*
 * Hosts the photo screen as two pages, a personal album and a network album, in a
 * NoScrollViewPager tied to an AlphaTabsIndicator. Selecting the network page needs a login token.
 * Without one, the pager is sent back to page 0 and a dialog offers to open LoginActivity; with
 * one, the two yuan views swap visibility. Tapping et_img flips that button's selected state and
 * posts an EventbusBean on the default bus, with isEt matching the new state.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.adapter.CommonPagerAdapter;
import cn.dlc.commonlibrary.ui.widget.NoScrollViewPager;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.mine.view.BaseMyDialog;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PhotoFragment extends BaseFragment {


    @BindView(R.id.yuan_1_tv)
    TextView yuan1Tv;
    @BindView(R.id.yuan_2_tv)
    TextView yuan2Tv;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator alphaIndicator;
    @BindView(R.id.et_img)
    ImageView etImg;
    @BindView(R.id.lift_img)
    ImageView liftImg;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    private void initView() {
        getResources().getStringArray(R.array.photoitemlist);


        // The list order fixes the page indexes used below: 0 is the personal album and 1 is the
        // network album.
        PhotoPersonalFragment photoPersonalFragment = new PhotoPersonalFragment();
        PhotoNetFragment photoNetFragment = new PhotoNetFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(photoPersonalFragment);
        fragments.add(photoNetFragment);

        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(getChildFragmentManager(), fragments);

        viewpager.setOffscreenPageLimit(0);
        viewpager.setAdapter(commonPagerAdapter);

        alphaIndicator.setViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 1) {
                    // The notice appears on every switch to page 1, before the token check, so a
                    // user without a login sees it as well.
                    showOneToast("网络相册只保存7天，请及时保存在本地");
                    if (TextUtils.isEmpty(UserHelper.get().getToken())) {

                        // Returning to page 0 fires onPageSelected(0) again, which shows yuan1Tv
                        // and hides yuan2Tv, so the markers end up right without being set here.
                        viewpager.setCurrentItem(0);
                        alphaIndicator.setTabCurrenItem(0);


                        BaseMyDialog baseMyDialog = new BaseMyDialog(getActivity());
                        baseMyDialog.setTitleAndContent("未登录", "登录后才能查看网络相册");
                        baseMyDialog.show();
                        // Only the save action is handled; the callback is attached right after
                        // show, before the user can tap a button.
                        baseMyDialog.setCallBack(new BaseMyDialog.CallBack() {
                            @Override
                            public void save() {
                                startActivity(LoginActivity.class);
                            }
                        });

                    } else {
                        yuan1Tv.setVisibility(View.GONE);
                        yuan2Tv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Page 0 shows yuan1Tv and hides yuan2Tv, the reverse of a logged-in page 1.
                    yuan1Tv.setVisibility(View.VISIBLE);
                    yuan2Tv.setVisibility(View.GONE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick(R.id.et_img)
    public void onViewClicked() {

        EventbusBean eventbusBean = new EventbusBean();
        // The view's selected state is the only record of the toggle, and the posted bean carries
        // the new value. So a first tap sends isEt true, and the bean's other flags stay false.
        if (etImg.isSelected()) {
            eventbusBean.isEt = false;
            etImg.setSelected(false);

        } else {
            eventbusBean.isEt = true;
            etImg.setSelected(true);
        }
        EventBus.getDefault().post(eventbusBean);


    }
}
