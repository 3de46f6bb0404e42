/*
 * Shows the user's orders as swipeable pages, one OrderTypeFragment per entry of the order-list
 * string array, with a tab strip on top kept in sync with the pager. The page to open first comes
 * from the int extra "type" that newInten sets. onCreate reads that extra, then initView builds
 * the pager, then initMagicIndicator builds the tabs. The tabs read mStringArray, which initView
 * fills, so that order must hold. The title bar's right image toggles an edit flag that is
 * broadcast through EventBus.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.mine.fragment.OrderTypeFragment;
import com.dalvorio.underwaterrobot.photo.bean.EventbusBean;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;

//我的订单


public class OrderActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private String[] mStringArray;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, the first page, when the caller passed no type.
        mType = getIntent().getIntExtra("type",0);
        Log.e("lxk","mType: ==="+mType);
        // initView must come first because it loads mStringArray, which both adapters in
        // initMagicIndicator read for their counts and titles.
        initView();
        initMagicIndicator();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order;
    }

    /**
     * Builds the launch intent. type is the index of the page to open first, so it should lie
     * between 0 and the number of order-list entries minus one.
     */
    public static Intent newInten(Context context,int type) {
        Intent intent = new Intent(context,OrderActivity.class);
        intent.putExtra("type",type);
        return intent;
    }

    private void initView() {
        titlebar.leftExit(this);
        // Each tap flips the right image's selected state and posts the new state in isOrderEt.
        // Selected posts true and deselected posts false, so listeners get the value that matches
        // what the icon now shows.
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventbusBean bean = new EventbusBean();
                if (titlebar.rightImage.isSelected()){
                    bean.isOrderEt = false;
                    titlebar.rightImage.setSelected(false);
                }else {
                    bean.isOrderEt = true;
                    titlebar.rightImage.setSelected(true);
                }
                EventBus.getDefault().post(bean);
            }
        });
        mStringArray = getResources().getStringArray(R.array.orderlist);
        // Keeps two pages on each side of the current one alive, so swiping among nearby order
        // lists does not rebuild them.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Each page gets its position as its type, so page indices and fragment types
                // match.
                return OrderTypeFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return mStringArray.length;
            }

            // Left empty without calling super, so the adapter never detaches a fragment when it
            // leaves the offscreen window.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

            }
        });
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mStringArray.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getActivity().getResources().getColor(R.color.color_999));
                colorTransitionPagerTitleView.setSelectedColor(getActivity().getResources().getColor(R.color.color_0C85FF));
                colorTransitionPagerTitleView.setText(mStringArray[index]);
                colorTransitionPagerTitleView.setTextSize(16);
                // Tapping a title jumps the pager to that page, and the helper bound below then
                // moves the indicator.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewpager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getActivity().getResources().getColor(R.color.color_0C85FF));
                // The underline is as wide as the title text rather than the whole tab.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The divider padding comes from the title count: with four titles it is 3 dp converted to
        // pixels for this screen.
        commonNavigator.getTitleContainer().setDividerPadding(UIUtil.dip2px(getActivity(), mStringArray.length-1));
        // Binding makes page swipes drive the indicator's scroll and selection.
        ViewPagerHelper.bind(magicIndicator, viewpager);
        // The indicator is told the start page directly as well, so the tab highlight matches type
        // before any page-change callback arrives.
        magicIndicator.onPageSelected(mType);
        viewpager.setCurrentItem(mType);
        // Only type 3 adds a hint toast when the screen opens.
        if (mType == 3){
            showOneToast("请点击订单去操作");
        }
    }
}
