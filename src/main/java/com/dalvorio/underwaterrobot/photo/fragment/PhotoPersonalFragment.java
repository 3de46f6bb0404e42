/*
 * Hosts a tabbed ViewPager with one PhotoTypeFragment for each entry of the photolist string
 * array, and each page gets its own index as its type. The same array supplies the tab titles, so
 * the page count and the tab count always match.
 */
package com.dalvorio.underwaterrobot.photo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseFragment;

public class PhotoPersonalFragment extends BaseFragment {

    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // Read once and captured by the adapter, so getCount and the tab titles use the same
        // array.
        final String[] stringArray = getResources().getStringArray(R.array.photolist);
        viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Position 0 gets type 0, position 1 gets type 1, and so on, so the page order
                // follows the array order.
                return PhotoTypeFragment.newInstance(i);
            }

            @Override
            public int getCount() {
                return stringArray.length;
            }

            // The super call is left out, so pages that scroll out of range are not removed by the
            // adapter.
            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // pages are kept instead of being destroyed
            }
        });
        // The tab strip is attached to the pager only when the tablayout binding is present.
        if (tablayout != null) {
            tablayout.setViewPager(viewpager, stringArray);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_personal;
    }
}
