/*
 * Takes the picture list, start index, delete flag and a serializable image loader as extras and
 * shows the pictures in a ViewPager through ViewPagerAdapter. mPosition and the "n/total" title
 * follow the page. Each delete shrinks the local list, sets the result again and moves to the
 * nearest remaining page, closing the screen once no picture is left.
 */
package com.dalvorio.underwaterrobot.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.base.BaseActivity;
import com.dalvorio.underwaterrobot.mine.adapter.ViewPagerAdapter;
import com.dalvorio.underwaterrobot.mine.view.loader.ImageLoaderInterface;

import java.util.ArrayList;

/**
 * Pages through pictures full size. With canDelete, the delete button removes the current one and
 * the remaining list goes back to the caller as "img_list" with result code 11.
 */
public class PlusImageActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TitleBar mTitleBar;
    private ViewPagerAdapter mAdapter;
    private ArrayList<String> mImgList;
    private int mPosition;

    /**
     * The callers hold no Context here, so the component is named by the app's package.
     */
    public static Intent getNewIntent(ArrayList<String> imgList, int position, boolean canDelete, ImageLoaderInterface loader) {
        Intent intent = new Intent();
        intent.setClassName("com.dalvorio.underwaterrobot", PlusImageActivity.class.getName());
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putExtra("position", position);
        intent.putExtra("can_delete", canDelete);
        // The loader travels as a Serializable extra and is cast back to ImageLoaderInterface in
        // onCreate.
        intent.putExtra("loader", loader);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A copy, so deleting never changes the list the caller still holds.
        mImgList = new ArrayList<>(getIntent().getStringArrayListExtra("img_list"));
        mPosition = getIntent().getIntExtra("position", 0);
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.leftExit(this);
        mViewPager = findViewById(R.id.viewpager);
        View deleteTv = findViewById(R.id.delete_tv);
        deleteTv.setVisibility(getIntent().getBooleanExtra("can_delete", false) ? View.VISIBLE : View.GONE);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deletePic();
            }
        });

        mAdapter = new ViewPagerAdapter(this, mImgList);
        mAdapter.setImageLoader((ImageLoaderInterface) getIntent().getSerializableExtra("loader"));
        mViewPager.setAdapter(mAdapter);
        // The start page is set before the listener is added, so it fires no onPageSelected; the
        // showPosition call below sets the first title instead.
        mViewPager.setCurrentItem(mPosition);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showPosition();
            }
        });
        showPosition();
    }

    private void deletePic() {
        // mPosition follows the page shown through onPageSelected, so this removes the picture on
        // screen.
        mImgList.remove(mPosition);
        mAdapter.notifyDataSetChanged();
        Intent data = new Intent();
        data.putStringArrayListExtra("img_list", mImgList);
        // The result is set on every delete, so it holds the latest list however the screen
        // closes, by the back key or after the last picture.
        setResult(11, data);
        if (mImgList.isEmpty()) {
            finish();
            return;
        }
        // Deleting the last item steps the index back; e.g. with 3 pictures, deleting index 2
        // leaves 2 and gives min(2, 1) = 1.
        mPosition = Math.min(mPosition, mImgList.size() - 1);
        mViewPager.setCurrentItem(mPosition);
        showPosition();
    }

    private void showPosition() {
        // The title counts from 1: index 0 of 4 reads "1/4".
        mTitleBar.setTitle((mPosition + 1) + "/" + mImgList.size());
    }
}
