/*
 * Shows the network album as a swipeable set of pages, one for each entry in the photolist string
 * array, with a SlidingTabLayout above them. Each page is a PhotoNetTypeFragment created with its
 * index. The same array gives both the page count and the tab titles, so the two always match.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;

public class PhotoNetFragment extends BaseFragment {


    @BindView(R.id.net_tablayout)
    SlidingTabLayout netTablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_net;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();

    }

    private void initView() {
        String[] photolist = getResources().getStringArray(R.array.photolist);

        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position passed in is the page index, from 0 to photolist.length - 1.
                return PhotoNetTypeFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return photolist.length;
            }

            // The empty override skips the default removal, so pages that leave the pager's range
            // stay attached with their views.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        });

        netTablayout.setViewPager(viewpager, photolist);


    }

}
