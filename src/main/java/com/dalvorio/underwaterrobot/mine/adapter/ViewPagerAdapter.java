/*
 * Feeds a ViewPager with one image page per entry in a list of image addresses. instantiateItem
 * inflates the page layout and passes the address and its ImageView to the loader set with
 * setImageLoader. It then adds the page to the container and returns the view itself as the page
 * key, which isViewFromObject matches by identity and destroyItem removes.
 */
package com.dalvorio.underwaterrobot.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dalvorio.underwaterrobot.R;
import com.dalvorio.underwaterrobot.mine.view.loader.ImageLoaderInterface;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ImageLoaderInterface imageLoader;
    private List<String> imgList;

    public ViewPagerAdapter(Context context, List<String> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    /**
     * Must be called before the pager builds its first page, because instantiateItem calls the
     * loader without a null check.
     */
    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getItemView(R.layout.view_pager_img);
        ImageView img = view.findViewById(R.id.img_iv);
        imageLoader.displayImage(context, imgList.get(position), img);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View getItemView(int resId) {
        // With a null parent, the XML layout_ attributes of the root are not applied; the
        // container gives the page default params when addView runs.
        return LayoutInflater.from(context).inflate(resId, null, false);
    }


    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so changes to
        // imgList show up even at unchanged positions.
        return POSITION_NONE;
    }
}
