/*
 * Serves as the image picker's loader and uses Glide for both grid thumbnails and full previews.
 * Both methods are the same: they show the ic_arrow placeholder while loading, cache on disk at
 * every level, and ignore the width and height passed in. Each request is bound to the given
 * activity, so Glide follows that activity's lifecycle.
 */
package com.dalvorio.underwaterrobot.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;
import com.dalvorio.underwaterrobot.R;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)//配置上下文
                .applyDefaultRequestOptions(RequestOptions
                        .placeholderOf(R.drawable.ic_arrow)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )//设置缓存图片
                .load(path).into(imageView);
    }

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)//配置上下文
                .applyDefaultRequestOptions(RequestOptions
                        .placeholderOf(R.drawable.ic_arrow)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                )//设置缓存图片
                .load(path).into(imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
