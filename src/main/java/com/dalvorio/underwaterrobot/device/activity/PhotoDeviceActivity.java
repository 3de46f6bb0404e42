/*
 * Shows a two-page photo screen and moves between them. Page 0 holds the personal photo fragment
 * and page 1 the network photo fragment. The caller chooses the starting page through the "type"
 * extra. Opening page 1 needs a saved login token; without one, the pager is pushed back to page 0
 * and a login prompt is shown. The et_img toggle posts its new selected state on the default
 * EventBus.
 */
package com.dalvorio.underwaterrobot.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.adapter.CommonPagerAdapter;
import cn.dlc.commonlibrary.ui.widget.NoScrollViewPager;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.login.activity.LoginActivity;
import com.dalvorio.underwaterrobot.mine.view.BaseMyDialog;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoNetFragment;
import com.dalvorio.underwaterrobot.photo.fragment.PhotoPersonalFragment;
import com.dalvorio.underwaterrobot.utils.UserHelper;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PhotoDeviceActivity extends BaseActivity {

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


    /**
     * Builds the launch intent. For example, newIntent(ctx, 1) stores type 1, so the activity
     * opens on the network page with yuan2Tv shown.
     */
    public static Intent newIntent(Context context, int type) {
        Intent intent = new Intent(context, PhotoDeviceActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Must run after super.onCreate, because it uses the views that the base activity binds there.
     */
    private void initView() {
        liftImg.setVisibility(View.VISIBLE);
        // The left image acts as a back button and simply closes the activity.
        liftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing extra defaults to 0, the personal page.
        int type = getIntent().getIntExtra("type", 0);
        getResources().getStringArray(R.array.photoitemlist);


        PhotoPersonalFragment personalFragment = new PhotoPersonalFragment();
        PhotoNetFragment netFragment = new PhotoNetFragment();
        // List order fixes the page indices the rest of this method relies on: 0 is personal and 1
        // is network.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(personalFragment);
        fragments.add(netFragment);

        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // The indicator is attached to the pager before setCurrentItem, so the starting tab shows
        // in both.
        alphaIndicator.setViewPager(viewpager);
        viewpager.setCurrentItem(type);
        // When opening on page 1, the yuan pair is switched here directly, because the page-change
        // listener is attached only afterwards.
        if (type == 1) {
            yuan1Tv.setVisibility(View.GONE);
            yuan2Tv.setVisibility(View.VISIBLE);
        }

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection of page 1 first shows a toast that network photos are kept only
                // seven days and should be saved locally.
                if (position == 1) {

                    showOneToast("网络相册只保存7天，请及时保存在本地");


                    // An empty or missing token counts as not logged in.
                    if (TextUtils.isEmpty(UserHelper.get().getToken())) {
                        // Both the pager and the indicator are moved back to page 0, since moving
                        // only the pager would leave the tab highlight on page 1.
                        viewpager.setCurrentItem(0);
                        alphaIndicator.setTabCurrenItem(0);
                        BaseMyDialog dialog = new BaseMyDialog(getActivity());
                        dialog.setTitleAndContent("未登录", "登录后才能查看网络相册");
                        dialog.show();
                        // Confirming the dialog opens LoginActivity; this screen stays at page 0
                        // underneath.
                        dialog.setCallBack(new BaseMyDialog.CallBack() {
                            @Override
                            public void save() {
                                startActivity(LoginActivity.class);
                            }
                        });
                    } else {
                        // yuan1Tv and yuan2Tv are shown one at a time to mark the current page:
                        // yuan2Tv for page 1, yuan1Tv for page 0.
                        yuan1Tv.setVisibility(View.GONE);
                        yuan2Tv.setVisibility(View.VISIBLE);
                    }


                } else {
                    yuan1Tv.setVisibility(View.VISIBLE);
                    yuan2Tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The activity reuses the fragment_phone layout as its content view.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Flips etImg's selected state and posts a new EventbusBean whose isEt holds the new state; a
     * first click sends true, a second sends false.
     */
    @OnClick(R.id.et_img)
    public void onViewClicked() {
        EventbusBean bean = new EventbusBean();
        if (etImg.isSelected()) {
            bean.isEt = false;
            etImg.setSelected(false);
        } else {
            bean.isEt = true;
            etImg.setSelected(true);
        }
        // Listeners on the default EventBus receive the bean; this activity does not check whether
        // any are registered.
        EventBus.getDefault().post(bean);
    }
}
